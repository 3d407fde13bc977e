/*
 * Stand-in for the Bukkit server API, not a Minecraft server: it loads plug-ins from their
 * plugin.yml, runs their commands, listeners and timers at 20 ticks a second, and reads typed
 * lines as players.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final String LINES = "join NAME, op NAME, NAME /command args, /command args (as the console), NAME click SLOT, NAME inv, stop";

    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final File folder;
    private final PrintStream out;
    private final World world;
    private final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.world = new World(out);
        this.console = message -> out.println("[console] " + ChatColor.stripColor(message));
    }

    /** Loads the plug-in in a jar or classes folder as its plugin.yml describes it, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> descriptor;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            descriptor = new Yaml().load(in);
        }
        String name = (String) descriptor.get("name");
        JavaPlugin plugin = loader.loadClass((String) descriptor.get("main")).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader);
        Map<String, Map<String, String>> declared =
                (Map<String, Map<String, String>>) descriptor.getOrDefault("commands", Map.of());
        declared.forEach((command, keys) -> commands.put(command.toLowerCase(), new PluginCommand(command,
                keys.getOrDefault("description", ""), keys.getOrDefault("usage", "/<command>"), plugin)));
        plugins.add(plugin);
        out.println("[" + name + "] Enabling " + name + " v" + descriptor.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** A command that this server's plug-ins declare, or null. */
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + Math.max(delay, 0), Math.max(period, 1)));
    }

    /** One server tick: runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next <= currentTick) {
                task.next = currentTick + task.period;
                task.runnable.run();
            }
        }
    }

    /** The one player of that name, made on first use. */
    public Player getPlayer(String name) {
        // Bukkit's getPlayer gives null when no online player has the name; this stub makes and
        // keeps a new player instead.
        return players.computeIfAbsent(name, n -> new Player(n, out, world));
    }

    public Player join(String name) {
        Player player = getPlayer(name);
        out.println(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A typed line such as "/kit miner": the command's executor, or /help, or an unknown command. */
    public void dispatch(CommandSender sender, String line) {
        // Bukkit's dispatchCommand takes the line without its slash; this stub always drops the
        // first character as the slash.
        String[] words = line.trim().substring(1).split(" +");
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = getPluginCommand(label);
        if (label.equalsIgnoreCase("help")) {
            help(sender, String.join(" ", args));
        } else if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.execute(sender, label, args)) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    private void help(CommandSender sender, String topic) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equalsIgnoreCase(topic)) {
                sender.sendMessage("--------- Help: " + plugin.getName() + " ---------");
                commands.values().stream().filter(command -> command.getPlugin() == plugin)
                        .forEach(command -> sender.sendMessage("/" + command.getName() + ": " + command.getDescription()));
                return;
            }
        }
        List<String> names = plugins.stream().map(JavaPlugin::getName).toList();
        sender.sendMessage("Type /help <plugin>; plugins: " + String.join(", ", names));
    }

    /** A click on a slot of the player's open menu; an uncancelled click takes the item out. */
    public void click(Player player, int slot) {
        InventoryView view = player.getOpenInventory();
        if (view == null || slot < 0 || slot >= view.getTopInventory().getSize()) {
            player.show("no menu slot " + slot + " is open");
            return;
        }
        Inventory menu = view.getTopInventory();
        ItemStack item = menu.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(view, player, item);
        pluginManager.callEvent(event);
        // An uncancelled click here moves the item straight into the player's inventory; in the
        // game it would go onto the cursor.
        if (!event.isCancelled() && item != null) {
            menu.setItem(slot, null);
            player.getInventory().addItem(item);
        }
    }

    /** One console line, as LINES lists them. */
    public void handle(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = words.length > 1 && players.containsKey(words[0]) ? players.get(words[0]) : null;
        if (words.length == 2 && words[0].equals("join")) {
            join(words[1]);
        } else if (words.length == 2 && words[0].equals("op")) {
            getPlayer(words[1]).setOp(true);
            out.println("Made " + words[1] + " a server operator");
        } else if (words[0].startsWith("/")) {
            dispatch(console, line.trim());
        } else if (player != null && words[1].startsWith("/")) {
            dispatch(player, line.trim().substring(words[0].length()));
        } else if (player != null && words[1].equals("click") && words.length == 3) {
            click(player, Integer.parseInt(words[2].trim()));
        } else if (player != null && words[1].equals("inv")) {
            player.show("inventory: " + player.getInventory().getContents().size() + " stacks");
            player.getInventory().getContents().forEach(stack -> player.show("  " + stack));
        } else {
            out.println("Unknown line (is the player joined?). Lines: " + LINES);
        }
    }

    /** Starts the server in the folder given, with every jar in its plugins folder loaded. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]), System.out);
        File[] jars = new File(args[0], "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace(System.out);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done. Lines: " + LINES);
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    System.out.println("Stopping the server");
                    return;
                }
                if (!line.isBlank()) {
                    try {
                        server.handle(line);
                    } catch (RuntimeException e) {
                        e.printStackTrace(System.out);
                    }
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
