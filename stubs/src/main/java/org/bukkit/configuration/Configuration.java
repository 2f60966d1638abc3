/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.configuration;

import java.util.Map;

/** The root section of a configuration. */
public class Configuration extends ConfigurationSection {
	protected Configuration(Map<String, Object> map) {
		super(map);
	}
}
