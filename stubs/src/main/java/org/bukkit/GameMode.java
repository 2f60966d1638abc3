/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

public enum GameMode {
	/**
	 * Only SURVIVAL exists here, unlike Bukkit, which also has CREATIVE and ADVENTURE.
	 */
	SURVIVAL
}
