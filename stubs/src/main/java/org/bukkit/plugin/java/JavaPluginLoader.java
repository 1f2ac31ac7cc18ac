// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/** Loads a plugin from a jar or classes folder as the server does, by its plugin.yml. */
public final class JavaPluginLoader {

	public static JavaPlugin loadPlugin(Server server, File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			loader.close();
			throw new IllegalArgumentException(file + " holds no plugin.yml");
		}
		URLConnection connection = yml.openConnection();
		connection.setUseCaches(false);
		Map<?, ?> description;
		try (InputStream in = connection.getInputStream()) {
			description = (Map<?, ?>) new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.file = file;
		plugin.loader = loader;
		Object commands = description.get("commands");
		if (commands instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) commands).entrySet()) {
				Object usage = e.getValue() instanceof Map ? ((Map<?, ?>) e.getValue()).get("usage") : null;
				String name = String.valueOf(e.getKey()).toLowerCase();
				plugin.commands.put(name, new PluginCommand(name, usage == null ? null : usage.toString(), plugin));
			}
		}
		return plugin;
	}

	public static Collection<PluginCommand> getCommands(JavaPlugin plugin) {
		return plugin.commands.values();
	}

	/** Calls onDisable and closes the plugin's class loader; returns the file it came from. */
	public static File disablePlugin(JavaPlugin plugin) throws IOException {
		plugin.onDisable();
		plugin.loader.close();
		return plugin.file;
	}
}
