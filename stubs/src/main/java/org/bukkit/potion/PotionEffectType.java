/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, CONFUSION, BLINDNESS, NIGHT_VISION
}
