/*
 * On death, sets the death message from the player's stored tag and removes the matching name
 * armor stands. It forces a respawn after 10 ticks, and at 20 ticks spawns a new stand above the
 * player, restores the list name and calls CreateTeams.createTeams. Both delays are scheduled from
 * the same event, so the respawn runs before the rebuild that reads the player's new location.
 */
package tk.dortevan.editmyname;

import java.io.File;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDied implements Listener  {
	
	private main plugin;
	  
	public PlayerDied(main p) {
	    this.plugin = p;
	    p.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void PlayerDiedEvent(PlayerDeathEvent e) {
		final Player p = e.getEntity();
		File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
		YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
		
		// Underscores become spaces, then '&' codes are translated; the appended text already uses
		// section-sign codes, which translation leaves as they are.
		e.setDeathMessage(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand").replaceAll("_", " ") + " §r§7died!"));
		
		// The world of every online player is scanned, so a matching stand goes from any of those
		// worlds, and a world holding several players is scanned once per player.
		for (Player p1 : Bukkit.getOnlinePlayers()) {
			for (Entity ent : Bukkit.getWorld(p1.getWorld().getName()).getEntities()) {
				if (ent instanceof ArmorStand) {
					ArmorStand am = (ArmorStand) ent;
					if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
						am.remove();
					}
				}
			}
		}
		
		Respawn(p);
		
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
				YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
				// By now the player has respawned, so this is the respawn point, raised by 2
				// blocks on Y to hold the label above the head.
				Location loc = p.getLocation();
		        loc.setY(loc.getY() + 2);
				ArmorStand am = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
				am.setCustomName(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")));
				// turn the armor stand into a marker through its NBT data
				EntityArmorStand nmsarmorstand = ((CraftArmorStand)am).getHandle();
				NBTTagCompound compoundTag = new NBTTagCompound();
				nmsarmorstand.c(compoundTag);
				compoundTag.setBoolean("Marker", true);
				nmsarmorstand.f(compoundTag);
				// Name shown, body hidden, no gravity and no base plate, so only the floating
				// label can be seen.
				am.setCustomNameVisible(true);
				am.setVisible(false);
				am.setGravity(false);
				am.setBasePlate(false);
				p.setPlayerListName(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")));
				CreateTeams.createTeams(p);
			}
		}, 20);
	}
	
	public void Respawn(final Player p) {
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				// Forces the respawn through the Spigot API, so the player does not have to press
				// respawn on the death screen.
				p.spigot().respawn();
			}
		}, 10);
	}
}
