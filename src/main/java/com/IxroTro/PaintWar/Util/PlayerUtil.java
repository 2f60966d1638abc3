/*
 * Reads and writes a player's PaintWar state as metadata through plugin.meta: the arena joined,
 * the place and game mode to return to, the spawn, flags for ready, blocked movement, jumping and
 * empty paint, the paint color and brush size, and copies of inventory and armour. Getters cast
 * the stored object, so each needs its setter to have run first, except the boolean flags, which
 * read an unset key as false.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A player's arena state, kept in metadata under the keys PWArena.removeStuff removes.
 */
public class PlayerUtil {
	PaintWar plugin;

	public PlayerUtil(PaintWar plugin) {
		this.plugin = plugin;
	}

	private boolean flag(Player p, String key) {
		// hasKey comes first, so an unset flag reads false.
		return plugin.meta.hasKey(p, key) && (Boolean) plugin.meta.get(p, key);
	}

	public Player getPlayer(String name) {
		return Bukkit.getPlayer(name);
	}

	public boolean inArena(Player p) {
		// Any stored value under Arena counts as being in an arena.
		return plugin.meta.hasKey(p, "Arena");
	}

	public String getArena(Player p) {
		return (String) plugin.meta.get(p, "Arena");
	}

	public void setArena(Player p, String arena) {
		plugin.meta.set(p, "Arena", arena);
	}

	public void saveLastLocation(Player p) {
		plugin.meta.set(p, "LastLocation", p.getLocation());
	}

	public Location getLastLocation(Player p) {
		return (Location) plugin.meta.get(p, "LastLocation");
	}

	public void saveLastGameMode(Player p) {
		plugin.meta.set(p, "LastGameMode", p.getGameMode());
	}

	public GameMode getLastGameMode(Player p) {
		return (GameMode) plugin.meta.get(p, "LastGameMode");
	}

	public void setSpawn(Player p, String spawn) {
		plugin.meta.set(p, "Spawn", spawn);
	}

	public String getSpawn(Player p) {
		return (String) plugin.meta.get(p, "Spawn");
	}

	public void setReady(Player p, boolean ready) {
		plugin.meta.set(p, "Ready", ready);
	}

	public boolean isReady(Player p) {
		return flag(p, "Ready");
	}

	public void setMoveBlocked(Player p, boolean blocked) {
		plugin.meta.set(p, "MoveBlocked", blocked);
	}

	public boolean moveBlocked(Player p) {
		return flag(p, "MoveBlocked");
	}

	public void setJumping(Player p, boolean jumping) {
		plugin.meta.set(p, "Jumping", jumping);
	}

	public boolean isJumping(Player p) {
		return flag(p, "Jumping");
	}

	public void setEmptyPaint(Player p, boolean empty) {
		plugin.meta.set(p, "EmptyPaint", empty);
	}

	public boolean hasEmptyPaint(Player p) {
		return flag(p, "EmptyPaint");
	}

	public void setColor(Player p, byte color) {
		plugin.meta.set(p, "Color", color);
	}

	public byte getColor(Player p) {
		// Casts to Byte, so the value must have been stored as a byte, as setColor does.
		return (Byte) plugin.meta.get(p, "Color");
	}

	public void setBrushSize(Player p, int size) {
		plugin.meta.set(p, "BrushSize", size);
	}

	public int getBrushSize(Player p) {
		// Casts to Integer, matching what setBrushSize stores.
		return (Integer) plugin.meta.get(p, "BrushSize");
	}

	/**
	 * Saved inventory and armour are copies, so later changes to the player's items leave them as
	 * they were.
	 */
	private ItemStack[] copy(ItemStack[] items) {
		ItemStack[] c = new ItemStack[items.length];
		for (int i = 0; i < items.length; i++) {
			// Empty slots stay null; each item is cloned.
			c[i] = items[i] == null ? null : items[i].clone();
		}
		return c;
	}

	public void saveInventory(Player p) {
		// The copy is taken at save time.
		plugin.meta.set(p, "Inventory", copy(p.getInventory().getContents()));
	}

	public ItemStack[] getInventory(Player p) {
		return (ItemStack[]) plugin.meta.get(p, "Inventory");
	}

	public void saveArmor(Player p) {
		plugin.meta.set(p, "Armor", copy(p.getInventory().getArmorContents()));
	}

	public ItemStack[] getArmor(Player p) {
		return (ItemStack[]) plugin.meta.get(p, "Armor");
	}

	public boolean hasEmptyInventory(Player p) {
		// A slot counts as empty when null or AIR, so armour slots that are all AIR pass.
		for (ItemStack[] items : new ItemStack[][] { p.getInventory().getContents(),
				p.getInventory().getArmorContents() }) {
			for (ItemStack i : items) {
				if (i != null && i.getType() != Material.AIR) {
					return false;
				}
			}
		}
		return true;
	}
}
