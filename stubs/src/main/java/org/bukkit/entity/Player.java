/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A connected player; what it is told is printed as "[name] message". */
public class Player extends LivingEntity implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private float walkSpeed = 0.2F;
	private boolean online = true;

	public Player(Server server, String name, boolean op, Location location) {
		super(EntityType.PLAYER, location);
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** An op has every node; others have the nodes granted to them and those that default to true. */
	public boolean hasPermission(String node) {
		String n = node.toLowerCase();
		// An op has every node here, while in Bukkit an op lacks nodes whose default is false or
		// not-op.
		return op || permissions.contains(n) || server.getPluginManager().getDefaultPermissions().contains(n);
	}

	public void addPermission(String node) {
		permissions.add(node.toLowerCase());
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}
}
