// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
	void setVisible(boolean visible);
	void setGravity(boolean gravity);
	void setBasePlate(boolean basePlate);
}
