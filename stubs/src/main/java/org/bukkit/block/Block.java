/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getTypeId() {
		return world.getType(x, y, z)[0];
	}

	public byte getData() {
		return (byte) world.getType(x, y, z)[1];
	}

	public boolean setTypeId(int id) {
		// Always true here, while Bukkit returns whether the block changed.
		world.setType(x, y, z, id, 0);
		return true;
	}

	public void setData(byte data) {
		world.setType(x, y, z, getTypeId(), data);
	}
}
