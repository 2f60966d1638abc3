/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}
}
