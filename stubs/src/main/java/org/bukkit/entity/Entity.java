/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Entity {
	private final EntityType type;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int teleports;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always succeeds and counts, unlike Bukkit, where teleport can return false, for instance for
	 * an entity carrying a passenger.
	 */
	public boolean teleport(Location loc) {
		location = loc.clone();
		teleports++;
		return true;
	}

	/** How often this entity was teleported (the console's move uses it). */
	public int getTeleports() {
		return teleports;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public void remove() {
		getWorld().getEntities().remove(this);
	}

	/** One value a plug-in; a plug-in's new value replaces its old one. */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		if (!metadata.containsKey(key)) {
			metadata.put(key, new ArrayList<MetadataValue>());
		}
		metadata.get(key).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		List<MetadataValue> values = metadata.get(key);
		return values == null ? new ArrayList<MetadataValue>() : new ArrayList<MetadataValue>(values);
	}

	public void removeMetadata(String key, JavaPlugin owner) {
		List<MetadataValue> values = metadata.get(key);
		if (values != null) {
			for (MetadataValue v : new ArrayList<MetadataValue>(values)) {
				if (v.getOwningPlugin().getName().equals(owner.getName())) {
					values.remove(v);
				}
			}
		}
	}
}
