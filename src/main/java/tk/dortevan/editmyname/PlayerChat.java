/*
 * Rewrites each chat line so it starts with the speaker's tag, read from their Players/<name>.yml
 * file and coloured from its '&' codes, followed by the message.
 */
package tk.dortevan.editmyname;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener  {
	
	private main plugin;
	  
	public PlayerChat(main p) {
	    this.plugin = p;
	    p.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
	    // Read fresh for every message. The player's own name is not part of the format; only the
	    // tag is shown.
	    YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
	    // the message goes in through the %2$s placeholder so that '%' in chat is not parsed as format
	    e.setFormat("§7" + ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")) + " §r%2$s");
	}
}
