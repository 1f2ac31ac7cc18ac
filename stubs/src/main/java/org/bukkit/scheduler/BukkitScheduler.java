// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Delays and periods are in ticks, 20 a second. */
public interface BukkitScheduler {
	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
	/** Returns the task id. */
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
	/** True while that task waits to run, which a repeating task does until it is cancelled. */
	boolean isQueued(int taskId);
}
