/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) {
		// One provider per service; a second replaces the first, where Bukkit keeps both, ordered
		// by priority.
		providers.put(service, provider);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = (T) providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(provider);
	}
}
