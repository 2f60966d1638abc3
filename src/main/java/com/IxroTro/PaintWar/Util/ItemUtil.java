package com.IxroTro.PaintWar.Util;

import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.entity.Item;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Marks a dropped item with the name of its power-up, in metadata under "Powerup".
 */
public class ItemUtil {
	PaintWar plugin;

	public ItemUtil(PaintWar plugin) {
		this.plugin = plugin;
	}

	public void setPowerup(Item i, String powerup) {
		i.setMetadata("Powerup", new FixedMetadataValue(plugin, powerup));
	}

	public boolean isPowerup(Item i) {
		return !i.getMetadata("Powerup").isEmpty();
	}

	public String getPowerup(Item i) {
		// Call only after isPowerup; with no value, get(0) throws.
		return (String) i.getMetadata("Powerup").get(0).value();
	}
}
