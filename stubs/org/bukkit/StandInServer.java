// Stand-in for a Bukkit server (none is served here): it loads the plug-in that plugin.yml names
// and reads console lines, doing for this plug-in what a Bukkit server does and no more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+):\\s*/(.*)");

    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();

    /** Loads and enables the plug-in, its data folder being plugins/NAME/ in the server's folder. */
    @SuppressWarnings("unchecked")
    public StandInServer(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.pluginManager = new PluginManager();
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Object> declared = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        for (String name : declared.keySet()) {
            commands.put(name, new PluginCommand());
        }
        File plugins = new File(folder, "plugins");
        plugins.mkdir();
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(plugins, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    /** One console line: join NAME [UUID], op NAME, NAME: /command ..., or a command of the console's. */
    public void type(String line) {
        String[] words = line.trim().split(" +");
        Matcher typed = PLAYER_LINE.matcher(line.trim());
        if (words[0].equals("join") && words.length > 1) {
            UUID uuid = words.length > 2 ? UUID.fromString(words[2])
                    : UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
            Player player = new OnlinePlayer(words[1], uuid);
            players.put(words[1], player);
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("op") && words.length > 1) {
            // Operators live only in memory here, unlike Bukkit, which keeps them in ops.json
            // across restarts.
            ops.add(words[1]);
        } else if (typed.matches()) {
            Player player = players.get(typed.group(1));
            if (player == null) {
                out.println("No player " + typed.group(1) + " is online.");
            } else {
                dispatch(player, typed.group(2));
            }
        } else if (!line.isBlank()) {
            dispatch(new Console(), line.trim().replaceFirst("^/", ""));
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            // The boolean from execute is dropped, unlike Bukkit, which sends the command's usage
            // message when an executor returns false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The console holds every permission; a player holds one when an operator. */
    private class Console implements CommandSender {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return isOp();
        }

        public boolean isOp() {
            return true;
        }
    }

    private class OnlinePlayer extends Console implements Player {
        private final String name;
        private final UUID uuid;

        OnlinePlayer(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        /**
         * Permissions follow op status alone here; Bukkit also applies the defaults of permissions
         * declared in plugin.yml.
         */
        public boolean isOp() {
            return ops.contains(name);
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public String getName() {
            return name;
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(new File("."), System.out);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.type(line);
        }
    }
}
