/*
 * Makes sure plugins/EditMyName/groups.yml exists and holds ten numbered groups, each with a
 * '&'-coloured Prefix and Suffix and, from group 2 on, a Permission node. Defaults only fill keys
 * that are absent, so values an admin has edited survive each call.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class GroupsFile {
	
	public static void createGroupsFile() {
		File file = new File("plugins//EditMyName//groups.yml");
		// createNewFile throws if the EditMyName folder does not exist yet; the exception is only
		// printed and the method goes on loading.
		if (!file.exists()) {
			try { file.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
		}
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		// The dot is Bukkit's path separator, so "1" becomes a section that holds a Prefix key.
		groups.addDefault("1.Prefix", "&aMember&7>>&e");
		groups.addDefault("1.Suffix", "&7<<");
		groups.addDefault("2.Prefix", "&6Moderator&7>>&e");
		groups.addDefault("2.Suffix", "&7<<");
		groups.addDefault("2.Permission", "editmyname.moderator");
		groups.addDefault("3.Prefix", "&4Admin&7>>&e");
		groups.addDefault("3.Suffix", "&7<<");
		groups.addDefault("3.Permission", "editmyname.admin");
		groups.addDefault("4.Prefix", "&2Developer&7>>&e");
		groups.addDefault("4.Suffix", "&7<<");
		groups.addDefault("4.Permission", "editmyname.developer");
		groups.addDefault("5.Prefix", "&dSupporter&7>>&e");
		groups.addDefault("5.Suffix", "&7<<");
		groups.addDefault("5.Permission", "editmyname.supporter");
		groups.addDefault("6.Prefix", "&5YouTuber&7>>&e");
		groups.addDefault("6.Suffix", "&7<<");
		groups.addDefault("6.Permission", "editmyname.youtuber");
		groups.addDefault("7.Prefix", "&bPremium&7>>&e");
		groups.addDefault("7.Suffix", "&7<<");
		groups.addDefault("7.Permission", "editmyname.premium");
		groups.addDefault("8.Prefix", "&9Builder&7>>&e");
		groups.addDefault("8.Suffix", "&7<<");
		groups.addDefault("8.Permission", "editmyname.builder");
		groups.addDefault("9.Prefix", "&3Forum_Moderator&7>>&e");
		groups.addDefault("9.Suffix", "&7<<");
		groups.addDefault("9.Permission", "editmyname.forummoderator");
		groups.addDefault("10.Prefix", "&1No_idea_xD_&7>>&e");
		groups.addDefault("10.Suffix", "&7<<");
		groups.addDefault("10.Permission", "editmyname.yourpermission");
		// Copies into the loaded file each default it lacks and leaves existing values unchanged,
		// so the save below only adds missing keys.
		groups.options().copyDefaults(true);
		try { groups.save(file); } catch (IOException e) { e.printStackTrace(); }
	}
}
