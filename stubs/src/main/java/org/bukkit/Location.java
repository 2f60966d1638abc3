/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable {
	private final World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	/**
	 * Worlds are not compared here, unlike Bukkit, which throws for locations in different worlds.
	 */
	public double distanceSquared(Location o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	public Chunk getChunk() {
		return world.getChunkAt(this);
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location)) {
			return false;
		}
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
	}

	@Override
	public int hashCode() {
		return Double.valueOf(x).hashCode() * 31 * 31 + Double.valueOf(y).hashCode() * 31 + Double.valueOf(z).hashCode();
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
