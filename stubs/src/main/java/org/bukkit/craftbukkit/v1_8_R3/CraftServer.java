// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/** The server: worlds, players, plugins and their listeners, commands, tasks and teams. */
public class CraftServer implements Server, PluginManager, ScoreboardManager {
	public final PrintStream out;
	public final List<CraftEntity> entities = new ArrayList<CraftEntity>();
	public final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	public final CraftScheduler scheduler = new CraftScheduler();
	public final CraftScoreboard scoreboard = new CraftScoreboard();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private boolean stopped;

	public final CommandSender console = new CommandSender() {
		public String getName() { return "CONSOLE"; }
		public void sendMessage(String message) { out.println(message); }
		public boolean hasPermission(String name) { return true; }
	};

	public CraftServer(PrintStream out) {
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new CraftWorld(name, entities));
		}
		Bukkit.setServer(this);
	}

	public World getWorld(String name) { return worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<World>(worlds.values()); }
	/**
	 * Only an exact name, in any letter case, is found here; Bukkit's getPlayer also matches a
	 * name that starts with the given text.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
	public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<CraftPlayer>(players.values()); }
	public PluginManager getPluginManager() { return this; }
	public ScoreboardManager getScoreboardManager() { return this; }
	public Scoreboard getMainScoreboard() { return scoreboard; }
	public CraftScheduler getScheduler() { return scheduler; }
	public boolean isStopped() { return stopped; }

	/** Loads a plugin jar or classes folder by its plugin.yml and enables it. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(this, file);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Disables every plugin, drops its listeners, tasks and commands, and loads it again. */
	public void reload() throws Exception {
		for (JavaPlugin plugin : new ArrayList<JavaPlugin>(plugins)) {
			plugins.remove(plugin);
			scheduler.cancelTasks(plugin);
			for (Object[] handler : new ArrayList<Object[]>(handlers)) {
				if (handler[0] == plugin) {
					handlers.remove(handler);
				}
			}
			loadPlugin(JavaPluginLoader.disablePlugin(plugin));
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are seen here, whereas Bukkit also registers the non-public
		// @EventHandler methods a listener declares.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	/** Hands the event to the handlers of exactly its class; a handler's failure is printed. */
	public void callEvent(Object event) {
		// Handlers run in the order they were registered, ignoring the priority and
		// ignoreCancelled set on @EventHandler, both of which Bukkit honours.
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0] == event.getClass()) {
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Runs a command line, without its slash, as sender. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : plugins) {
			for (PluginCommand command : JavaPluginLoader.getCommands(plugin)) {
				if (command.getName().equalsIgnoreCase(words[0])) {
					try {
						command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
					} catch (RuntimeException e) {
						sender.sendMessage("An internal error occurred while attempting to perform this command");
						e.printStackTrace();
					}
					return;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public CraftPlayer join(String name, String... permissions) {
		CraftPlayer player = new CraftPlayer(this, name, worlds.get("world").getSpawnLocation(), permissions);
		players.put(name.toLowerCase(), player);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** A text starting with / runs that command as the player; any other is chat. */
	public void chat(CraftPlayer player, String text) {
		// A command goes straight to dispatch, whereas Bukkit first fires
		// PlayerCommandPreprocessEvent, which listeners can cancel or change.
		if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		callEvent(event);
		out.println(String.format(event.getFormat(), player.getName(), event.getMessage()));
	}

	/** A PlayerMoveEvent or PlayerTeleportEvent while the player stands at the old place, then the player moves. */
	public void move(PlayerMoveEvent event) {
		callEvent(event);
		event.getPlayer().teleport(event.getTo());
	}

	public void kill(CraftPlayer player) {
		player.dead = true;
		PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
		callEvent(event);
		if (event.getDeathMessage() != null) {
			out.println(event.getDeathMessage());
		}
	}

	public void quit(CraftPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
	}

	/** The tasks due run, then removed entities leave the worlds. */
	public void tick() {
		if (!stopped) {
			scheduler.tick();
			entities.removeIf(e -> e.dead);
		}
	}

	/** Prints every entity not removed, online player and team. */
	public void list() {
		for (World world : worlds.values()) {
			for (Object o : world.getEntities()) {
				CraftEntity e = (CraftEntity) o;
				if (!e.dead) {
					out.println("entity ARMOR_STAND name=" + (e.customName == null ? "none" : e.customName) + " shown=" + e.customNameVisible + " at " + e.location);
				}
			}
		}
		for (CraftPlayer p : players.values()) {
			List<String> hiddenFrom = new ArrayList<String>();
			for (CraftPlayer other : players.values()) {
				if (other.hidden.contains(p)) {
					hiddenFrom.add(other.getName());
				}
			}
			out.println("player " + p.getName() + " list=" + p.listName + " at " + p.location + " hiddenFrom=" + hiddenFrom
					+ " effects=" + p.effects + (p.dead ? " dead" : " alive"));
		}
		for (CraftScoreboard.CraftTeam team : scoreboard.teams.values()) {
			out.println("team " + team.name + " entries=" + team.entries + " nametag=" + team.nameTagVisibility);
		}
	}

	/** Stops the server: no tick passes after this. */
	public void shutdown() {
		// Only a flag is set and a line printed; Bukkit's shutdown also disables plugins and kicks
		// players.
		if (!stopped) {
			stopped = true;
			int left = 0;
			for (World world : worlds.values()) {
				left += world.getEntities().size();
			}
			out.println("Server stopped, " + left + " entities left in the worlds");
		}
	}
}
