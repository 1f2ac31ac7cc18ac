// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
	public final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();

	public Set<Team> getTeams() { return new LinkedHashSet<Team>(teams.values()); }
	public Team getTeam(String name) { return teams.get(name); }

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		CraftTeam team = new CraftTeam(name);
		teams.put(name, team);
		return team;
	}

	public class CraftTeam implements Team {
		public final String name;
		public final Set<String> entries = new LinkedHashSet<String>();
		public NameTagVisibility nameTagVisibility = NameTagVisibility.ALWAYS;

		CraftTeam(String name) {
			this.name = name;
		}

		/**
		 * An unregistered team keeps working here, whereas in CraftBukkit any later call on it
		 * throws IllegalStateException.
		 */
		public void unregister() { teams.remove(name); }
		public void setNameTagVisibility(NameTagVisibility visibility) { nameTagVisibility = visibility; }

		public void addEntry(String entry) {
			for (CraftTeam team : teams.values()) {
				team.entries.remove(entry);
			}
			entries.add(entry);
		}
	}
}
