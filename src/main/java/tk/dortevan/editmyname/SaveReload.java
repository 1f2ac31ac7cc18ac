/*
 * Rebuilds players' floating name tags after the plugin loads. saveReload first removes each armor
 * stand in an online player's world whose custom name matches the colour-translated "ArmorStand"
 * value in that player's YAML file. It also unregisters the main-scoreboard team named after the
 * player. Fifteen ticks later a task stores each player's name under that key, spawns a new stand
 * above them and hands the player to CreateTeams and PlayerGroupCheck.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;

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
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class SaveReload {

	/**
	 * Static so that saveReload can schedule with it; it is set by the constructor, which must run
	 * before saveReload is called.
	 */
	private static main plugin;
     
    public SaveReload(main p) {
		plugin = p;
	}
    
	public static void saveReload(){
		
    	for(Player p : Bukkit.getOnlinePlayers()){
    		// Each world is scanned once for every online player in it, so a stand is removed only
    		// when it carries the name stored for the current player.
    		for (Entity ent : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
                if (ent instanceof ArmorStand) {
                	ArmorStand am = (ArmorStand) ent;
                	File file = new File("plugins//EditMyName//Players//"+p.getName()+".yml");
        			if(!file.exists()){
        				try {
        					file.createNewFile();
        					} catch (IOException e) {
        						e.printStackTrace();
        					}
        			}
        			YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
        			// Example: a stored "&aX" becomes the green colour code followed by X, and it
        			// must equal the stand's name exactly.
        			if (am.getCustomName() != null && player.getString("ArmorStand") != null
        					&& am.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")))){
        				am.remove();
                	}
        			try {
        				player.save(file);
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
                }
            }
    		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
    		Team team = board.getTeam(p.getName());
    		if(team != null){
    			team.unregister();
    		}
    	}
    	Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
			public void run(){
    	    	for(Player p : Bukkit.getOnlinePlayers()){	
    	    		Location loc = p.getLocation();
    	    		File file = new File("plugins//EditMyName//Players//"+p.getName()+".yml");
    	    		YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
    	    		// The next saveReload or stop command compares stands against this value to
    	    		// find and remove this stand.
    	    		player.set("ArmorStand", p.getName());
    	    		try {
    	    			player.save(file);
    	    		} catch (IOException e1) {
    	    			e1.printStackTrace();
    	    		}
    	        	// Two blocks up from the player's feet puts the tag above their head.
    	        	loc.setY(loc.getY() + 2);
    	    		ArmorStand am = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
    	    		// Turn the armor stand into an invisible marker that only shows the name
    	    		EntityArmorStand nmsarmorstand = ((CraftArmorStand) am).getHandle();
    	    		NBTTagCompound compoundTag = new NBTTagCompound();
    	    		nmsarmorstand.c(compoundTag);
    	    		compoundTag.setBoolean("Marker", true);
    	    		compoundTag.setString("CustomName", p.getName());
    	    		compoundTag.setBoolean("CustomNameVisible", true);
    	    		compoundTag.setBoolean("Invisible", true);
    	    		nmsarmorstand.f(compoundTag);
    	    		am.setGravity(false);
    	    		am.setBasePlate(false);
    	        	CreateTeams.createTeams(p);
    	    		PlayerGroupCheck.checkGroup(p);
    	    	}
			}
    	}, 15);
	}
}
