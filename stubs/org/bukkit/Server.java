// Stand-in for the server API's Server, with the host's part: it loads the plug-in from plugin.yml,
// lets players join and type commands, runs the clock, and reads its console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    public final File folder;
    public final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        // Replaces any earlier Server without complaint, unlike Bukkit.setServer, which refuses a
        // second one.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public JavaPlugin enable() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, String... permissions) {
        Player before = players.get(name);
        // A returning name keeps its last location and reports hasPlayedBefore; a new one starts
        // at world 0, 64, 0.
        Location location = before == null ? new Location(getWorld("world"), 0, 64, 0) : before.getLocation();
        Player player = new Player(name, Set.of(permissions), location, before != null);
        players.put(name, player);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void command(Player player, String line) {
        String[] words = line.trim().split(" +");
        for (String name : plugin.getDescription().getCommands().keySet()) {
            if (name.equalsIgnoreCase(words[0])) {
                // Calls onCommand with no permission check, and a false result sends no usage
                // message, unlike a real server.
                plugin.onCommand(player, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        player.sendMessage("Unknown command.");
    }

    public void tick(int ticks) {
        scheduler.tick(ticks);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Each console line is followed by 20 ticks of the clock.
        for (String line; (line = in.readLine()) != null; server.tick(20)) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("tp") && words.length == 8 && server.players.containsKey(words[1])) {
                server.players.get(words[1]).teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7])));
            } else if (words.length > 1 && words[1].startsWith("/") && server.players.containsKey(words[0])) {
                server.command(server.players.get(words[0]), line.substring(line.indexOf('/') + 1));
            } else {
                server.out.println("Unknown command.");
            }
        }
    }
}
