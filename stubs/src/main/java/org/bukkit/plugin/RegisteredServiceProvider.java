/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
