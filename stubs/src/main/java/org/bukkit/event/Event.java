/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.event;

/** Every event here can be cancelled; handlers with ignoreCancelled skip a cancelled one. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Any event can be cancelled in this stub; in Bukkit only events that implement Cancellable
	 * can be.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
