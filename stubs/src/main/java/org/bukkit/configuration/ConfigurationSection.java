/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A view on one map of a configuration's tree; paths are dotted keys. */
public class ConfigurationSection {
	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		Object at = map;
		for (String key : path.split("\\.")) {
			if (!(at instanceof Map)) {
				return null;
			}
			at = ((Map<?, ?>) at).get(key);
		}
		return at;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> at = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = at.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				at.put(keys[i], next);
			}
			at = (Map<String, Object>) next;
		}
		if (value == null) {
			at.remove(keys[keys.length - 1]);
		} else {
			at.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Only the keys of this level (deep is not needed by anything here). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object o = get(path);
		return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Any element is turned to text here, maps included, while Bukkit keeps only strings and
	 * primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		// Each entry goes through Integer.valueOf, so "x" or 1.5 throws, while Bukkit skips
		// unparsable strings and truncates other numbers.
		for (String s : getStringList(path)) {
			list.add(Integer.valueOf(s));
		}
		return list;
	}
}
