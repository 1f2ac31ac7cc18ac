// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
	public Location location;
	public String customName;
	public boolean customNameVisible;
	/** Removed, or for a player: died and not yet respawned. */
	public boolean dead;

	protected CraftEntity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
	public void remove() { dead = true; }

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}
}
