/*
 * Tests whether a location's block lies in the box spanned by two corners, in the first corner's
 * world, by checking each axis against the corners' min and max.
 */
package com.IxroTro.PaintWar.Arena;

import org.bukkit.Location;

/**
 * The box between two corners, given in any order, whole blocks included.
 */
public class PWCuboid {
	private Location p1;
	private Location p2;

	public PWCuboid(Location p1, Location p2) {
		this.p1 = p1;
		this.p2 = p2;
	}

	public boolean isInside(Location loc) {
		return loc.getWorld() == p1.getWorld() && between(loc.getBlockX(), p1.getBlockX(), p2.getBlockX())
				&& between(loc.getBlockY(), p1.getBlockY(), p2.getBlockY())
				&& between(loc.getBlockZ(), p1.getBlockZ(), p2.getBlockZ());
	}

	private boolean between(int v, int a, int b) {
		// Inclusive at both ends, so corners 3 and 1 accept 1, 2 and 3.
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}
}
