/*
 * Hides a player's name armor stand label while the player has the invisibility effect, and shows
 * it again once the effect ends. Any player movement starts a repeating sync task unless the one
 * whose id is in sched is still queued. That task checks every online player, and the players list
 * of names records who is hidden, so each change is applied once rather than on every pass.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class InvisiblePotion implements Listener {
	
	private main plugin;
	  
	public InvisiblePotion(main p) {
	    this.plugin = p;
	    // Registers itself with the plugin manager, so constructing this class is enough to turn
	    // it on.
	    p.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	ArrayList<String> players = new ArrayList<String>();
	/**
	 * Id of the polling task, used only to avoid starting a second one.
	 */
	int sched;
	
	@EventHandler
	public void onHavePotionEffect(PlayerMoveEvent e) {
		if (!Bukkit.getScheduler().isQueued(sched)) {
			// First run after 20 ticks, then every 10 ticks; the move event only triggers this
			// check, and its contents are never read.
			sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
				@Override
				public void run() {
					for (Player p : Bukkit.getOnlinePlayers()) {
						if (!players.contains(p.getName())) {
							if (p.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
								players.add(p.getName());
								File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
								YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
								for (Entity ent : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
									if (ent instanceof ArmorStand) {
										ArmorStand am = (ArmorStand) ent;
										if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
											am.setCustomNameVisible(false);
										}
									}
								}
							}
						} else {
							// Checked only for players already in the list, so the label is shown
							// once, when the effect is gone.
							if (!p.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
								players.remove(p.getName());
								File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
								YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
								for (Entity ent : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
									if (ent instanceof ArmorStand) {
										ArmorStand am = (ArmorStand) ent;
										if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
											am.setCustomNameVisible(true);
										}
									}
								}
							}
						}
					}
				}
			}, 20, 10);
		}
	}
}
