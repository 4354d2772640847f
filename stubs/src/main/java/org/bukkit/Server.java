package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server. It loads one plug-in as its plugin.yml describes, keeps the
 * plug-in's commands and the online players, and runs console lines (see README). Everything
 * sent or shown is printed with colour codes stripped.
 */
public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final CommandSender console = new CommandSender("console");
	private final StringBuilder output = new StringBuilder();
	private final JavaPlugin plugin;

	/**
	 * Loads the plug-in whose plugin.yml the class loader holds, with its data folder in
	 * plugins/NAME under the server folder, declares its commands and enables it.
	 */
	public Server(File folder, ClassLoader loader) throws Exception {
		this.folder = folder;
		Bukkit.server = this;
		Map<?, ?> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new PluginCommand((String) name));
		}
		plugin.setEnabled(true);
	}

	/**
	 * Starts a server in the folder args[1] on the plug-in jar args[0], then runs the lines read
	 * from standard input until stop or their end.
	 */
	public static void main(String[] args) throws Exception {
		URL jar = new File(args[0]).toURI().toURL();
		Server server = new Server(new File(args[1]), new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()));
		System.out.print(server.output());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				System.out.print(line.trim().isEmpty() ? "" : server.run(line));
			} catch (RuntimeException e) {
				System.out.print(server.output());
				System.out.println(e);
			}
		}
		System.out.print(server.run("stop"));
	}

	/**
	 * Runs one console line and gives back what it printed.
	 */
	public String run(String line) {
		String[] words = line.trim().split(" +");
		String rest = line.trim().substring(words[0].length()).trim();
		if (words[0].equals("join")) {
			Player player = new Player(words[1]);
			for (int i = 2; i < words.length; i++) {
				if (words[i].equals("op")) {
					player.op = true;
				} else {
					player.permissions.add(words[i]);
				}
			}
			players.put(words[1].toLowerCase(), player);
			print(words[1] + " joined");
		} else if (words[0].equals("move")) {
			boolean cancelled = pluginManager.callEvent(new PlayerMoveEvent(online(words[1]))).isCancelled();
			print(words[1] + "'s move " + (cancelled ? "was cancelled" : "went through"));
		} else if (words[0].equals("click")) {
			Inventory inventory = online(words[1]).getOpenInventory();
			if (inventory == null) {
				throw new IllegalArgumentException(words[1] + " has no inventory open");
			}
			boolean cancelled = pluginManager.callEvent(new InventoryClickEvent(inventory)).isCancelled();
			print(words[1] + "'s click in slot " + words[2] + " " + (cancelled ? "was cancelled" : "went through"));
		} else if (words[0].equals("stop")) {
			pluginManager.disablePlugin(plugin);
		} else if (words[0].equals("console") || rest.startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? console : online(words[0]);
			dispatch(sender, rest.replaceFirst("^/", "").split(" +"));
		} else {
			Player player = online(words[0]);
			if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player)).isCancelled()) {
				for (Player all : players.values()) {
					all.sendMessage("<" + player.getDisplayName() + "> " + rest);
				}
			}
		}
		return output();
	}

	/**
	 * A typed command goes to its own executor, else to the plug-in.
	 */
	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || !plugin.isEnabled()) {
			sender.sendMessage("Unknown command.");
			return;
		}
		CommandExecutor executor = command.getExecutor() != null ? command.getExecutor() : plugin;
		executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("No player named " + name + " is online");
		}
		return player;
	}

	public void print(String line) {
		output.append(ChatColor.stripColor(line)).append('\n');
	}

	/**
	 * What was printed since the last call.
	 */
	public String output() {
		String printed = output.toString();
		output.setLength(0);
		return printed;
	}

	/**
	 * The online player with that name in any case, or null.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * The server folder.
	 */
	public File getWorldContainer() {
		return folder;
	}

}
