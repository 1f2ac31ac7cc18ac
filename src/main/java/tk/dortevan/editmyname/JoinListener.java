package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	
	private main plugin;
  
	public JoinListener(main plugin) {
	    this.plugin = plugin;
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Gives a joining player what SaveReload's delayed pass gives each online player: the file
	 * with the bare name under "ArmorStand", the name stand two blocks above, the team, and then
	 * the group tag.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Saving creates the file when it is missing.
		File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
		YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
		player.set("ArmorStand", p.getName());
		try {
			player.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Location loc = p.getLocation();
		loc.setY(loc.getY() + 2);
		ArmorStand am = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
		am.setCustomName(p.getName());
		EntityArmorStand nmsarmorstand = ((CraftArmorStand) am).getHandle();
		NBTTagCompound compoundTag = new NBTTagCompound();
		nmsarmorstand.c(compoundTag);
		compoundTag.setBoolean("Marker", true);
		nmsarmorstand.f(compoundTag);
		am.setCustomNameVisible(true);
		am.setVisible(false);
		am.setGravity(false);
		am.setBasePlate(false);
		p.setPlayerListName(p.getName());
		CreateTeams.createTeams(p);
		PlayerGroupCheck.checkGroup(p);
	}
}
