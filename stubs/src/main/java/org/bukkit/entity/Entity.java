// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	/** A copy of the entity's place. */
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	void remove();
	String getCustomName();
	void setCustomName(String name);
	void setCustomNameVisible(boolean flag);
}
