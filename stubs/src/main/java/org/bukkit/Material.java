/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

/** The block and item ids that PaintWar and its arena files use. */
public enum Material {
	/**
	 * Only these ids exist here; any other id gives null from getMaterial.
	 */
	AIR(0), STONE(1), WOOL(35), FIRE(51), ICE(79), APPLE(260), COAL(263), DIAMOND(264), FEATHER(288),
	DIAMOND_BOOTS(313), GOLDEN_APPLE(322), BUCKET(325), WATER_BUCKET(326), LAVA_BUCKET(327), SNOW_BALL(332),
	SLIME_BALL(341), MAP(358), PUMPKIN_SEEDS(361), BLAZE_ROD(369), GOLD_NUGGET(371), POTION(373), EYE_OF_ENDER(381),
	FIREWORK(401);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
