/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public interface MetadataValue {
	Object value();

	JavaPlugin getOwningPlugin();
}
