/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Gives the plug-in its server, description, data folder and plugin.yml commands, plus a config
 * read from the data folder; reloadConfig here reads config.yml only from that folder, unlike
 * Bukkit, which also adds the jar's config.yml as defaults.
 */
public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private YamlConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called by the server before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (Object name : description.getCommands().keySet()) {
			commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public String getName() {
		return description.getName();
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** Copies a resource of the jar into the data folder. */
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = getResource(name)) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}
}
