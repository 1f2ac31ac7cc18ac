// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file as nested sections, addressed by dotted paths such as "2.Prefix". */
public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	boolean copyDefaults;

	/** An empty configuration for a missing, empty or unreadable file. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// On malformed text snakeyaml throws a YAMLException, which is not an IOException and
			// so escapes here; Bukkit logs it and returns an empty configuration.
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (data instanceof Map) {
				config.root = section((Map<?, ?>) data);
			}
		} catch (IOException e) {
		}
		return config;
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			Object value = e.getValue();
			result.put(String.valueOf(e.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return result;
	}

	/**
	 * Defaults are never read here; in Bukkit a getter falls back to the default for a missing
	 * path.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = node.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				node.put(keys[i], child);
			}
			node = (Map<String, Object>) child;
		}
		if (value == null) {
			node.remove(keys[keys.length - 1]);
		} else {
			node.put(keys[keys.length - 1], value);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public YamlConfigurationOptions options() {
		return new YamlConfigurationOptions(this);
	}

	/** Writes the file, creating its folders; with copyDefaults the missing defaults are written too. */
	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> e : defaults.entrySet()) {
				if (get(e.getKey()) == null) {
					set(e.getKey(), e.getValue());
				}
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = root.isEmpty() ? "" : new Yaml(options).dump(root);
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
