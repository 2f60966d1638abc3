/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
	private final Projectile projectile;

	public ProjectileHitEvent(Projectile projectile) {
		this.projectile = projectile;
	}

	public Projectile getEntity() {
		return projectile;
	}
}
