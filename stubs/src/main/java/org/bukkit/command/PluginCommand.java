// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command declared in a plugin's plugin.yml. */
public final class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name, usage);
		this.owner = owner;
	}

	public Plugin getPlugin() { return owner; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	/** Runs the executor and sends the declared usage when it returns false. */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor != null && executor.onCommand(sender, this, label, args);
		if (!done && usage != null && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return done;
	}
}
