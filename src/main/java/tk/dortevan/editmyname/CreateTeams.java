package tk.dortevan.editmyname;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Puts a player in the team named after them on the main scoreboard, which hides the vanilla name
 * tag so that only the stand's name floats over the player.
 */
public class CreateTeams {
	
	public static void createTeams(Player p) {
		// The team is made only once: teleport and death call this again while it exists.
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		Team team = board.getTeam(p.getName());
		if(team == null) {
			team = board.registerNewTeam(p.getName());
			team.setNameTagVisibility(NameTagVisibility.NEVER);
		}
		team.addEntry(p.getName());
	}
}
