/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> in = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			if (e.getLocation().getChunk().equals(this)) {
				in.add(e);
			}
		}
		return in.toArray(new Entity[0]);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Chunk && ((Chunk) o).world == world && ((Chunk) o).x == x && ((Chunk) o).z == z;
	}

	@Override
	public int hashCode() {
		return 31 * x + z;
	}
}
