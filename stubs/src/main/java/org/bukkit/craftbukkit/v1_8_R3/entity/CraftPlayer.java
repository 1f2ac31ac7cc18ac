// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer extends CraftEntity implements Player {
	private final CraftServer server;
	private final String name;
	private final Set<String> permissions;
	public String listName;
	/** The players this player can't see. */
	public final Set<Player> hidden = new LinkedHashSet<Player>();
	public final Set<PotionEffectType> effects = new LinkedHashSet<PotionEffectType>();

	public CraftPlayer(CraftServer server, String name, Location location, String... permissions) {
		super(location);
		this.server = server;
		this.name = name;
		this.listName = name;
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public String getName() { return name; }
	public void sendMessage(String message) { server.out.println("[" + name + "] " + message); }
	/**
	 * Only the names given at construction count here; in Bukkit an operator also holds any
	 * permission that is not set otherwise, and declared defaults apply.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void setPlayerListName(String name) { listName = name; }
	public void hidePlayer(Player player) { hidden.add(player); }
	public void showPlayer(Player player) { hidden.remove(player); }
	public boolean hasPotionEffect(PotionEffectType type) { return effects.contains(type); }

	/** The player leaves, with a PlayerQuitEvent. */
	public void kickPlayer(String message) {
		server.out.println(message);
		server.quit(this);
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void respawn() {
				if (dead) {
					dead = false;
					location = server.getWorld("world").getSpawnLocation();
				}
			}
		};
	}
}
