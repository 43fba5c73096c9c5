// Stand-in for a Bukkit server (see README.md): loads a plugin jar through its plugin.yml, keeps one
// world and its players, and takes console lines, printing all it sends with the receiver in front.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	/**
	 * This Server has one world, named world, whereas Bukkit lists every loaded world.
	 */
	private final List<World> worlds = List.of(new World("world"));
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			tell("console", message);
		}

		public boolean isOp() {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
	}

	/** Usage: java -jar server.jar PLUGIN_JAR, then console lines on standard input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.line(line);
		}
	}

	/** Reads plugin.yml from the jar (or folder), declares its commands, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		for (Map.Entry<String, Map<String, Object>> e : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Map<String, Object> c = e.getValue() == null ? Map.of() : e.getValue();
			PluginCommand command = new PluginCommand(String.valueOf(c.getOrDefault("usage", "")));
			commands.put(e.getKey().toLowerCase(), command);
			Object aliases = c.getOrDefault("aliases", List.of());
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : List.of(aliases)) {
				commands.putIfAbsent(alias.toString().toLowerCase(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) yml.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** One console line: an action of a player, a player's /command, or a console command. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				dispatch(player(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
			} else if (w[0].equals("join")) {
				players.putIfAbsent(w[1].toLowerCase(), new Player(this, w[1]));
				pluginManager.callEvent(new PlayerJoinEvent(player(w[1])));
			} else if (w[0].equals("op")) {
				player(w[1]).setOp(true);
			} else if (w[0].equals("tp")) {
				player(w[1]).teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5])));
			} else if (w[0].equals("interact")) {
				// A right-click on a block that the main hand does nothing with comes once per hand.
				for (EquipmentSlot hand : EquipmentSlot.values()) {
					PlayerInteractEvent event = new PlayerInteractEvent(player(w[1]), hand);
					pluginManager.callEvent(event);
					if (event.isCancelled()) {
						tell("server", w[1] + "'s interaction was cancelled");
					}
				}
			} else if (w[0].equals("kill")) {
				player(w[1]).setKiller(player(w[2]));
				pluginManager.callEvent(new PlayerDeathEvent(player(w[1])));
			} else if (w[0].equals("inv")) {
				for (Object item : player(w[1]).getInventory().getContents()) {
					if (item != null) {
						tell(w[1], "item: " + item);
					}
				}
			} else if (!w[0].isEmpty()) {
				dispatch(console, line.trim());
			}
		} catch (Exception e) {
			tell("server", "error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
	}

	private void dispatch(CommandSender sender, String text) {
		String[] w = text.split("\\s+");
		PluginCommand command = commands.get(w[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + w[0]);
		} else if (!command.getExecutor().onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", w[0]));
		}
	}

	private Player player(String name) {
		Player p = players.get(name.toLowerCase());
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	public void tell(String receiver, String text) {
		out.println("[" + receiver + "] " + text);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Only a whole name, in any case, is found here; Bukkit's getPlayer also matches a player
	 * whose name starts with the text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
