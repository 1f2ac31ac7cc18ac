// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	boolean hasPermission(String name);
}
