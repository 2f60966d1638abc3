/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.event.block;

public enum Action {
	/**
	 * Only the two block clicks; Bukkit also has LEFT_CLICK_AIR, RIGHT_CLICK_AIR and PHYSICAL.
	 */
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
