// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Calls each @EventHandler method of listener for events of exactly its parameter's class. */
	void registerEvents(Listener listener, Plugin plugin);
}
