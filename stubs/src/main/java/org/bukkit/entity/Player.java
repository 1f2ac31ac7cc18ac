// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;

public interface Player extends Entity, CommandSender {
	void setPlayerListName(String name);
	void hidePlayer(Player player);
	void showPlayer(Player player);
	void kickPlayer(String message);
	boolean hasPotionEffect(PotionEffectType type);
	Spigot spigot();

	class Spigot {
		/** Brings a dead player back. */
		public void respawn() {
		}
	}
}
