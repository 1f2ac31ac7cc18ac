// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
	PluginManager getPluginManager();
	World getWorld(String name);
	List<World> getWorlds();
	Player getPlayer(String name);
	Collection<? extends Player> getOnlinePlayers();
	ScoreboardManager getScoreboardManager();
	BukkitScheduler getScheduler();
	void shutdown();
}
