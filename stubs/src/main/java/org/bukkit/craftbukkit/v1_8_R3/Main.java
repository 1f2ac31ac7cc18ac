// Stand-in for the Bukkit 1.8.8 server API (stubs/): only what EditMyName calls.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffectType;

/**
 * The console start: loads plugins/*.jar, then runs standard input's lines while 20 ticks pass a
 * second. As on a real server, where no one logs in before startup is over, the first line runs
 * once the plugins' startup tasks have had 20 ticks.
 */
public class Main {
	private static final String END = new String("end of input");

	/**
	 * Unlike CraftBukkit's Main, which parses command-line options and starts the game server,
	 * this one ignores args and plays standard input as a script of player actions and console
	 * commands, with "wait N" holding the later lines for N ticks.
	 */
	public static void main(String[] args) throws Exception {
		final CraftServer server = new CraftServer(System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				server.loadPlugin(jar);
			}
		}
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		for (int i = 0; i < 20; i++) {
			server.tick();
			Thread.sleep(50);
		}
		System.out.println("Done: the server is up");
		long waitUntil = 0;
		long next = System.nanoTime();
		while (!server.isStopped()) {
			for (String line; server.scheduler.getCurrentTick() >= waitUntil && !server.isStopped() && (line = lines.poll()) != null;) {
				if (line == END) {
					server.shutdown();
				} else if (line.startsWith("wait ")) {
					waitUntil = server.scheduler.getCurrentTick() + Long.parseLong(line.substring(5).trim());
				} else if (!line.trim().isEmpty()) {
					try {
						run(server, line.trim());
					} catch (Exception e) {
						System.out.println("Could not run '" + line + "': " + e);
					}
				}
			}
			server.tick();
			next += 50000000L;
			long sleep = next - System.nanoTime();
			if (sleep > 0) {
				Thread.sleep(sleep / 1000000L, (int) (sleep % 1000000L));
			}
		}
		System.exit(0);
	}

	private static void run(CraftServer server, String line) throws Exception {
		String[] w = line.split(" +");
		CraftPlayer p = w.length > 1 ? (CraftPlayer) server.getPlayer(w[1]) : null;
		if (w[0].equals("join")) {
			server.join(w[1], Arrays.copyOfRange(w, 2, w.length));
		} else if (w[0].equals("reload")) {
			server.reload();
		} else if (w[0].equals("list")) {
			server.list();
		} else if (!Arrays.asList("chat", "move", "tp", "effect", "kill", "quit").contains(w[0])) {
			server.dispatch(server.console, line);
		} else if (p == null) {
			System.out.println("No player " + (w.length > 1 ? w[1] : "") + " is online");
		} else if (w[0].equals("chat")) {
			String[] parts = line.split(" +", 3);
			server.chat(p, parts.length > 2 ? parts[2] : "");
		} else if (w[0].equals("move") || w[0].equals("tp")) {
			World world = w.length > 5 ? server.getWorld(w[5]) : p.getWorld();
			if (world == null) {
				System.out.println("No world " + w[5]);
				return;
			}
			Location to = new Location(world,
					Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			server.move(w[0].equals("tp") ? new PlayerTeleportEvent(p, p.getLocation(), to) : new PlayerMoveEvent(p, p.getLocation(), to));
		} else if (w[0].equals("effect")) {
			if (w[3].equals("on")) {
				p.effects.add(PotionEffectType.INVISIBILITY);
			} else {
				p.effects.remove(PotionEffectType.INVISIBILITY);
			}
		} else if (w[0].equals("kill")) {
			server.kill(p);
		} else {
			server.quit(p);
		}
	}
}
