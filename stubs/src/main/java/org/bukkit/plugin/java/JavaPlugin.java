// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	Server server;
	File file;
	URLClassLoader loader;
	final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	public final Server getServer() { return server; }

	/** The command declared in plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
