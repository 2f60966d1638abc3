/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.entity;

import org.bukkit.Location;

/** A thrown projectile; 1.6's getShooter returns a LivingEntity. */
public class Projectile extends Entity {
	private final LivingEntity shooter;

	public Projectile(EntityType type, Location location, LivingEntity shooter) {
		super(type, location);
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
