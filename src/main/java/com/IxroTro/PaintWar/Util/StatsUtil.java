/*
 * Reads each player's win and loss counts from the plugin's stats configuration, whose top-level
 * keys are player names with Won and Lost entries, and turns them into colour-coded chat text. The
 * lookup methods find a stored name by a case-insensitive substring match. The ranking methods
 * build up to ten places by repeatedly picking the highest remaining value, and the Detailed
 * methods format those rankings. Every method fetches the stats afresh through the plugin and
 * keeps no state of its own.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.PaintWar;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;

public class StatsUtil {

	PaintWar plugin;

	public StatsUtil(PaintWar plugin) {
		this.plugin = plugin;
	}

	// Matches case-insensitively on any part of a stored player name
	public boolean hasStats(String playerName) {
		Configuration stats = plugin.getStats();
		if (stats.getKeys(false).size() == 0) {
			return false;
		}
		for (String s : stats.getKeys(false)) {
			if (s.toLowerCase().contains(playerName.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same substring test as hasStats and returns the first matching key, so a short
	 * input can match several names and the one returned depends on key iteration order; null when
	 * none match.
	 */
	public String getCorrectName(String playerName) {
		Configuration stats = plugin.getStats();
		if (stats.getKeys(false).size() == 0) {
			return null;
		}
		for (String s : stats.getKeys(false)) {
			if (s.toLowerCase().contains(playerName.toLowerCase())) {
				return s;
			}
		}
		return null;
	}

	public String getDetailedStats(String playerName) {
		String dstats = "";
		Configuration stats = plugin.getStats();
		// Bukkit's getInt returns 0 for a missing path, so an unknown name yields zeros rather
		// than an error.
		int won = stats.getInt(playerName + ".Won");
		int lost = stats.getInt(playerName + ".Lost");
		dstats += "\n§r §7\u27AB §e§lWon: §6§l" + won;
		dstats += "\n§r §7\u27AB §c§lLost: §4§l" + lost;
		double wl = getWinLoseRatio(won, lost);
		dstats += "\n§r §7\u27AB §8§lW/L ratio: §b§l" + wl;
		return dstats;
	}

	public double getWinLoseRatio(int won, int lost) {
		if (lost == 0) {
			return 0.00;
		}
		// Rounds to two decimals: 7 won and 3 lost gives 2.333…, times 100 is 233.33, rounded to
		// 233, divided by 100 is 2.33. With zero losses the ratio is reported as 0.0 even when
		// there are wins.
		return (double) Math.round(((double) won / lost) * 100) / 100;
	}

	public boolean anyStats() {
		Configuration stats = plugin.getStats();
		if (stats.getKeys(false).size() > 0) {
			return true;
		}
		return false;
	}

	public HashMap<Integer, String> getWonTop() {
		HashMap<Integer, String> top = new HashMap<Integer, String>();
		HashMap<String, Integer> won = new HashMap<String, Integer>();
		Configuration stats = plugin.getStats();
		for (String s : stats.getKeys(false)) {
			won.put(s, stats.getInt(s + ".Won"));
		}
		// Each pass keeps only values strictly above m, which starts at 0, so players with zero
		// wins are never ranked and ties go to whichever entry iteration meets first. The loop
		// stops once nothing positive remains, leaving keys 1 to n with n at most 10.
		for (int i = 1; i <= 10; i++) {
			String high = "";
			int m = 0;
			for (Map.Entry<String, Integer> e : won.entrySet()) {
				String s = e.getKey();
				int w = e.getValue();
				if (w > m) {
					m = w;
					high = s;
				}
			}
			if (high.length() == 0) {
				return top;
			}
			top.put(i, high);
			won.remove(high);
		}
		return top;
	}

	public String getDetailedWonTop() {
		Configuration stats = plugin.getStats();
		String dtop = "";
		HashMap<Integer, String> top = getWonTop();
		// Relies on the ranking keys being contiguous from 1 to the map size.
		for (int i = 1; i <= top.size(); i++) {
			String s = top.get(i);
			dtop += "\n§r " + plugin.msg.replaceNumber(i) + " §e§l" + s
					+ ": §a§l" + stats.getInt(s + ".Won");
		}
		return dtop;
	}

	public HashMap<Integer, String> getLostTop() {
		HashMap<Integer, String> top = new HashMap<Integer, String>();
		HashMap<String, Integer> lost = new HashMap<String, Integer>();
		Configuration stats = plugin.getStats();
		for (String s : stats.getKeys(false)) {
			lost.put(s, stats.getInt(s + ".Lost"));
		}
		// Uses the same selection as the win ranking, over Lost counts.
		for (int i = 1; i <= 10; i++) {
			String high = "";
			int m = 0;
			for (Map.Entry<String, Integer> e : lost.entrySet()) {
				String s = e.getKey();
				int w = e.getValue();
				if (w > m) {
					m = w;
					high = s;
				}
			}
			if (high.length() == 0) {
				return top;
			}
			top.put(i, high);
			lost.remove(high);
		}
		return top;
	}

	public String getDetailedLostTop() {
		Configuration stats = plugin.getStats();
		String dtop = "";
		HashMap<Integer, String> top = getLostTop();
		for (int i = 1; i <= top.size(); i++) {
			String s = top.get(i);
			dtop += "\n§r " + plugin.msg.replaceNumber(i) + " §e§l" + s
					+ ": §c§l" + stats.getInt(s + ".Lost");
		}
		return dtop;
	}

	public HashMap<Integer, String> getWinLostTop() {
		HashMap<Integer, String> top = new HashMap<Integer, String>();
		HashMap<String, Double> winlost = new HashMap<String, Double>();
		Configuration stats = plugin.getStats();
		for (String s : stats.getKeys(false)) {
			winlost.put(s, getWinLoseRatio(stats.getInt(s + ".Won"),
					stats.getInt(s + ".Lost")));
		}
		// Players with no losses have a ratio of 0 and so never reach this ranking.
		for (int i = 1; i <= 10; i++) {
			String high = "";
			double m = 0;
			for (Map.Entry<String, Double> e : winlost.entrySet()) {
				String s = e.getKey();
				double w = e.getValue();
				if (w > m) {
					m = w;
					high = s;
				}
			}
			if (high.length() == 0) {
				return top;
			}
			top.put(i, high);
			winlost.remove(high);
		}
		return top;
	}

	public String getDetailedWinLostTop() {
		Configuration stats = plugin.getStats();
		String dtop = "";
		HashMap<Integer, String> top = getWinLostTop();
		for (int i = 1; i <= top.size(); i++) {
			String s = top.get(i);
			// The ratio is recomputed from the configuration instead of being taken from the
			// ranking map.
			double wl = getWinLoseRatio(stats.getInt(s + ".Won"),
					stats.getInt(s + ".Lost"));
			dtop += "\n§r " + plugin.msg.replaceNumber(i) + " §e§l" + s
					+ ": §b§l" + wl;
		}
		return dtop;
	}
}
