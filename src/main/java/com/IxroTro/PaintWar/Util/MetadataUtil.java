/*
 * Stores, checks, reads and removes per-player Bukkit metadata, with this plugin as the owner of
 * what it sets and removes.
 */
package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;

public class MetadataUtil {
	PaintWar plugin;

	public MetadataUtil(PaintWar plugin){
		this.plugin = plugin;
	}

	public void set(Player p, String key, Object value){
		p.setMetadata(key, new FixedMetadataValue(plugin, value));
	}

	public void remove(Player p, String key){
		if(this.hasKey(p, key))
			p.removeMetadata(key, plugin);
	}

	/**
	 * Counts values from every plugin under this key, not only this one.
	 */
	public boolean hasKey(Player p, String key){
		if(p.getMetadata(key).size() == 0)
			return false;
		return true;
	}

	/**
	 * Returns the first value under the key, whatever its owner. When there is none, get(0)
	 * throws, so check hasKey first.
	 */
	public Object get(Player p, String key){
		return p.getMetadata(key).get(0).value();
	}

	public void removeAll(Player p, String[] keys){
		for(String k : keys){
			this.remove(p, k);
		}
	}
}
