/*
 * Opens one arena's YAML file in the data folder's arenas directory, first copying the plugin's
 * arena.yml resource there when the file is missing. The parsed configuration stays in memory
 * until save writes it back, and I/O failures are rethrown unchecked.
 */
package com.IxroTro.PaintWar.Config;

import com.IxroTro.PaintWar.PaintWar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * An arena's file, plugins/PaintWar/arenas/<arena>.yml, made from the template arena.yml when
 * absent.
 */
public class ArenaLoader {
	private File file;
	private YamlConfiguration config;

	public ArenaLoader(PaintWar plugin, String fileName) {
		file = new File(new File(plugin.getDataFolder(), "arenas"), fileName);
		if (!file.exists()) {
			// Creates the arenas directory on first use so the copy has a target.
			file.getParentFile().mkdirs();
			try (InputStream in = plugin.getResource("arena.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public Configuration getConfig() {
		return config;
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
