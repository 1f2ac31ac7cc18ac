// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.plugin;

/** A loaded plugin: the owner of listeners, tasks and commands. */
public interface Plugin {
}
