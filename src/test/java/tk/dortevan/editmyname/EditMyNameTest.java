/*
 * Drives EditMyName through a fresh test server for each test, in which players join, chat, run
 * commands, move, die and quit while ticks pass, and the assertions read armor stands, teams,
 * player files and printed text. Each test begins with the plugins folder deleted, so groups.yml
 * and the player files are written anew. Printed text gathers in one buffer that out() empties, so
 * each call sees only what came after the previous one. Timed behaviour is pinned by pairs of tick
 * counts: nothing after 19 ticks and the result after the 20th fixes a delay of exactly 20.
 */
package tk.dortevan.editmyname;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard.CraftTeam;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.NameTagVisibility;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plugin in the stand-in server, loaded from its plugin.yml; the working folder is target/server. */
class EditMyNameTest {
	/**
	 * Tag of a player who holds no group permission: group 1's prefix, which needs no permission,
	 * then the name and the suffix, with each & code turned into §.
	 */
	static final String STEVE = "§aMember§7>>§eSteve§7<<";
	/**
	 * Alex's tag followed by where his stand floats, two blocks above the spawn, whose y is 64.
	 */
	static final String ALEX = "§aMember§7>>§eAlex§7<< world 0.5 66.0 0.5";
	static final String HELP = "§7/editmyname tag <player> <tag>";

	ByteArrayOutputStream output = new ByteArrayOutputStream();
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		// Deleting the plugins folder means each test starts without groups.yml or player files,
		// so enabling the plugin writes them again.
		delete(new File("plugins"));
		server = new CraftServer(new PrintStream(output, true, "UTF-8"));
		// The code source of main.class is the compiled plugin folder or jar, so the built classes
		// are what run.
		server.loadPlugin(new File(main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		// players join once startup is over, as on a real server
		ticks(20);
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain or missing file, which ends the recursion there.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
		}
	}

	/** Takes what was printed so far. */
	String out() throws Exception {
		String text = output.toString("UTF-8");
		// Resetting keeps a later out() call from returning text an earlier call already took.
		output.reset();
		return text;
	}

	/** Each armor stand not removed as "name world x y z". */
	List<String> stands() {
		List<String> result = new ArrayList<String>();
		for (World world : server.worlds.values()) {
			for (Entity e : world.getEntities()) {
				// Removed entities stay in the world until the next tick, so dead ones are skipped
				// to see a removal at once.
				if (!((CraftEntity) e).dead) {
					result.add(e.getCustomName() + " " + e.getLocation());
				}
			}
		}
		return result;
	}

	CraftArmorStand stand(String world) {
		// The tests call this only where the stand they want is first in that world's list.
		return (CraftArmorStand) server.worlds.get(world).getEntities().get(0);
	}

	/** An ordinary armor stand with no name at the spawn, as a player places one. */
	void plainStand() {
		// Its custom name is null, so stands() lists it as "null world 0.5 64.0 0.5".
		server.getWorld("world").spawnEntity(server.getWorld("world").getSpawnLocation(), EntityType.ARMOR_STAND);
	}

	static String stored(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/EditMyName/Players/" + name + ".yml")).getString("ArmorStand");
	}

	@Test
	void enableWritesGroupsAndKeepsEditedValues() throws Exception {
		File file = new File("plugins/EditMyName/groups.yml");
		YamlConfiguration groups = YamlConfiguration.loadConfiguration(file);
		for (int i = 1; i <= 10; i++) {
			assertTrue(groups.getString(i + ".Prefix").endsWith("&7>>&e"));
			assertEquals("&7<<", groups.getString(i + ".Suffix"));
			// Only group 1 has no permission, so it is the group every other player falls back to.
			assertEquals(i > 1, groups.getString(i + ".Permission") != null);
		}
		assertTrue(new File("plugins/EditMyName/Players").isDirectory());
		groups.set("2.Prefix", "&cMod ");
		// Removing a key and reloading shows that enabling writes back missing defaults but leaves
		// edited values alone.
		groups.set("5.Suffix", null);
		groups.save(file);
		server.reload();
		groups = YamlConfiguration.loadConfiguration(file);
		assertEquals("&cMod ", groups.getString("2.Prefix"));
		assertEquals("&7<<", groups.getString("5.Suffix"));
	}

	@Test
	void joinGivesStandFileListNameAndTeam() {
		CraftPlayer steve = server.join("Steve");
		assertEquals(Arrays.asList(STEVE + " world 0.5 66.0 0.5"), stands());
		CraftArmorStand stand = stand("world");
		// Marker comes from the NBT round trip in onJoin, and the other flags come from the
		// setters.
		assertTrue(stand.customNameVisible && stand.marker);
		assertFalse(stand.visible || stand.gravity || stand.basePlate);
		// The file holds the full tag rather than the bare name onJoin saves, because the group
		// check that runs after it writes over that name.
		assertEquals(STEVE, stored("Steve"));
		assertEquals(STEVE, steve.listName);
		CraftTeam team = server.scoreboard.teams.get("Steve");
		assertEquals(Collections.singleton("Steve"), team.entries);
		assertEquals(NameTagVisibility.NEVER, team.nameTagVisibility);
	}

