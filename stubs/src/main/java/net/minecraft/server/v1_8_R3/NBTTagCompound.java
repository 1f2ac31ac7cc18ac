// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	private final Map<String, Object> map = new HashMap<String, Object>();

	public void setBoolean(String key, boolean value) { map.put(key, value); }
	public void setString(String key, String value) { map.put(key, value); }
	public boolean hasKey(String key) { return map.containsKey(key); }
	public boolean getBoolean(String key) { return Boolean.TRUE.equals(map.get(key)); }
	/**
	 * Any stored value comes back as text here, whereas the game's class gives "" for a key that
	 * does not hold a string.
	 */
	public String getString(String key) { return map.containsKey(key) ? String.valueOf(map.get(key)) : ""; }
}
