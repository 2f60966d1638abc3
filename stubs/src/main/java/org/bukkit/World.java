/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** A flat world: below y 64 stone (id 1) until changed, above air. */
public class World {
	private final String name;
	private final Map<String, int[]> changed = new HashMap<String, int[]>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Chunk getChunkAt(Location loc) {
		return new Chunk(this, loc.getBlockX() >> 4, loc.getBlockZ() >> 4);
	}

	public int[] getType(int x, int y, int z) {
		int[] t = changed.get(x + "," + y + "," + z);
		return t != null ? t : new int[] { y < 64 ? 1 : 0, 0 };
	}

	public void setType(int x, int y, int z, int id, int data) {
		changed.put(x + "," + y + "," + z, new int[] { id, data });
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// The item lands exactly at loc, while Bukkit scatters it slightly.
		Item i = new Item(loc, item.clone());
		entities.add(i);
		return i;
	}

	/** Nothing is rendered or heard here. */
	public void playEffect(Location loc, Effect effect, int data) {
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
	}
}
