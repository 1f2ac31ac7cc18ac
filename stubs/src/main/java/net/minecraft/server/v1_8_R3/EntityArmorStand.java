// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;

/** The server side of an armor stand; its state lives in the CraftArmorStand it belongs to. */
public class EntityArmorStand {
	private final CraftArmorStand bukkit;

	public EntityArmorStand(CraftArmorStand bukkit) {
		this.bukkit = bukkit;
	}

	/** Writes the stand's state into tag; false, writing nothing, once the stand is removed. */
	public boolean c(NBTTagCompound tag) {
		if (bukkit.dead) {
			return false;
		}
		if (bukkit.customName != null) {
			tag.setString("CustomName", bukkit.customName);
		}
		tag.setBoolean("CustomNameVisible", bukkit.customNameVisible);
		tag.setBoolean("Invisible", !bukkit.visible);
		tag.setBoolean("Marker", bukkit.marker);
		tag.setBoolean("NoGravity", !bukkit.gravity);
		tag.setBoolean("NoBasePlate", !bukkit.basePlate);
		return true;
	}

	/** Reads CustomName, CustomNameVisible, Invisible and Marker from tag into the stand. */
	public void f(NBTTagCompound tag) {
		if (tag.hasKey("CustomName") && !tag.getString("CustomName").isEmpty()) {
			bukkit.customName = tag.getString("CustomName");
		}
		bukkit.customNameVisible = tag.getBoolean("CustomNameVisible");
		bukkit.visible = !tag.getBoolean("Invisible");
		bukkit.marker = tag.getBoolean("Marker");
	}
}
