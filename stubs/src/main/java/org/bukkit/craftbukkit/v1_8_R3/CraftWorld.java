// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftWorld implements World {
	private final String name;
	/** The entities of every world; an entity's location tells its world. */
	private final List<CraftEntity> entities;

	public CraftWorld(String name, List<CraftEntity> entities) {
		this.name = name;
		this.entities = entities;
	}

	public String getName() { return name; }
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

	/** As on the server, a removed entity is still listed until the next tick. */
	public List<Entity> getEntities() {
		List<Entity> result = new ArrayList<Entity>();
		for (CraftEntity entity : entities) {
			if (entity.getWorld() == this) {
				result.add(entity);
			}
		}
		return result;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		CraftArmorStand stand = new CraftArmorStand(loc);
		entities.add(stand);
		return stand;
	}
}
