/*
 * Supports region setup with a wand: stores a player's two chosen positions in metadata, reports
 * the size of the box they span, and writes them into an arena file as the Floor or Protection
 * corners in "world,x,y,z" block form. parseString reads that form back for ArenaUtil's readiness
 * checks.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.Config.ArenaLoader;
import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The wand and the two positions a player selects with it, kept in metadata as "Pos1" and "Pos2".
 */
public class SelectionUtil {
	PaintWar plugin;

	public SelectionUtil(PaintWar plugin) {
		this.plugin = plugin;
	}

	public ItemStack getWand() {
		return new ItemStack(Material.BLAZE_ROD);
	}

	public boolean isWand(ItemStack i) {
		// Any blaze rod counts as the wand, whatever its name.
		return i.getType() == Material.BLAZE_ROD;
	}

	public boolean hasEnoughSpace(Player p) {
		// firstEmpty returns -1 when every slot is taken.
		return p.getInventory().firstEmpty() != -1;
	}

	public void setPos(Player p, Location loc, int pos) {
		plugin.meta.set(p, "Pos" + pos, loc);
	}

	private Location getPos(Player p, int pos) {
		return (Location) plugin.meta.get(p, "Pos" + pos);
	}

	public boolean hasBothPositions(Player p) {
		return plugin.meta.hasKey(p, "Pos1") && plugin.meta.hasKey(p, "Pos2");
	}

	/**
	 * " (n blocks)" once both positions are set in one world, else empty.
	 */
	public String getBlockCountString(Player p) {
		// Positions in two different worlds give no count.
		if (!hasBothPositions(p) || getPos(p, 1).getWorld() != getPos(p, 2).getWorld()) {
			return "";
		}
		Location p1 = getPos(p, 1), p2 = getPos(p, 2);
		// The long cast comes before the products; corners (0,63,0) and (9,63,9) give 10*1*10 =
		// 100 blocks.
		long blocks = (long) (Math.abs(p1.getBlockX() - p2.getBlockX()) + 1)
				* (Math.abs(p1.getBlockY() - p2.getBlockY()) + 1) * (Math.abs(p1.getBlockZ() - p2.getBlockZ()) + 1);
		return " §7(" + blocks + " blocks)";
	}

	public void setFloor(Player p, String arena) {
		setRegion(p, arena, "Floor");
	}

	public void setProtection(Player p, String arena) {
		setRegion(p, arena, "Protection");
	}

	private void setRegion(Player p, String arena, String region) {
		ArenaLoader loader = new ArenaLoader(plugin, arena + ".yml");
		loader.getConfig().set("Coords." + region + ".p1", toString(getPos(p, 1)));
		loader.getConfig().set("Coords." + region + ".p2", toString(getPos(p, 2)));
		loader.save();
	}

	private String toString(Location l) {
		// Keeps whole-block coordinates only, so 4.7 is stored as 4.
		return l.getWorld().getName() + "," + l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ();
	}

	/**
	 * "world,x,y,z" as stored by setFloor and setProtection; null when unset or the world is gone.
	 */
	public Location parseString(String s) {
		// Rejects a missing value or a wrong field count; a non-numeric coordinate still makes
		// Integer.parseInt throw NumberFormatException.
		if (s == null || s.split(",").length != 4) {
			return null;
		}
		String[] split = s.split(",");
		World world = Bukkit.getWorld(split[0]);
		if (world == null) {
			return null;
		}
		return new Location(world, Integer.parseInt(split[1]), Integer.parseInt(split[2]), Integer.parseInt(split[3]));
	}
}
