// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.scoreboard;

public interface Team {
	void unregister();
	/** Adds an entry, such as a player name, taking it out of any other team. */
	void addEntry(String entry);
	void setNameTagVisibility(NameTagVisibility visibility);
}
