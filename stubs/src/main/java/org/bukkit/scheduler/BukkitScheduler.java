/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks only when ticks are advanced, 20 ticks a second. */
public class BukkitScheduler {
	private final Map<Integer, long[]> times = new LinkedHashMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	private final Map<Integer, JavaPlugin> owners = new LinkedHashMap<Integer, JavaPlugin>();
	private long now;
	private int lastId;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** A delay under one tick runs on the next tick. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		lastId++;
		times.put(lastId, new long[] { now + Math.max(delay, 1), period });
		tasks.put(lastId, task);
		owners.put(lastId, plugin);
		return lastId;
	}

	public void cancelTask(int id) {
		times.remove(id);
		tasks.remove(id);
		owners.remove(id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Map.Entry<Integer, JavaPlugin> e : new ArrayList<Map.Entry<Integer, JavaPlugin>>(owners.entrySet())) {
			if (e.getValue() == plugin) {
				cancelTask(e.getKey());
			}
		}
	}

	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(times.keySet())) {
			long[] t = times.get(id);
			if (t == null || t[0] > now) {
				continue;
			}
			Runnable task = tasks.get(id);
			if (t[1] > 0) {
				t[0] = now + t[1];
			} else {
				cancelTask(id);
			}
			task.run();
		}
	}
}
