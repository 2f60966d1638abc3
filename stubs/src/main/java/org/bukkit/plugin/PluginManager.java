/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Calls each @EventHandler that takes the event, from the lowest priority up. */
public class PluginManager {
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Set<String> defaultPermissions = new HashSet<String>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, m, plugin });
			}
		}
	}

	public void callEvent(Event event) {
		List<Object[]> called = new ArrayList<Object[]>(handlers);
		called.sort((a, b) -> ((Method) a[1]).getAnnotation(EventHandler.class).priority()
				.compareTo(((Method) b[1]).getAnnotation(EventHandler.class).priority()));
		for (Object[] h : called) {
			Method m = (Method) h[1];
			if (!m.getParameterTypes()[0].isInstance(event)
					|| (event.isCancelled() && m.getAnnotation(EventHandler.class).ignoreCancelled())) {
				continue;
			}
			try {
				m.invoke(h[0], event);
			} catch (InvocationTargetException e) {
				// A handler's exception stops the remaining handlers here; Bukkit logs it and goes
				// on.
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The permission nodes that plugin.yml grants to everyone. */
	public Set<String> getDefaultPermissions() {
		return defaultPermissions;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/** onDisable, then the plug-in's tasks and listeners are gone. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		Bukkit.getServer().getScheduler().cancelTasks(plugin);
		for (Object[] h : new ArrayList<Object[]>(handlers)) {
			if (h[2] == plugin) {
				handlers.remove(h);
			}
		}
	}
}
