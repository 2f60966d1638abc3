/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A change to a block, by a player or (null) by none. */
public abstract class BlockEvent extends Event {
	private final Block block;
	private final Player player;

	protected BlockEvent(Block block, Player player) {
		this.block = block;
		this.player = player;
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * In Bukkit, BlockEvent itself has no getPlayer; only some subclasses, such as
	 * BlockBreakEvent, have one.
	 */
	public Player getPlayer() {
		return player;
	}
}
