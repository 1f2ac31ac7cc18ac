// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	protected Player player;

	public PlayerEvent(Player who) {
		player = who;
	}

	public final Player getPlayer() { return player; }
}
