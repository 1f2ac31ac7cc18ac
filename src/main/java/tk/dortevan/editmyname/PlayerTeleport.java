/*
 * Rebuilds a player's name-tag stand around a teleport. Each loaded world is searched for stands
 * whose custom name equals the player's stored ArmorStand entry; each match is removed and a task
 * is scheduled 20 ticks later. That task resets the stored entry to the bare player name and
 * spawns a fresh stand two blocks above the player. It then sets the tab-list name to that bare
 * name and calls CreateTeams.createTeams. The constructor registers the listener, so creating it
 * is enough.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class PlayerTeleport implements Listener{
	
	private main plugin;

	public PlayerTeleport(main plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		Player player = e.getPlayer();
		for (World world : Bukkit.getWorlds()) {
		for (Entity entity : world.getEntities()) {
	      if (entity instanceof ArmorStand) {
	        ArmorStand stand = ((ArmorStand) entity);
	        File file = new File("plugins//EditMyName//Players//" + player.getName() + ".yml");
	        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
	        try {
	        // A stand with no custom name, or a player file without an ArmorStand entry, throws
	        // here, and the empty catch skips it.
	        if (stand.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")))) {
	        	stand.remove();
	            	Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						@Override
						public void run() {
							// The file is read again inside the task because the task runs later
							// and writes the entry itself.
							File file = new File("plugins//EditMyName//Players//" + player.getName() + ".yml");
					        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
				        	config.set("ArmorStand", player.getName());
				            try {
				              config.save(file);
				            } catch (IOException e1) {
				              e1.printStackTrace();
				            }
							// Read when the task runs, after the teleport has happened, so the
							// stand appears at the destination.
							Location loc = player.getLocation();
						    loc.setY(loc.getY() + 2.0D);
						    ArmorStand armorStand = (ArmorStand)loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
						    armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")));
						    
						    EntityArmorStand nmsarmorstand = ((CraftArmorStand)armorStand).getHandle();
						    NBTTagCompound compoundTag = new NBTTagCompound();
						    // Marker is set to true on the compound between the calls to c and f.
						    nmsarmorstand.c(compoundTag);
						    compoundTag.setBoolean("Marker", true);
						    nmsarmorstand.f(compoundTag);
						    
						    armorStand.setCustomNameVisible(true);
						    armorStand.setVisible(false);
						    armorStand.setGravity(false);
						    armorStand.setBasePlate(false);
						    
						    player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")));
				        	CreateTeams.createTeams(player);
						}
	            	}, 20L);
	          }
	        } catch(NullPointerException ex) {
	        	
	        }
	      }
		}
		}
	}

}
