package tk.dortevan.editmyname;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Keeps the player's name stand floating over the player as they move.
 */
public class PlayerMove implements Listener{
	
	private main plugin;

	/**
	 * Constructing the listener registers it, so every instance handles events; two instances
	 * would each handle every move.
	 */
	public PlayerMove(main plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player player = e.getPlayer();
		// The event comes while the player still stands at the old place, so the stand goes to
		// the destination.
		Location loc = e.getTo().clone();
		File file = new File("plugins//EditMyName//Players//" + player.getName() + ".yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		try {
			// Only the player's own world is scanned. A NullPointerException anywhere in the scan,
			// such as from a missing "ArmorStand" key, ends it without a message.
			for (Entity entity : Bukkit.getWorld(player.getWorld().getName()).getEntities()) {
		        if (entity instanceof ArmorStand) {
		          ArmorStand armorStand = ((ArmorStand) entity);
		          if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
		        	  // Two blocks up puts the stand over the player's head.
		        	  loc.setY(loc.getY() + 2);
		        	  armorStand.teleport(loc);
		          }
		        }
			}
		} catch(NullPointerException ex) {
		}
	}

}
