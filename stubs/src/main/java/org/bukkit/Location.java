// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit;

public class Location implements Cloneable {
	/**
	 * Unlike Bukkit's Location, no yaw or pitch is kept or cloned.
	 */
	private World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public void setY(double y) { this.y = y; }

	@Override
	public Location clone() { return new Location(world, x, y, z); }

	@Override
	public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
