/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes YAML files through snakeyaml. */
public class YamlConfiguration extends Configuration {
	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** A missing or unreadable file gives an empty configuration, as in Bukkit. */
	public static YamlConfiguration loadConfiguration(File file) {
		// Only IOException is caught, so a file snakeyaml cannot parse throws out of here, while
		// Bukkit logs such a file and returns an empty configuration.
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			return new YamlConfiguration(new LinkedHashMap<String, Object>());
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		Object root = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		return new YamlConfiguration(root instanceof Map ? stringKeys((Map<?, ?>) root) : new LinkedHashMap<String, Object>());
	}

	private static Map<String, Object> stringKeys(Map<?, ?> in) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : in.entrySet()) {
			Object v = e.getValue();
			out.put(String.valueOf(e.getKey()), v instanceof Map ? stringKeys((Map<?, ?>) v) : v);
		}
		return out;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, w);
		}
	}
}
