/*
 * Plugin entry point that holds the shared state of PaintWar. On enable it builds the helper
 * objects, all but HelpUtil handed this instance so they reach each other through its public
 * fields, then reads config values and the language, records each .yml in the arenas folder as an
 * arena name, registers the listeners and the /pw executor, and takes a Vault economy if one is
 * registered. Game state sits in public lists and maps keyed by arena name. On disable, every
 * player in an arena is sent back and running arenas are stopped.
 */
package com.IxroTro.PaintWar;

import com.IxroTro.PaintWar.Arena.PWArena;
import com.IxroTro.PaintWar.Commands.PaintWarCE_pw;
import com.IxroTro.PaintWar.Listener.ArenaListener;
import com.IxroTro.PaintWar.Listener.ProtectionListener;
import com.IxroTro.PaintWar.Listener.SelectionListener;
import com.IxroTro.PaintWar.Util.ArenaUtil;
import com.IxroTro.PaintWar.Util.HelpUtil;
import com.IxroTro.PaintWar.Util.ItemUtil;
import com.IxroTro.PaintWar.Util.MessageUtil;
import com.IxroTro.PaintWar.Util.MetadataUtil;
import com.IxroTro.PaintWar.Util.PlayerUtil;
import com.IxroTro.PaintWar.Util.SelectionUtil;
import com.IxroTro.PaintWar.Util.StatsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PaintWar extends JavaPlugin {
	// PARTS
	public SelectionUtil sel;
	public MessageUtil msg;
	public ArenaUtil arena;
	public PlayerUtil player;
	public ItemUtil item;
	public MetadataUtil meta;
	public StatsUtil stats;
	public HelpUtil help;

	// STATE
	public List<String> running = new ArrayList<String>();
	/**
	 * Arena name to a location-to-string map, the shape PWFloor.getBlockMap returns.
	 */
	public HashMap<String, HashMap<Location, String>> floor = new HashMap<String, HashMap<Location, String>>();
	public HashMap<String, List<Integer>> powerupTasks = new HashMap<String, List<Integer>>();
	public HashMap<String, List<Integer>> generalTasks = new HashMap<String, List<Integer>>();
	public List<String> arenas = new ArrayList<String>();
	/**
	 * Stays null when no economy provider is registered.
	 */
	public Economy econ;

	// CONFIG VALUES
	public boolean brJoin;
	public boolean brWin;
	public boolean brLeave;
	public String prefix;
	public String noPerm;

	private Configuration statsConfig;

	@Override
	public void onEnable() {
		msg = new MessageUtil(this);
		meta = new MetadataUtil(this);
		stats = new StatsUtil(this);
		sel = new SelectionUtil(this);
		arena = new ArenaUtil(this);
		player = new PlayerUtil(this);
		item = new ItemUtil(this);
		help = new HelpUtil();
		// saveDefaultConfig must come before initializeStuff, which reads General.* from the
		// config, and msg must already exist for its loadLanguage call.
		saveDefaultConfig();
		initializeStuff();
		// Each file in the arenas folder is one arena, named like the file.
		File[] files = new File(getDataFolder(), "arenas").listFiles();
		// listFiles gives null when the arenas folder does not exist yet, so no arenas are added.
		if (files != null) {
			for (File f : files) {
				if (f.getName().endsWith(".yml")) {
					// Strips the four characters of ".yml": "castle.yml" becomes "castle".
					arenas.add(f.getName().substring(0, f.getName().length() - 4));
				}
			}
		}
		new ArenaListener(this);
		new ProtectionListener(this);
		new SelectionListener(this);
		getCommand("pw").setExecutor(new PaintWarCE_pw(this));
		// getRegistration returns null when no Economy provider is registered.
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp != null) {
			econ = rsp.getProvider();
		}
	}

	/**
	 * Players still in an arena are sent back restored; a running game is stopped without stats
	 * or prizes and its floor reset.
	 */
	@Override
	public void onDisable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!player.inArena(p)) {
				continue;
			}
			String name = player.getArena(p);
			PWArena pwa = new PWArena(this, name);
			// Only a running arena has its schedulers stopped and floor reset, and its name is
			// dropped from running.
			if (pwa.isRunning()) {
				pwa.stopSchedulers();
				pwa.resetFloor();
				running.remove(name);
			}
			// The saved location is read before removeStuff, which removes the player's arena
			// metadata keys.
			p.teleport(player.getLastLocation(p));
			pwa.removeStuff(p);
			p.sendMessage(msg.reloadTeleport());
		}
	}

	public void initializeStuff() {
		// Turns & into § so config colors use the section-sign format codes; noPerm carries the
		// prefix in front.
		prefix = getConfig().getString("General.Prefix").replace("&", "§");
		noPerm = prefix + getConfig().getString("General.NoPermission").replace("&", "§");
		brJoin = getConfig().getBoolean("General.Broadcast.Join");
		brWin = getConfig().getBoolean("General.Broadcast.Win");
		brLeave = getConfig().getBoolean("General.Broadcast.Leave");
		// A failed language load is only logged, and enabling goes on.
		if (!msg.loadLanguage()) {
			getLogger().warning("Could not load the language " + getConfig().getString("General.Language"));
		}
	}

	public Configuration getStats() {
		// Loaded on first use and kept in statsConfig, so every call returns the same object that
		// saveStats writes.
		if (statsConfig == null) {
			statsConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "stats.yml"));
		}
		return statsConfig;
	}

	public void saveStats() {
		try {
			((YamlConfiguration) getStats()).save(new File(getDataFolder(), "stats.yml"));
		} catch (IOException e) {
			// A failed save is logged, not thrown, unlike ArenaLoader.save.
			getLogger().warning("Could not save stats.yml: " + e.getMessage());
		}
	}
}
