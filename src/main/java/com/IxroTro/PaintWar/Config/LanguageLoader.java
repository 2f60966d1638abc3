package com.IxroTro.PaintWar.Config;

import com.IxroTro.PaintWar.PaintWar;

import java.io.File;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A language file in the data folder, copied from the jar when absent.
 */
public class LanguageLoader {
	private Configuration config;

	public LanguageLoader(PaintWar plugin, String fileName) {
		File file = new File(plugin.getDataFolder(), fileName);
		if (!file.exists()) {
			// Copied only when absent, so edits to an existing file are kept.
			plugin.saveResource(fileName, false);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public Configuration getConfig() {
		return config;
	}
}
