// Stand-in for a Bukkit server, the host program that loads plugins: it is not rebuilt, only enough of it for
// the plugins to run. Three worlds; players who join from the console; each plugin jar in plugins/ loaded and
// enabled. Lines from standard input drive it, and what it and the plugins say goes to standard output, without
// colour codes:
//   join <name>                    a player joins at 0.5 64 0.5 in world, yaw 0, pitch 0
//   op <name> / perm <name> <node> makes an operator / grants a permission
//   move <name> <x> <y> <z> [<world> [<yaw> <pitch>]]
//                                  moves the player (a PlayerMoveEvent), then says where he stands
//   as <name> /<command> [args]    the player types a command
//   <command> [args]               the console types a command
//   stop (or end of input)         disables the plugins and exits
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final CommandSender console = this::print;

	/**
	 * @param folder the server's folder, the one that holds plugins/
	 * @param out where the console's output goes
	 */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : List.of("world", "world_nether", "world_the_end")) {
			worlds.put(name, () -> name);
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.runLine(line)) {
			// each line is run by the condition
		}
		server.stop();
	}

	/**
	 * Loads and enables the plugins in plugins/.
	 */
	public void start() throws IOException {
		Bukkit.setServer(this);
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		pluginManager.loadPlugins(plugins);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			try {
				plugin.onEnable();
			} catch (RuntimeException | LinkageError e) {
				print("Error occurred while enabling " + plugin.getDescription().getFullName() + ": " + e);
			}
		}
		print("Done: " + pluginManager.getPlugins().size() + " plugins enabled. Type a line, or stop.");
	}

	/**
	 * Disables the plugins and forgets every listener.
	 */
	public void stop() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
		HandlerList.unregisterAll();
	}

	/**
	 * Runs one console line.
	 *
	 * @return false when the line was stop
	 */
	public boolean runLine(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "" -> {
			}
			case "stop" -> {
				return false;
			}
			case "join" -> {
				players.put(words[1], new StandInPlayer(this, words[1], new Location(worlds.get("world"), 0.5, 64, 0.5)));
				print(words[1] + " joined the game");
			}
			case "op" -> getPlayer(words[1]).op = true;
			case "perm" -> getPlayer(words[1]).permissions.add(words[2]);
			case "move" -> move(getPlayer(words[1]), words);
			case "as" -> dispatchCommand(getPlayer(words[1]), line.trim().split("\\s+", 3)[2].replaceFirst("^/", ""));
			default -> dispatchCommand(console, line.trim());
			}
		} catch (RuntimeException e) {
			print("Could not run '" + line + "': " + e);
		}
		return true;
	}

	/**
	 * The player moves to the location the words give. The move is a PlayerMoveEvent: cancelled, the
	 * player stays; teleported by a listener, he stays where he was sent; else he ends at its to.
	 * A move down adds the drop to his fall distance.
	 */
	private void move(StandInPlayer player, String[] words) {
		Location from = player.location;
		World world = words.length > 5 ? worlds.get(words[5]) : from.getWorld();
		if (world == null) {
			throw new IllegalArgumentException("no world " + words[5]);
		}
		float yaw = words.length > 7 ? Float.parseFloat(words[6]) : from.getYaw();
		float pitch = words.length > 7 ? Float.parseFloat(words[7]) : from.getPitch();
		Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
				Double.parseDouble(words[4]), yaw, pitch);
		if (to.getY() < from.getY()) {
			player.fallDistance += (float) (from.getY() - to.getY());
		}
		PlayerMoveEvent event = new PlayerMoveEvent(player, from.clone(), to);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && player.location == from) {
			player.location = to.clone();
		}
		Location at = player.location;
		print(player.getName() + " stands at " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " "
				+ at.getZ() + " yaw " + at.getYaw() + " pitch " + at.getPitch());
	}

	/**
	 * Finds the plugin command whose name or alias is the first word and runs it. When the plugin
	 * returns false, the command's usage goes to the sender; when it throws, the sender is told of
	 * an internal error.
	 */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		String label = words[0];
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			for (Map.Entry<String, Map<String, Object>> declared : plugin.getDescription().getCommands().entrySet()) {
				Map<String, Object> settings = declared.getValue() == null ? Map.of() : declared.getValue();
				List<String> names = new ArrayList<>(List.of(declared.getKey()));
				Object aliases = settings.get("aliases");
				if (aliases instanceof List<?> list) {
					list.forEach(alias -> names.add(alias.toString()));
				} else if (aliases != null) {
					names.add(aliases.toString());
				}
				if (names.stream().noneMatch(label::equalsIgnoreCase)) {
					continue;
				}
				Command command = new Command(declared.getKey(), String.valueOf(settings.getOrDefault("usage", "")));
				try {
					if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
						for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
							sender.sendMessage(usage);
						}
					}
				} catch (RuntimeException e) {
					sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
					print("Unhandled exception executing '" + commandLine + "' in " + plugin.getDescription().getFullName() + ": " + e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	void print(String message) {
		out.println(ChatColor.stripColor(message));
	}

	/**
	 * @return the player of that name who joined
	 */
	public StandInPlayer getPlayer(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " joined");
		}
		return player;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public File getUpdateFolderFile() {
		return new File(folder, "plugins/update");
	}

	@Override
	public void broadcastMessage(String message) {
		for (StandInPlayer player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}
}
