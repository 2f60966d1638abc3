/*
 * Turns clicks on blocks with the selection wand into the two corners of a player's selection in
 * plugin.sel. A left click sets corner 1 and a right click sets corner 2, and each reply ends with
 * the block count string. The wand event is cancelled so the click does not also act on the block.
 */
package com.IxroTro.PaintWar.Listener;

import com.IxroTro.PaintWar.PaintWar;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SelectionListener implements Listener {
	PaintWar plugin;
	
	public SelectionListener(PaintWar plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(priority=EventPriority.LOW)
	public void onPlayerInteract(PlayerInteractEvent event) {
		Action action = event.getAction();
		// Clicks on air are dropped here, so getClickedBlock below is not null and the default
		// branch is never reached.
		if(action != Action.RIGHT_CLICK_BLOCK && action != Action.LEFT_CLICK_BLOCK) return;
		Player p = event.getPlayer();
		ItemStack hand = p.getItemInHand();
		if(hand == null) return;
		if(plugin.sel.isWand(hand)) {
			event.setCancelled(true);
			Location loc = event.getClickedBlock().getLocation();
			switch(action) {
			case LEFT_CLICK_BLOCK:
				plugin.sel.setPos(p, loc, 1);
				p.sendMessage(plugin.msg.firstPositionSet(loc) + plugin.sel.getBlockCountString(p));
				break;
			case RIGHT_CLICK_BLOCK:
				plugin.sel.setPos(p, loc, 2);
				p.sendMessage(plugin.msg.secondPositionSet(loc) + plugin.sel.getBlockCountString(p));
				break;
			default:
				break;
			}
		}
	}
}
