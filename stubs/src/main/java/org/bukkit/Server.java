/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

/** One flat world, the online players, the scheduler, events and services; what players are told is printed. */
public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final World world = new World("world");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public void print(String line) {
		out.println(line);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	/** The player of that name in any case, else the one with the shortest name that starts with it. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : players.values()) {
			String n = p.getName().toLowerCase();
			if (n.equals(name.toLowerCase())) {
				return p;
			}
			if (n.startsWith(name.toLowerCase()) && (found == null || n.length() < found.getName().length())) {
				found = p;
			}
		}
		return found;
	}

	public int broadcastMessage(String message) {
		for (Player p : players.values()) {
			p.sendMessage(message);
		}
		return players.size();
	}

	public Player addPlayer(String name, boolean op) {
		Player p = new Player(this, name, op, new Location(world, 0.5, 64, 0.5));
		players.put(name.toLowerCase(), p);
		return p;
	}

	public void removePlayer(Player p) {
		players.remove(p.getName().toLowerCase());
		p.setOnline(false);
	}

	/** One tick: scheduled tasks run and potion effects wear off. */
	public void tick() {
		scheduler.tick();
		for (Player p : players.values()) {
			for (PotionEffect e : p.getActivePotionEffects()) {
				if (e.getDuration() <= 1) {
					p.removePotionEffect(e.getType());
				} else {
					p.addPotionEffect(new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()), true);
				}
			}
		}
	}
}
