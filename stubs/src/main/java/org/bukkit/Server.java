// Stand-in for a Bukkit server, not a real one: loads plug-ins, drives them from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	// Blocks by "WORLD X Y Z"; a block that is not here is air.
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final CommandSender console = message -> System.out.println("[console] " + message);
	
	public Server(File pluginsFolder){
		this.pluginsFolder = pluginsFolder;
	}
	
	// Loads every jar in ./plugins, then runs console lines from standard input until it ends.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		File[] jars = server.pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars){
			server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			server.run(line);
		}
	}
	
	// Creates the main class that the loader's plugin.yml names, with data folder plugins/<name>/.
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String)description.get("name")));
		for(String command : ((Map<String, Object>)description.get("commands")).keySet()){
			commands.put(command.toLowerCase(), plugin);
		}
		plugin.onEnable();
	}
	
	public void run(String line){
		String[] words = line.trim().split(" +");
		try{
			switch(words[0]){
			case "join":
				player(words[1]).join(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
						Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
				break;
			case "perm":
				player(words[1]).grant(words[2]);
				break;
			case "sign":
			case "click":
				Player player = online(words[1]);
				String at = Integer.parseInt(words[2]) + " " + Integer.parseInt(words[3]) + " " + Integer.parseInt(words[4]);
				Block block = blocks.computeIfAbsent(player.getLocation().getWorld().getName() + " " + at, key -> new Block());
				if(words[0].equals("sign")){
					String[] lines = Arrays.copyOf((line.trim().split(" +", 6)[5] + "|||").split("\\|", -1), 4);
					pluginManager.callEvent(new SignChangeEvent(lines));
					block.lines = lines;
				}else{
					pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
				}
				if(block.lines != null){
					System.out.println("sign at " + at + ": " + String.join("|", block.lines));
				}
				break;
			default:
				if(words.length < 2 || !words[1].startsWith("/")){
					System.out.println("Unknown line: " + line);
					break;
				}
				String label = words[1].substring(1);
				JavaPlugin plugin = commands.get(label.toLowerCase());
				if(plugin == null){
					System.out.println("Unknown command: /" + label);
					break;
				}
				// The boolean that onCommand returns is ignored here; Bukkit sends the command's
				// usage from plugin.yml when it is false.
				plugin.onCommand(words[0].equals("console") ? console : online(words[0]), new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length));
			}
		}catch(Exception e){
			System.out.println("Error: " + e);
		}
	}
	
	private Player player(String name){
		return players.computeIfAbsent(name, Player::new);
	}
	
	private Player online(String name){
		Player player = players.get(name);
		if(player == null || !player.isOnline()){
			throw new IllegalStateException(name + " is not online");
		}
		return player;
	}
	
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	
	// Any world exists; it is made when first named.
	public World getWorld(String name){
		// Bukkit's getWorld gives null for a world that is not loaded; here, any name makes a
		// world.
		return worlds.computeIfAbsent(name, World::new);
	}
	
	// The player of that name, or one that was never seen and is offline.
	public OfflinePlayer getOfflinePlayer(String name){
		Player player = players.get(name);
		return player != null ? player : () -> false;
	}
}
