/*
 * Treats an arena floor as the non-ignored blocks of a box and paints it with players' colors.
 * getBlocks walks the box in x, y, z order and is re-run on each query, with no caching; it feeds
 * the block count, the id,data snapshot, the wool tally, and the random picks for tiny blobs and
 * power-up drops. Painting goes through paintBlob, which checks each cell of a sphere with
 * isFloorBlock, so paint lands only inside the box and only on blocks whose current id is not
 * ignored. Color and brush size are read from plugin.player metadata.
 */
package com.IxroTro.PaintWar.Arena;

import com.IxroTro.PaintWar.PaintWar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The floor: the blocks between its corners whose id is not ignored. Painting turns them into
 * wool (id 35) of the player's color.
 */
public class PWFloor {
	private Location p1;
	private Location p2;
	private List<Integer> ignoredBlocks;
	PaintWar plugin;
	private Random rn = new Random();

	public PWFloor(Location p1, Location p2, List<Integer> ignoredBlocks, PaintWar plugin) {
		this.p1 = p1;
		this.p2 = p2;
		this.ignoredBlocks = ignoredBlocks;
		this.plugin = plugin;
	}

	private boolean isFloorBlock(Block b) {
		// A fresh PWCuboid per check also rejects blocks from another world than p1's.
		return new PWCuboid(p1, p2).isInside(b.getLocation()) && !ignoredBlocks.contains(b.getTypeId());
	}

	private List<Block> getBlocks() {
		List<Block> blocks = new ArrayList<Block>();
		for (int x = Math.min(p1.getBlockX(), p2.getBlockX()); x <= Math.max(p1.getBlockX(), p2.getBlockX()); x++) {
			for (int y = Math.min(p1.getBlockY(), p2.getBlockY()); y <= Math.max(p1.getBlockY(), p2.getBlockY()); y++) {
				for (int z = Math.min(p1.getBlockZ(), p2.getBlockZ()); z <= Math.max(p1.getBlockZ(), p2.getBlockZ()); z++) {
					// Every block is taken from p1's world, which matches the world check in
					// isFloorBlock.
					Block b = p1.getWorld().getBlockAt(x, y, z);
					if (!ignoredBlocks.contains(b.getTypeId())) {
						blocks.add(b);
					}
				}
			}
		}
		return blocks;
	}

	/**
	 * Counted fresh on each call; corners (0,63,0) and (9,63,9) with no wool-free ids ignored give
	 * 10*1*10 = 100.
	 */
	public int getBlockCount() {
		return getBlocks().size();
	}

	/**
	 * Each floor block's "id,data", as resetFloor reads it back.
	 */
	@SuppressWarnings("deprecation")
	public HashMap<Location, String> getBlockMap() {
		HashMap<Location, String> map = new HashMap<Location, String>();
		for (Block b : getBlocks()) {
			// A wool block of color 3 is stored as "35,3".
			map.put(b.getLocation(), b.getTypeId() + "," + b.getData());
		}
		return map;
	}

	/**
	 * The number of wool blocks of each color on the floor.
	 */
	@SuppressWarnings("deprecation")
	public HashMap<Byte, Integer> getWoolMap() {
		HashMap<Byte, Integer> map = new HashMap<Byte, Integer>();
		for (Block b : getBlocks()) {
			if (b.getTypeId() == Material.WOOL.getId()) {
				// Keyed by the data byte, which is the wool color; a color with no blocks is
				// absent rather than 0.
				Integer n = map.get(b.getData());
				map.put(b.getData(), n == null ? 1 : n + 1);
			}
		}
		return map;
	}

	public void paintCircle(Player p) {
		// Centers on the block below the player's feet, the block they stand on.
		paintBlob(p, p.getLocation().add(0, -1, 0), plugin.player.getBrushSize(p));
	}

	/**
	 * Paints the floor blocks within size blocks of the center's block.
	 */
	@SuppressWarnings("deprecation")
	public void paintBlob(Player p, Location center, int size) {
		byte color = plugin.player.getColor(p);
		for (int x = -size; x <= size; x++) {
			for (int y = -size; y <= size; y++) {
				for (int z = -size; z <= size; z++) {
					Block b = center.getWorld().getBlockAt(center.getBlockX() + x, center.getBlockY() + y,
							center.getBlockZ() + z);
					// The sum of squares keeps a sphere: size 1 gives the center and its six
					// neighbours, and on a flat floor that is the center plus four sides, 5
					// blocks; size 0 paints only the center.
					if (x * x + y * y + z * z <= size * size && isFloorBlock(b)) {
						// The type is set before the data so the color byte applies to the new
						// wool block.
						b.setTypeId(Material.WOOL.getId());
						b.setData(color);
					}
				}
			}
		}
	}

	public void paintTinyBlobs(Player p, int amount, int size) {
		List<Block> blocks = getBlocks();
		// The empty check stops at once on an empty floor; picks are independent, so centers may
		// repeat.
		for (int i = 0; i < amount && !blocks.isEmpty(); i++) {
			paintBlob(p, blocks.get(rn.nextInt(blocks.size())).getLocation(), size);
		}
	}

	/**
	 * Drops the item on a random floor block and returns it.
	 */
	public Item dropPowerup(ItemStack item) {
		List<Block> blocks = getBlocks();
		// Adding 0.5 on x and z centers the drop over the block, and 1 on y puts it on top.
		Location loc = blocks.get(rn.nextInt(blocks.size())).getLocation().add(0.5, 1, 0.5);
		return loc.getWorld().dropItemNaturally(loc, item);
	}
}
