/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	private final Entity entity;

	public FoodLevelChangeEvent(Entity entity) {
		// No food level here; Bukkit's event carries one, with getFoodLevel and setFoodLevel.
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
