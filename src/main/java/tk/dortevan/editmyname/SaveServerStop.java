/*
 * Takes over the stop command so that name-tag armor stands are removed before the server shuts
 * down. The console always takes this path, and a player needs bukkit.command.stop or
 * minecraft.command.stop. A stand is removed when its custom name equals the colour-translated
 * "ArmorStand" value in an online player's file, the same test SaveReload uses.
 */
package tk.dortevan.editmyname;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class SaveServerStop implements CommandExecutor {
    
	/**
	 * Used only as the owner of the delayed shutdown task.
	 */
	private main plugin;
     
    public SaveServerStop(main p) {
		plugin = p;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("stop")){
			if (!(sender instanceof Player)) {
				for(Player p1 : Bukkit.getOnlinePlayers()){	
		    		// Each online player's file is read once per stand. If the "ArmorStand" key is
		    		// absent the value is null, and no stand is removed for that player.
		    		for (Entity ent : Bukkit.getWorld(p1.getWorld().getName()).getEntities()) {
		                if (ent instanceof ArmorStand) {
		                	ArmorStand am = (ArmorStand) ent;
		                	File file = new File("plugins//EditMyName//Players//"+p1.getName()+".yml");
		        			YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
		        			if (am.getCustomName() != null && player.getString("ArmorStand") != null
		        					&& am.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")))){
		        				am.remove();
		                	}
		                }
		            }
		    	}
				// The command returns at once, and the shutdown runs from this task 20 ticks
				// later.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
					public void run(){
						Bukkit.getServer().shutdown();
					}
				}, 20L);
				return true;
			}
			Player p = (Player) sender;
			if(p.hasPermission("bukkit.command.stop") || p.hasPermission("minecraft.command.stop")){
				for(Player p1 : Bukkit.getOnlinePlayers()){	
		    		for (Entity ent : Bukkit.getWorld(p1.getWorld().getName()).getEntities()) {
		                if (ent instanceof ArmorStand) {
		                	ArmorStand am = (ArmorStand) ent;
		                	File file = new File("plugins//EditMyName//Players//"+p1.getName()+".yml");
		        			YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
		        			if (am.getCustomName() != null && player.getString("ArmorStand") != null
		        					&& am.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")))){
		        				am.remove();
		                	}
		                }
		            }
		    	}
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
					public void run(){
						Bukkit.getServer().shutdown();
					}
				}, 20L);
				return true;
			}
		}
		// Reached by a player who lacks both permissions. Returning false makes Bukkit show the
		// command's usage message.
		return false;
	}
}
