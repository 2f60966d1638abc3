/*
 * Guards the protected region of each arena against block breaking and placing, fire, liquid
 * buckets and explosions. Every handler walks plugin.arena's valid arenas, builds a PWArena for
 * each, skips those with protection off and stops at the first whose region contains the location.
 * There, a player with PaintWar.build.<arena> or PaintWar.* is let through, and anyone else has
 * the event cancelled and gets a message naming the action. Where regions overlap, only the first
 * matching arena in list order decides.
 */
package com.IxroTro.PaintWar.Listener;

import com.IxroTro.PaintWar.Arena.PWArena;
import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ProtectionListener implements Listener {
	PaintWar plugin;
	
	public ProtectionListener(PaintWar plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockBreak(BlockBreakEvent event) {
		Location loc = event.getBlock().getLocation();
		Player p = event.getPlayer();
		for(String arenaName : plugin.arena.getValidArenas()) {
			PWArena pwa = new PWArena(plugin, arenaName);
			if(!pwa.protectionEnabled()) continue;
			if(pwa.getProtection().isInside(loc)) {
				// Permission is checked per arena, so a build right for one arena does not cover
				// another.
				if(p.hasPermission("PaintWar.build." + arenaName) || p.hasPermission("PaintWar.*")) return;
				event.setCancelled(true);
				p.sendMessage(plugin.msg.actionNotAllowed("break blocks"));
				return;
			}
		}
	}
	
	@EventHandler(priority = EventPriority.LOW)
	public void onBlockPlace(BlockPlaceEvent event) {
		Location loc = event.getBlock().getLocation();
		Player p = event.getPlayer();
		for(String arenaName : plugin.arena.getValidArenas()) {
			PWArena pwa = new PWArena(plugin, arenaName);
			if(!pwa.protectionEnabled()) continue;
			if(pwa.getProtection().isInside(loc)) {
				if(p.hasPermission("PaintWar.build." + arenaName) || p.hasPermission("PaintWar.*")) return;
				event.setCancelled(true);
				p.sendMessage(plugin.msg.actionNotAllowed("place blocks"));
				return;
			}
		}
	}
	
	/**
	 * ignoreCancelled skips ignitions that another handler has already cancelled.
	 */
	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onBlockIgnite(BlockIgniteEvent event) {
		Location loc = event.getBlock().getLocation();
		Player p = event.getPlayer();
		for(String arenaName : plugin.arena.getValidArenas()) {
			PWArena pwa = new PWArena(plugin, arenaName);
			if(!pwa.protectionEnabled()) continue;
			if(pwa.getProtection().isInside(loc)) {
				// Fire that spreads or that lava or lightning starts has no player and is always refused.
				if(p != null && (p.hasPermission("PaintWar.build." + arenaName) || p.hasPermission("PaintWar.*"))) return;
				event.setCancelled(true);
				// The message is sent only when a player exists to receive it.
				if(p != null) p.sendMessage(plugin.msg.actionNotAllowed("ignite blocks"));
				return;
			}
		}
	}
	@EventHandler(priority=EventPriority.LOW)
	public void onPlayerInteract(PlayerInteractEvent event) {
		// Only right-clicking a block with a water or lava bucket is checked; other interactions
		// pass.
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Player p = event.getPlayer();
		ItemStack hand = p.getItemInHand();
		if(hand == null) return;
		if(!(hand.getType() == Material.WATER_BUCKET || hand.getType() == Material.LAVA_BUCKET)) return;
		// The clicked block's location is the one tested against the arena regions.
		Location loc = event.getClickedBlock().getLocation();
		for(String arenaName : plugin.arena.getValidArenas()) {
			PWArena pwa = new PWArena(plugin, arenaName);
			if(!pwa.protectionEnabled()) continue;
			if(pwa.getProtection().isInside(loc)) {
				if(p.hasPermission("PaintWar.build." + arenaName) || p.hasPermission("PaintWar.*")) return;
				event.setCancelled(true);
				p.sendMessage(plugin.msg.actionNotAllowed("place liquids"));
				return;
			}
		}
	}
	
	@EventHandler(priority=EventPriority.LOW, ignoreCancelled=true)
	public void onEntityExplode(EntityExplodeEvent event) {
		// Each exploded block is checked against each arena, and one protected block is enough to
		// stop the explosion.
		for(Block b : event.blockList()) {
			Location loc = b.getLocation();
			for(String arenaName : plugin.arena.getValidArenas()) {
				PWArena pwa = new PWArena(plugin, arenaName);
				if(!pwa.protectionEnabled()) continue;
				if(pwa.getProtection().isInside(loc)) {
					// The whole explosion is cancelled, so blocks outside every arena are spared
					// too, and there is no permission bypass.
					event.setCancelled(true);
					return;
				}
			}
		}
	}
}
