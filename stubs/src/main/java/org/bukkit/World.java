// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	String getName();
	Location getSpawnLocation();
	/** A copy: the caller may remove entities while it loops. */
	List<Entity> getEntities();
	Entity spawnEntity(Location loc, EntityType type);
}
