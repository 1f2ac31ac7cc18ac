/*
 * Plugin entry point: rebuilds name tags, registers listeners, the groups file and both commands,
 * then ensures the Players folder exists.
 */
package tk.dortevan.editmyname;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	public void onEnable(){
		
		// Must come before saveReload so that its static plugin field is set.
		new SaveReload(this);
		SaveReload.saveReload();
		new JoinListener(this);
		new QuitListener(this);
		new SaveReload(this);
		new GroupsFile();
		GroupsFile.createGroupsFile();
		new PlayerChat(this);
		new PlayerTeleport(this);
		new PlayerDied(this);
		new PlayerMove(this);
		new InvisiblePotion(this);
		new PlayerGroupCheck();
		getCommand("editmyname").setExecutor(new Commands(this));
		getCommand("stop").setExecutor(new SaveServerStop(this));
		
		File dir = new File("plugins//EditMyName//Players");

		if (!dir.exists()) {
			try{
			    dir.mkdir();
			}
			catch(SecurityException se){
			}
		}
	}	
}