	@Test
	void lowestGroupWithPermissionWins() {
		plainStand();
		server.join("Alex", "editmyname.admin");
		server.join("Bob", "editmyname.admin", "editmyname.moderator");
		// Bob holds both permissions and gets the Moderator tag, while the plain stand keeps its
		// missing name.
		assertEquals(Arrays.asList("null world 0.5 64.0 0.5", "§4Admin§7>>§eAlex§7<< world 0.5 66.0 0.5", "§6Moderator§7>>§eBob§7<< world 0.5 66.0 0.5"), stands());
	}

	@Test
	void quitClearsStandTeamAndVanish() {
		CraftPlayer steve = server.join("Steve", "editmyname.vanish");
		server.join("Alex", "editmyname.admin");
		server.chat(steve, "/editmyname vanish");
		plainStand();
		server.quit(steve);
		// Only Steve's stand goes: Alex's stand and the plain one stay, and Steve's team and
		// vanish entry leave with him.
		assertEquals(Arrays.asList("§4Admin§7>>§eAlex§7<< world 0.5 66.0 0.5", "null world 0.5 64.0 0.5"), stands());
		assertEquals(Collections.singleton("Alex"), server.scoreboard.teams.keySet());
		assertFalse(Commands.players.contains(steve));
	}

	@Test
	void standFollowsMove() {
		plainStand();
		CraftPlayer steve = server.join("Steve");
		server.move(new PlayerMoveEvent(steve, steve.getLocation(), new Location(steve.getWorld(), 10, 64, 10)));
		assertEquals(Arrays.asList("null world 0.5 64.0 0.5", STEVE + " world 10.0 66.0 10.0"), stands());
		// The stand is raised instead of the player, so Steve stays at y 64.
		assertEquals(64.0, steve.getLocation().getY());
	}

	@Test
	void teleportRespawnsStandAtDestinationWithBareName() {
		CraftPlayer steve = server.join("Steve");
		server.join("Alex");
		server.move(new PlayerTeleportEvent(steve, steve.getLocation(), new Location(server.getWorld("world_nether"), 100, 70, 100)));
		// For 19 ticks the old stand is gone and no new one exists yet; the new one appears on the
		// 20th tick.
		ticks(19);
		assertEquals(Arrays.asList(ALEX), stands());
		ticks(1);
		// After a teleport the stand and the file carry the bare name, and the group tag is not
		// put back.
		assertEquals(Arrays.asList(ALEX, "Steve world_nether 100.0 72.0 100.0"), stands());
		assertEquals("Steve", stored("Steve"));
		assertTrue(stand("world_nether").marker);
	}

	@Test
	void deathTagsMessageRespawnsAndRebuildsStand() throws Exception {
		CraftPlayer steve = server.join("Steve");
		server.move(new PlayerMoveEvent(steve, steve.getLocation(), new Location(steve.getWorld(), 10, 64, 10)));
		server.kill(steve);
		// The death message carries the tag in place of the plain name.
		assertTrue(out().contains(STEVE + " §r§7died!"));
		assertEquals(Collections.emptyList(), stands());
		// Respawn comes 10 ticks after death, at the world spawn, and the tagged stand comes 10
		// ticks after that.
		ticks(10);
		assertFalse(steve.dead);
		assertEquals("world 0.5 64.0 0.5", steve.getLocation().toString());
		ticks(10);
		assertEquals(Arrays.asList(STEVE + " world 0.5 66.0 0.5"), stands());
	}

	@Test
	void chatShowsTagInGrey() throws Exception {
		// The % checks that the message reaches String.format as an argument: inside the format
		// string, "% s" would be read as a conversion.
		server.chat(server.join("Steve"), "100% sure");
		assertEquals("§7" + STEVE + " §r100% sure", out().trim());
	}

	@Test
	void invisibilityHidesStandNameWhileItLasts() {
		CraftPlayer steve = server.join("Steve");
		server.move(new PlayerMoveEvent(steve, steve.getLocation(), steve.getLocation()));
		ticks(5);
		// a later move starts no second check: the one check runs 20 ticks after the first move, then every 10
		server.move(new PlayerMoveEvent(steve, steve.getLocation(), steve.getLocation()));
		ticks(16);
		steve.effects.add(PotionEffectType.INVISIBILITY);
		ticks(4);
		// Counted from the first move, this is tick 25, and the check has run only at tick 20,
		// before the effect, so the name still shows; the run at 30 hides it and the run at 40
		// shows it again.
		assertTrue(stand("world").customNameVisible);
		ticks(5);
		assertFalse(stand("world").customNameVisible);
		steve.effects.clear();
		ticks(10);
		assertTrue(stand("world").customNameVisible);
	}

