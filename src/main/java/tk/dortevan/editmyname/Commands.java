/*
 * Handles the /editmyname command by argument count: none shows help, one picks remove or vanish,
 * two renames the sender's tag, three renames another player's tag, and any other count shows
 * help. Each player's tag is kept under the ArmorStand key of
 * plugins/EditMyName/Players/<name>.yml in '&' colour-code form. A name armor stand is found by
 * comparing its custom name with that stored value after colour translation, so the file and the
 * stand's name must stay in step. Vanish state lives in the shared static players list. Every path
 * for this command returns true.
 */
package tk.dortevan.editmyname;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class Commands implements CommandExecutor {
	
	/**
	 * Plugin instance, used as the owner of the delayed shutdown tasks that the remove branches
	 * schedule.
	 */
	private main plugin;
	  
	public Commands(main p) {
	    this.plugin = p;
	}
	
	/**
	 * Players who are vanished through /editmyname vanish; being in the list decides whether the
	 * next vanish call hides or shows. Static, so every Commands instance shares it.
	 */
	public static ArrayList<Player> players = new ArrayList<Player>();
	
	/**
	 * Command /editmyname
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("editmyname")) {
			if (args.length == 0) {	// HelpPlayer()
				if (sender instanceof Player) {
					Player p = (Player) sender;
					HelpPlayer(p);
				return true;
				} else {
					HelpSender(sender);
					return true;
				}
				
			} else if (args.length == 2) {
		// TAG
				if (args[0].equalsIgnoreCase("tag")) { // Changetag
					if (sender instanceof Player) {
						// player command /editmyname tag < tag >
						Player p = (Player) sender;
						if (p.hasPermission("editmyname.changetag")) {
							// The YAML file is loaded fresh on each call, so edits made to it on
							// disk are seen at once.
							File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
							YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
							// Only armor stands in the sender's own world are searched. Every
							// stand whose name equals the translated stored tag is renamed, and
							// the file is saved once per match. If no stand matches, the file and
							// list name are left as they were, but the confirmation below is still
							// sent.
							for (Entity ent : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
								if (ent instanceof ArmorStand) {
									if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(ent.getCustomName())) {
										// Worked example: "/editmyname tag &aBob_the_Builder"
										// gives args[1] "&aBob_the_Builder". Underscores stand in
										// for spaces because a space would split the argument, so
										// it becomes "&aBob the Builder", and translation then
										// turns it into "§aBob the Builder".
										ent.setCustomName(ChatColor.translateAlternateColorCodes('&', args[1].replaceAll("_", " ")));
										p.setPlayerListName(ChatColor.translateAlternateColorCodes('&', args[1].replaceAll("_", " ")));
										// The '&' form is stored untranslated, so every later
										// lookup must translate it again before comparing, as the
										// check above does.
										player.set("ArmorStand", args[1].replaceAll("_", " "));
										try { player.save(file); } catch (IOException e) { e.printStackTrace(); }
									}
								}
							}
				            p.sendMessage("§8>§5> §aEditMyName §5<§8< §7Your new name is: §r" + ChatColor.translateAlternateColorCodes('&', args[1].replaceAll("_", " ")));
							return true;
						} else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
				            return true;
						}
					} else {
						sender.sendMessage("§8>§5> §aEditMyName §5<§8< §7You must be a player to execute this command!");
						return true;
					}
				} else {
					// A two-argument command other than "tag" falls back to the help text.
					if (sender instanceof Player) {
						Player p = (Player) sender;
						HelpPlayer(p);
						return true;
					} else {
						HelpSender(sender);
						return true;
					}
				}
		// ---		
			} else if (args.length == 3) {
		// TAG
				if (args[0].equalsIgnoreCase("tag")) { // Changetag
					if (sender instanceof Player) {
						// player command /editmyname tag <player> <tag>
						Player p = (Player) sender;
						if (p.hasPermission("editmyname.changetag")) {
							// Looks up an online player by name; null ends the command with a
							// message and changes nothing.
							Player target = Bukkit.getPlayer(args[1]);
							if (target == null) {
								p.sendMessage("§8>§5> §aEditMyName §5<§8< §7That player isn't online!");
								return true;
							} else {
								File file = new File("plugins//EditMyName//Players//" + target.getName() + ".yml");
								YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
								// Same rename as the two-argument form, but it uses the target's
								// world, file and list name; the sender only gets the
								// confirmation.
								for (Entity ent : Bukkit.getWorld(target.getWorld().getName()).getEntities()) {
									if (ent instanceof ArmorStand) {
										if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(ent.getCustomName())) {
											ent.setCustomName(ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
											target.setPlayerListName(ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
											player.set("ArmorStand", args[2].replaceAll("_", " "));
											try { player.save(file); } catch (IOException e) { e.printStackTrace(); }
										}
									}
								}
								p.sendMessage("§8>§5> §aEditMyName §5<§8< §7You changed the name of §e" + target.getName() + " §7to: §r" + ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
								return true;
							}
						} else {
							p.sendMessage("§4Sorry! But you don't have enough permission!");
					        return true;
						}
					} else {
						// console command /editmyname tag <player> <tag>
						Player target = Bukkit.getPlayer(args[1]);
						if (target == null) {
							sender.sendMessage("§8>§5> §aEditMyName §5<§8< §7That player isn't online!");
							return true;
						} else {
							File file = new File("plugins//EditMyName//Players//" + target.getName() + ".yml");
							YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
							for (Entity ent : Bukkit.getWorld(target.getWorld().getName()).getEntities()) {
								if (ent instanceof ArmorStand) {
									if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(ent.getCustomName())) {
										ent.setCustomName(ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
										target.setPlayerListName(ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
										player.set("ArmorStand", args[2].replaceAll("_", " "));
										try { player.save(file); } catch (IOException e) { e.printStackTrace(); }
									}
								}
							}
							sender.sendMessage("§8>§5> §aEditMyName §5<§8< §7You changed the name of §e" + target.getName() + " §7to: §r" + ChatColor.translateAlternateColorCodes('&', args[2].replaceAll("_", " ")));
							return true;
						}
					}
				} else {
					if (sender instanceof Player) {
						Player p = (Player) sender;
						HelpPlayer(p);
						return true;
					} else {
						HelpSender(sender);
						return true;
					}
				}
// --- 		
			} else if (args.length == 1) {
		// REMOVE
				if (args[0].equalsIgnoreCase("remove")) { // Remove
					// console command /editmyname remove
					if (sender instanceof Player) {
						// player comman /editmyname remove
						Player p = (Player) sender;
						// remove needs editmyname.admin rather than the changetag node.
						if (p.hasPermission("editmyname.admin")) {
							// Unregisters every team on the main scoreboard, whichever code
							// created it.
							for (Team board : Bukkit.getScoreboardManager().getMainScoreboard().getTeams()) {
								board.unregister();
							}
							// For each online player, the stand matching that player's stored tag
							// is removed from their world. Stands for players who are offline are
							// not looked up.
							for (Player players : Bukkit.getOnlinePlayers()) {
								File file = new File("plugins//EditMyName//Players//" + players.getName() + ".yml");
								YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
								for (Entity ent : Bukkit.getWorld(players.getWorld().getName()).getEntities()) {
									if (ent instanceof ArmorStand) {
										ArmorStand am = (ArmorStand) ent;
										if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
											am.remove();
										}
									}
								}
							}
							// Server Shutdown
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
								@Override
								public void run() {
									// Runs 20 ticks (one second at the normal tick rate) after the
									// command, after the removals above. Every online player is
									// kicked before shutdown is called.
									for(Player players : Bukkit.getOnlinePlayers()) {
										players.kickPlayer("§4The server has been shut down for maintenance!");
									}
									Bukkit.getServer().shutdown();
								}
							}, 20);
							return true;
				        } else {
				        	p.sendMessage("§4Sorry! But you don't have enough permission!");
					        return true;
				        }
					} else {
						// Console copy of the admin remove path, with no permission check.
						for (Team board : Bukkit.getScoreboardManager().getMainScoreboard().getTeams()) {
							board.unregister();
						}
						for (Player players : Bukkit.getOnlinePlayers()) {
							File file = new File("plugins//EditMyName//Players//" + players.getName() + ".yml");
							YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
							for (Entity ent : Bukkit.getWorld(players.getWorld().getName()).getEntities()) {
								if (ent instanceof ArmorStand) {
									ArmorStand am = (ArmorStand) ent;
									if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
										am.remove();
									}
								}
							}
						}
						// Server Shutdown
						Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
							@Override
							public void run() {
								for(Player players : Bukkit.getOnlinePlayers()) {
									players.kickPlayer("§4The server has been shut down for maintenance!");
								}
								Bukkit.getServer().shutdown();
							}
						}, 20);
						return true;
					}
				}
		// VANISH
				else if (args[0].equalsIgnoreCase("vanish")) { // Vanish
					// console command /editmyname vanish
					if (sender instanceof Player) {
						// player command /editmyname vanish
						Player p = (Player) sender;
						if (p.hasPermission("editmyname.vanish")) {
							// Toggle: a player not in the list is hidden now, and a player already
							// in it is shown again.
							if (!players.contains(p)) {
								players.add(p);
								File file = new File("plugins//EditMyName//Players//" + p.getName() + ".yml");
								YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
								for (Entity ent : Bukkit.getWorld(p.getWorld().getName()).getEntities()) {
									if (ent instanceof ArmorStand) {
										ArmorStand am = (ArmorStand) ent;
										if (ChatColor.translateAlternateColorCodes('&', player.getString("ArmorStand")).equals(am.getCustomName())) {
											// Only the label is hidden; the stand entity stays in
											// the world.
											am.setCustomNameVisible(false);
										}
									}
								}
								// Hides p from every online player; p itself is included in this
								// loop.
								for (Player player1 : Bukkit.getOnlinePlayers()) {
									player1.hidePlayer(p);
								}
								return true;
							} else {
								// Reverse of the branch above: list entry removed, label shown, p
								// shown to every online player.
								players.remove(p);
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
								for (Player player1 : Bukkit.getOnlinePlayers()) {
									player1.showPlayer(p);
								}
								return true;
							}
				        } else {
				        	p.sendMessage("§4Sorry! But you don't have enough permission!");
					        return true;
				        }
					} else {
						// Vanish has no console form because it acts on the sender.
						sender.sendMessage("§8>§5> §aEditMyName §5<§8< §7You must be a player to execute this command!");
						return true;
					}
			    } else {
			    	if (sender instanceof Player) {
						Player p = (Player) sender;
						HelpPlayer(p);
						return true;
					} else {
						HelpSender(sender);
						return true;
					}
			    }
			} else {
		// Any other argument count: show the help
				if (sender instanceof Player) {
					Player p = (Player) sender;
					HelpPlayer(p);
					return true;
				} else {
					HelpSender(sender);
					return true;
				}
			}
		}
		// Reached only when this executor gets a command not named editmyname; returning false
		// makes Bukkit show that command's usage.
		return false;
	}
	
	/**
	 * Sends the same five usage lines as HelpSender; both exist so the dispatch above can pass
	 * either a Player or any other sender.
	 */
	public void HelpPlayer(Player p) {
		p.sendMessage("§8>§5> §aEditMyName §5<§8< §7You can use");
		p.sendMessage("§7/editmyname tag <tag>");
		p.sendMessage("§7/editmyname tag <player> <tag>");
		p.sendMessage("§7/editmyname vanish");
		p.sendMessage("§7/editmyname remove");
	}
	/**
	 * Copy of HelpPlayer's text for senders that are not players, such as the console.
	 */
	public void HelpSender(CommandSender sender) {
		sender.sendMessage("§8>§5> §aEditMyName §5<§8< §7You can use");
		sender.sendMessage("§7/editmyname tag <tag>");
		sender.sendMessage("§7/editmyname tag <player> <tag>");
		sender.sendMessage("§7/editmyname vanish");
		sender.sendMessage("§7/editmyname remove");
	}

}
