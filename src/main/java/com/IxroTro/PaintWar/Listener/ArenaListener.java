/*
 * Routes Bukkit events for players inside a PaintWar arena to that arena's logic. Moving paints
 * the floor around the player, a snowball hit paints a blob, typing "ready" in chat flags the
 * player as ready, and quitting leaves the arena. Other handlers cancel powerup pickups, blocked
 * commands, hunger, damage and one kind of kick, according to per-arena settings. Each handler
 * first asks plugin.player whether the player is in an arena and which one, then builds a fresh
 * PWArena from that name to read settings or act. The constructor registers the listener itself,
 * so creating one instance enables every handler.
 */
package com.IxroTro.PaintWar.Listener;

import com.IxroTro.PaintWar.Arena.PWArena;
import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ArenaListener implements Listener {
	/**
	 * Plugin whose player, msg, item and scheduler helpers every handler reads.
	 */
	PaintWar plugin;
	
	public ArenaListener(PaintWar plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerMove(PlayerMoveEvent event) {
		// A move that only turns the head keeps x, y and z equal, so it is ignored before any
		// arena lookup.
		if (event.getFrom().getX() == event.getTo().getX() && event.getFrom().getY() == event.getTo().getY() && event.getFrom().getZ() == event.getTo().getZ()) return;
		Player p = event.getPlayer();
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		// The blocked check comes before painting, so a held player is sent back to the
		// from-location and never paints.
		if (plugin.player.moveBlocked(p)) {
			p.teleport(event.getFrom());
			return;
		}
		if (pwa.isRunning()) {
			// Painting happens only while the arena runs and the player still has paint.
			if (plugin.player.hasEmptyPaint(p)) return;
			pwa.getFloor().paintCircle(p);
		}
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onProjectileHit(ProjectileHitEvent event) {
		Projectile pr = event.getEntity();
		if (pr.getType() != EntityType.SNOWBALL) return;
		// Snowballs from non-players are ignored; only a throw by an arena player paints.
		LivingEntity shooter = pr.getShooter();
		if (!(shooter instanceof Player)) return;
		Player p = (Player) shooter;
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		// The hit point is shifted one block down, so a snowball landing at y 65 paints around y
		// 64, the block under it; the blob is sized by the arena's color bomb size.
		pwa.getFloor().paintBlob(p, pr.getLocation().add(0, -1, 0), pwa.getColorBombSize());
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		// A player who quits while in an arena is passed to leave, so the arena handles the
		// departure.
		pwa.leave(p);
	}
	
	/**
	 * AsyncPlayerChatEvent usually fires off the main server thread, so the ready state,
	 * checkStart and the messages below are handed to a task that runs on the main thread at the
	 * next tick.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		final Player p = event.getPlayer();
		if (!plugin.player.inArena(p)) return;
		final String arena = plugin.player.getArena(p);
		final PWArena pwa = new PWArena(plugin, arena);
		// Only a message equal to ready, ignoring case, is handled; any other chat passes through
		// unchanged.
		if (!event.getMessage().equalsIgnoreCase("ready")) return;
		// Cancelling keeps the word ready out of public chat.
		event.setCancelled(true);
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				// The player may have left the arena before the task runs.
				if (!plugin.player.inArena(p)) return;
				if (pwa.isRunning()) {
					p.sendMessage(plugin.msg.arenaRunning());
					return;
				}
				if (plugin.player.isReady(p)) {
					p.sendMessage(plugin.msg.alreadyFlaggedAsReady());
					return;
				}
				// The ready flag is set before checkStart, so the start check already counts this
				// player.
				plugin.player.setReady(p, true);
				pwa.sendMessage(plugin.msg.flaggedAsReadyOther(p.getName(), arena), p.getName());
				p.sendMessage(plugin.msg.flaggedAsReady());
				pwa.checkStart();
			}
		}, 0L);
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		Item item = event.getItem();
		// Every powerup pickup is cancelled, even by players outside an arena; only arena players
		// get the effect.
		if (!plugin.item.isPowerup(item)) return;
		event.setCancelled(true);
		Player p = event.getPlayer();
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		String powerup = plugin.item.getPowerup(item);
		// The item entity is removed before the effect is applied, so the same item cannot be
		// picked up again.
		item.remove();
		pwa.applyPowerupEffect(p, powerup);
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		Player p = event.getPlayer();
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		if (!pwa.commandsDisabled()) return;
		String cmd = event.getMessage().toLowerCase();
		// Matching is a case-insensitive prefix test: with an allowed entry /pw, the message /PW
		// Leave lowercases to /pw leave and is let through.
		for (String allowed : pwa.getAllowedCommands()) {
			if (cmd.startsWith(allowed.toLowerCase())) return;
		}
		// A command that matches no allowed entry is cancelled and the player is told why.
		event.setCancelled(true);
		p.sendMessage(plugin.msg.commandsNotAllowed());
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerFoodLevelChange(FoodLevelChangeEvent event) {
		Player p = (Player) event.getEntity();
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		if (!pwa.hungerDisabled()) return;
		event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onEntityDamage(EntityDamageEvent event) {
		Entity entity = event.getEntity();
		if (!(entity instanceof Player)) return;
		Player p = (Player) entity;
		if (!plugin.player.inArena(p)) return;
		String arena = plugin.player.getArena(p);
		PWArena pwa = new PWArena(plugin, arena);
		boolean jdmg = false;
		// Fall damage taken while the player is flagged as jumping counts as jump damage, whatever
		// the arena's damage setting.
		if (event.getCause() == EntityDamageEvent.DamageCause.FALL && plugin.player.isJumping(p)) jdmg = true;
		// Damage goes through only when the arena allows damage and it is not jump damage; with
		// damage enabled, a fall during a jump is still cancelled.
		if (!pwa.damageDisabled() && !jdmg) return;
		event.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onPlayerKick(PlayerKickEvent event) {
		Player p = event.getPlayer();
		  if (!plugin.player.inArena(p)) return;
		  // The kick is cancelled only when the player is in an arena, has movement blocked, and
		  // the reason equals the server's flying message, ignoring case.
		  if(!plugin.player.moveBlocked(p)) return;
		  if (!event.getReason().equalsIgnoreCase("Flying is not enabled on this server")) return;
		  event.setCancelled(true);
	}
}
