// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