	@Test
	void helpForNoOrUnknownSubCommand() throws Exception {
		CraftPlayer steve = server.join("Steve");
		server.chat(steve, "/editmyname");
		assertTrue(out().contains("[Steve] " + HELP));
		// No argument, an unknown one, two words or three words all fall through to the help text.
		for (String line : new String[] { "editmyname", "editmyname foo", "editmyname foo bar", "editmyname a b c" }) {
			server.dispatch(server.console, line);
			String text = out();
			assertTrue(text.startsWith("§8>§5> §aEditMyName §5<§8< §7You can use") && text.contains(HELP), line);
		}
	}

	@Test
	void tagRenamesOwnStandListNameAndFile() throws Exception {
		CraftPlayer steve = server.join("Steve", "editmyname.changetag");
		// & codes become § and _ becomes a space, while the file keeps the & form.
		server.chat(steve, "/editmyname tag &aBig_Bob");
		assertEquals(Arrays.asList("§aBig Bob world 0.5 66.0 0.5"), stands());
		assertEquals("§aBig Bob", steve.listName);
		assertEquals("&aBig Bob", stored("Steve"));
		server.chat(server.join("Alex"), "/editmyname tag &cX");
		server.dispatch(server.console, "editmyname tag &cX");
		String text = out();
		assertTrue(text.contains("[Alex] §4Sorry! But you don't have enough permission!"));
		assertTrue(text.contains("You must be a player to execute this command!"));
		// Neither refused call spawned a stand, so only Steve's and Alex's remain.
		assertEquals(2, stands().size());
	}

	@Test
	void consoleTagsAnotherPlayer() throws Exception {
		CraftPlayer steve = server.join("Steve");
		server.dispatch(server.console, "editmyname tag Steve &aBig_Bob");
		assertEquals(Arrays.asList("§aBig Bob world 0.5 66.0 0.5"), stands());
		assertEquals("§aBig Bob", steve.listName);
		assertEquals("&aBig Bob", stored("Steve"));
		// Draining the output here limits the next check to the reply about the unknown name.
		out();
		server.dispatch(server.console, "editmyname tag Nobody &aX");
		assertTrue(out().contains("That player isn't online!"));
	}

	@Test
	void vanishHidesThenShows() {
		CraftPlayer steve = server.join("Steve", "editmyname.vanish");
		CraftPlayer alex = server.join("Alex");
		server.chat(steve, "/editmyname vanish");
		assertTrue(alex.hidden.contains(steve));
		assertFalse(stand("world").customNameVisible);
		server.chat(steve, "/editmyname vanish");
		assertFalse(alex.hidden.contains(steve));
		assertTrue(stand("world").customNameVisible);
	}

	@Test
	void removeClearsTeamsAndStandsThenKicksAndStops() throws Exception {
		server.join("Steve");
		// A team the plugin never made is removed as well.
		server.scoreboard.registerNewTeam("other");
		server.dispatch(server.console, "editmyname remove");
		assertTrue(server.scoreboard.teams.isEmpty());
		assertEquals(Collections.emptyList(), stands());
		// The kick and the stop come exactly 20 ticks after the command.
		ticks(19);
		assertFalse(server.isStopped());
		ticks(1);
		assertTrue(server.getOnlinePlayers().isEmpty());
		assertTrue(server.isStopped());
		assertTrue(out().contains("§4The server has been shut down for maintenance!"));
	}

	@Test
	void stopRemovesStandsThenStopsAndRefusesPlayerWithoutPermission() throws Exception {
		server.chat(server.join("Steve"), "/stop");
		assertTrue(out().contains("[Steve] /stop"));
		// Steve lacks the permission, so his stand stays; only the console's stop removes it.
		assertEquals(1, stands().size());
		server.dispatch(server.console, "stop");
		assertEquals(Collections.emptyList(), stands());
		ticks(19);
		assertFalse(server.isStopped());
		ticks(1);
		assertTrue(server.isStopped());
	}

	@Test
	void reloadRebuildsStandsWithGroupTags() throws Exception {
		server.join("Steve");
		server.join("Alex", "editmyname.admin");
		server.reload();
		assertEquals(Collections.emptyList(), stands());
		// Within 15 ticks every online player has a tagged stand again, and the team count shows
		// that no team was duplicated.
		ticks(15);
		assertEquals(Arrays.asList(STEVE + " world 0.5 66.0 0.5", "§4Admin§7>>§eAlex§7<< world 0.5 66.0 0.5"), stands());
		assertEquals(2, server.scoreboard.teams.size());
	}
}
