/*
 * Cleans up after a player who quits. Stands in the player's current world whose custom name
 * matches their stored ArmorStand entry are removed. The main-scoreboard team named after the
 * player is unregistered if one exists, and the player is dropped from Commands.players.
 */
package tk.dortevan.editmyname;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class QuitListener implements Listener{
	
	private main plugin;
  
	public QuitListener(main plugin) {
	    this.plugin = plugin;
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		File file = new File("plugins//EditMyName//Players//" + player.getName() + ".yml");
	    YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		for (Entity entity : Bukkit.getWorld(e.getPlayer().getWorld().getName()).getEntities()) {
	      if (entity instanceof ArmorStand) {
	        ArmorStand armorStand = ((ArmorStand) entity);
	        // Both values are checked for null first, so unnamed stands, or a file without an
	        // entry, are skipped instead of compared.
	        if (armorStand.getCustomName() != null && config.getString("ArmorStand") != null
	        		&& armorStand.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")))) {
	          armorStand.remove();
	        }
	      }
		}
		
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		// getTeam returns null when no team with this name exists.
		Team team = board.getTeam(player.getName());
		if(team != null) {
			team.unregister();
		}
		
		if(Commands.players.contains(player)) {
			Commands.players.remove(player);
		}
	}

}
