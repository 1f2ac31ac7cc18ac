/*
 * Gives a player the name format of their group from groups.yml. It picks the first of groups 2 to
 * 10 whose Permission node the player holds, and falls back to group 1. The format is Prefix, then
 * the player name, then Suffix, with '&' color codes translated; for example, Prefix "&c[Admin] ",
 * name Steve and an empty Suffix give "§c[Admin] Steve". The player's stand is the one whose
 * custom name equals the translated ArmorStand entry in their file under Players. That stand is
 * renamed, the entry is overwritten with the new name and saved, and the tab-list name is set to
 * match. Nothing changes when no stand carries the stored name.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerGroupCheck {

	/**
	 * Callers must invoke this while the player's stand still carries the name stored under
	 * ArmorStand, because that stored name is the only link to the stand. The entry must be
	 * present for the comparison to run.
	 */
	public static void checkGroup(Player player) {
		// Loaded fresh on every call, so edits to groups.yml apply on the next check.
		File groupsFile = new File("plugins//EditMyName//groups.yml");
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(groupsFile);
		// Named after player.getName(); each save below writes back to this same path.
		File file = new File("plugins//EditMyName//Players//" + player.getName() + ".yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Groups are tried in order 2 to 10, and only the first held node applies, so a player
		// holding the nodes of groups 2 and 5 gets group 2's format. A path such as "2.Permission"
		// reads the Permission key under top-level section 2.
		if(player.hasPermission(groups.getString("2.Permission"))) {
			// Scanning the world of every online player lets a stand be found in any world that
			// has at least one player in it, not only the target player's own world.
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						// The stored entry is translated because custom names hold '§' codes;
						// translating an entry that was saved already translated leaves its '§'
						// codes untouched.
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							// Prefix, name and Suffix are joined before translation, so codes in
							// the prefix color the name too: "&4[Mod] &f" + "Alex" + " &7*"
							// becomes "§4[Mod] §fAlex §7*". Each group used should define both
							// Prefix and Suffix, since both go into the name.
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("2.Prefix") +player.getName() + groups.getString("2.Suffix")));
							// From here on, the comparison above reads this new value, so later
							// entities in the loops are matched against the new name rather than
							// the old one.
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("2.Prefix") + player.getName() + groups.getString("2.Suffix")));
							// The tab-list name gets the same string, but only when a stand
							// matched.
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("2.Prefix") + player.getName() + groups.getString("2.Suffix")));
							try {
								// Saving lets the next lookup, here or in the listeners that read
								// this file, find the stand under its new name.
								config.save(file);
							} catch (IOException e) {
								// A failed save is only printed. The stand and tab list already
								// show the new name while the file keeps the old one, so a later
								// lookup by the stored name misses this stand.
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("3.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("3.Prefix") +player.getName() + groups.getString("3.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("3.Prefix") + player.getName() + groups.getString("3.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("3.Prefix") + player.getName() + groups.getString("3.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("4.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("4.Prefix") +player.getName() + groups.getString("4.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("4.Prefix") + player.getName() + groups.getString("4.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("4.Prefix") + player.getName() + groups.getString("4.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}  else if(player.hasPermission(groups.getString("5.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("5.Prefix") +player.getName() + groups.getString("5.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("5.Prefix") + player.getName() + groups.getString("5.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("5.Prefix") + player.getName() + groups.getString("5.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("6.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("6.Prefix") +player.getName() + groups.getString("6.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("6.Prefix") + player.getName() + groups.getString("6.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("6.Prefix") + player.getName() + groups.getString("6.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("7.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("7.Prefix") +player.getName() + groups.getString("7.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("7.Prefix") + player.getName() + groups.getString("7.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("7.Prefix") + player.getName() + groups.getString("7.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("8.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("8.Prefix") +player.getName() + groups.getString("8.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("8.Prefix") + player.getName() + groups.getString("8.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("8.Prefix") + player.getName() + groups.getString("8.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("9.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("9.Prefix") +player.getName() + groups.getString("9.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("9.Prefix") + player.getName() + groups.getString("9.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("9.Prefix") + player.getName() + groups.getString("9.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(player.hasPermission(groups.getString("10.Permission"))) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("10.Prefix") +player.getName() + groups.getString("10.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("10.Prefix") + player.getName() + groups.getString("10.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("10.Prefix") + player.getName() + groups.getString("10.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		// Players without any group permission get group 1
		else {
			// Group 1 has no permission test, so its section needs only Prefix and Suffix.
			for (Player p : Bukkit.getOnlinePlayers()) {
				for (Entity entity : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
					if (entity instanceof ArmorStand) {
						ArmorStand armorStand = ((ArmorStand) entity);
						if (ChatColor.translateAlternateColorCodes('&', config.getString("ArmorStand")).equals(armorStand.getCustomName())) {
							// With an empty group 1 Prefix and Suffix, the stand shows the bare
							// player name, e.g. "Steve".
							armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', groups.getString("1.Prefix") +player.getName() + groups.getString("1.Suffix")));
							config.set("ArmorStand", ChatColor.translateAlternateColorCodes('&', groups.getString("1.Prefix") + player.getName() + groups.getString("1.Suffix")));
							player.setPlayerListName(ChatColor.translateAlternateColorCodes('&', groups.getString("1.Prefix") + player.getName() + groups.getString("1.Suffix")));
							try {
								config.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
}
