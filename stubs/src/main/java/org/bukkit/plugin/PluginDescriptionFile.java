/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

/** What plugin.yml says, as snakeyaml reads it (permission names hold dots, so no dotted paths here). */
public class PluginDescriptionFile {
	private final Map<?, ?> yml;

	public PluginDescriptionFile(Map<?, ?> yml) {
		this.yml = yml;
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public Map<?, ?> getCommands() {
		return section("commands");
	}

	public Map<?, ?> getPermissions() {
		return section("permissions");
	}

	private Map<?, ?> section(String key) {
		Object o = yml.get(key);
		return o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
	}
}
