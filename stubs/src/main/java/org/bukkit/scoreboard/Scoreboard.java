// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
	/** A copy: the caller may unregister teams while it loops. */
	Set<Team> getTeams();
	/** The team of that name, or null. */
	Team getTeam(String name);
	/** Refuses a name in use with IllegalArgumentException. */
	Team registerNewTeam(String name) throws IllegalArgumentException;
}
