// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityArmorStand;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftEntity implements ArmorStand {
	/**
	 * Unlike CraftBukkit, the stand's state lives in these fields, not its handle.
	 */
	public boolean visible = true, gravity = true, basePlate = true, marker;
	private final EntityArmorStand handle = new EntityArmorStand(this);

	public CraftArmorStand(Location location) {
		super(location);
	}

	public EntityArmorStand getHandle() { return handle; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }
	public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
}
