// Stand-in for Bukkit's FileConfiguration (see README.md): dotted paths over YAML read and written
// with SnakeYAML; a key missing here is read from the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	private final Map<String, Object> root;
	private final FileConfiguration defaults;
	private boolean copyDefaults;

	/** Reads YAML from the stream, or starts empty when there is none. */
	public FileConfiguration(InputStream in, FileConfiguration defaults) {
		Map<String, Object> read = in == null ? null : new Yaml().load(in);
		root = read == null ? new LinkedHashMap<>() : read;
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<String, Object>) o).get(key) : null;
		}
		return o == null && defaults != null ? defaults.get(path) : o;
	}

	public String getString(String path) {
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<Object>) value) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public int getInt(String path) {
		Object value = get(path);
		// A number stored as text gives 0 here, while Bukkit's getInt parses it.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = root;
		for (int i = 0; i < keys.length - 1; i++) {
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		}
		// A null value is kept as a key with no value and saved that way; Bukkit's set removes the
		// key instead.
		m.put(keys[keys.length - 1], value);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/** Writes the values set here, and the defaults too once copyDefaults(true) was called. */
	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) {
			merge(root, defaults.root);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}

	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object had = into.putIfAbsent(e.getKey(), e.getValue());
			if (had instanceof Map && e.getValue() instanceof Map) {
				merge((Map<String, Object>) had, (Map<String, Object>) e.getValue());
			}
		}
	}
}
