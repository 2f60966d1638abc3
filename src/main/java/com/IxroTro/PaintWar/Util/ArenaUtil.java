/*
 * Answers questions about arenas by name: whether one is known in plugin.arenas (matched ignoring
 * case), whether its regions and spawns are set, whether it is in edit mode, and writes spawns and
 * edit mode back. Each query opens the arena's file afresh through ArenaLoader, so answers follow
 * the file on disk, and a missing file is created from the template. A player's selected arena is
 * kept in metadata. isValidArena joins existence, readiness and not editing, and the list methods
 * turn these checks into colored chat text.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.Arena.PWArena;
import com.IxroTro.PaintWar.Config.ArenaLoader;
import com.IxroTro.PaintWar.PaintWar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

/**
 * Arena names and the setup stored in each arena's file. Names are matched ignoring case.
 */
public class ArenaUtil {
	PaintWar plugin;

	public ArenaUtil(PaintWar plugin) {
		this.plugin = plugin;
	}

	public boolean arenaExists(String arena) {
		// Resolves the spelling first, so "CASTLE" finds a stored "castle".
		return plugin.arenas.contains(getArenaName(arena));
	}

	/**
	 * The stored spelling; an unknown name is given back as it is, which isValidArena rejects.
	 */
	public String getArenaName(String arena) {
		// Among names differing only by case, the first in the list wins.
		for (String a : plugin.arenas) {
			if (a.equalsIgnoreCase(arena)) {
				return a;
			}
		}
		return arena;
	}

	/**
	 * Expects the stored spelling, as getArenaName returns it, for both the file and the list
	 * entry.
	 */
	public void deleteArena(String arena) {
		new File(new File(plugin.getDataFolder(), "arenas"), arena + ".yml").delete();
		plugin.arenas.remove(arena);
	}

	public void selectArena(Player p, String arena) {
		plugin.meta.set(p, "SelectedArena", arena);
	}

	public boolean hasArenaSelected(Player p) {
		// Also false when the selected arena has since been removed.
		return plugin.meta.hasKey(p, "SelectedArena") && arenaExists(getSelectedArena(p));
	}

	public String getSelectedArena(Player p) {
		return (String) plugin.meta.get(p, "SelectedArena");
	}

	private ArenaLoader load(String arena) {
		return new ArenaLoader(plugin, arena + ".yml");
	}

	public boolean isInEdit(String arena) {
		// A missing key reads as false.
		return load(arena).getConfig().getBoolean("General.EditMode");
	}

	public void setEdit(String arena, boolean edit) {
		ArenaLoader loader = load(arena);
		loader.getConfig().set("General.EditMode", edit);
		loader.save();
	}

	/**
	 * Whether both corners of the region ("Floor" or "Protection") are set.
	 */
	private boolean regionSet(String arena, String region) {
		Configuration config = load(arena).getConfig();
		// parseString gives null for an unset value, a wrong field count or an unloaded world, so
		// any of these counts as unset.
		return plugin.sel.parseString(config.getString("Coords." + region + ".p1")) != null
				&& plugin.sel.parseString(config.getString("Coords." + region + ".p2")) != null;
	}

	/**
	 * Floor and protection set and at least two spawns.
	 */
	public boolean isReadyToUse(String arena) {
		return regionSet(arena, "Floor") && regionSet(arena, "Protection") && getSpawnAmount(arena) >= 2;
	}

	public boolean isValidArena(String arena) {
		return arenaExists(arena) && isReadyToUse(arena) && !isInEdit(arena);
	}

	public List<String> getValidArenas() {
		List<String> valid = new ArrayList<String>();
		for (String a : plugin.arenas) {
			if (isValidArena(a)) {
				valid.add(a);
			}
		}
		return valid;
	}

	public int getSpawnAmount(String arena) {
		// Counts only the direct keys under Spawns, one per named spawn.
		return load(arena).getConfig().getConfigurationSection("Spawns").getKeys(false).size();
	}

	public boolean spawnExists(String arena, String spawn) {
		return load(arena).getConfig().contains("Spawns." + spawn);
	}

	public void addSpawn(Player p, String arena, String spawn) {
		Location l = p.getLocation();
		ArenaLoader loader = load(arena);
		// Keeps exact coordinates and facing, unlike region corners, which are stored as whole
		// blocks.
		loader.getConfig().set("Spawns." + spawn, l.getWorld().getName() + "," + l.getX() + "," + l.getY()
				+ "," + l.getZ() + "," + l.getYaw() + "," + l.getPitch());
		loader.save();
	}

	public void deleteSpawn(String arena, String spawn) {
		ArenaLoader loader = load(arena);
		// Setting null removes the spawn's key.
		loader.getConfig().set("Spawns." + spawn, null);
		loader.save();
	}

	/**
	 * "world,x,y,z,yaw,pitch" as addSpawn stores it.
	 */
	public Location parseSpawnString(String s) {
		String[] split = s.split(",");
		// Bukkit.getWorld returns null for a world that is not loaded.
		World world = Bukkit.getWorld(split[0]);
		return new Location(world, Double.parseDouble(split[1]), Double.parseDouble(split[2]),
				Double.parseDouble(split[3]), Float.parseFloat(split[4]), Float.parseFloat(split[5]));
	}

	private String check(boolean done, String what) {
		// A green check or a red cross before the item.
		return "\n§r §7\u27AB " + (done ? "§a\u2714 " : "§c\u2718 ") + what;
	}

	public String getCheckList(String arena) {
		int spawns = getSpawnAmount(arena);
		String list = check(regionSet(arena, "Floor"), "Floor")
				+ check(regionSet(arena, "Protection"), "Protection")
				+ check(spawns >= 2, "Spawns: " + spawns);
		// Adds the too-few-spawns hint under the list when fewer than two spawns are set.
		if (spawns < 2) {
			list += "\n§r " + plugin.msg.tooFewSpawns();
		}
		if (isReadyToUse(arena)) {
			list += "\n§r " + plugin.msg.arenaReady();
		}
		return list;
	}

	/**
	 * Each arena with its state (edit, ready or running) and its player count.
	 */
	public String getDetailedList() {
		String list = "";
		for (String a : plugin.arenas) {
			String state = "§eEdit";
			int players = 0;
			// Only valid arenas get a PWArena; an arena that is not in edit mode but lacks setup
			// still shows as Edit with 0 players.
			if (isValidArena(a)) {
				PWArena pwa = new PWArena(plugin, a);
				state = pwa.isRunning() ? "§cRunning" : "§aReady";
				players = pwa.getPlayers().size();
			}
			// Shows players over spawn count, e.g. 2/3 for two players in an arena with three
			// spawns.
			list += "\n§r §7\u27AB §6§l" + a + " §8(" + state + "§8) §7" + players + "/" + getSpawnAmount(a);
		}
		return list;
	}

	/**
	 * The arena's players, those who are ready in green.
	 */
	public String getPlayerList(String arena) {
		String list = "";
		for (Player p : new PWArena(plugin, arena).getPlayers()) {
			// Ready players in green, the rest in gray.
			list += "\n§r §7\u27AB " + (plugin.player.isReady(p) ? "§a" : "§7") + p.getName();
		}
		return list;
	}
}
