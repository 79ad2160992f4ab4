// Stand-in server: the host's part of a Bukkit server, with no Minecraft behind it. It loads the
// plug-in jar as a server does, takes typed lines for what players do, and prints one plain line
// for each thing the plug-in does to a player or a world.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, Messenger, BukkitScheduler, ItemFactory {
    /** Every line printed, colour codes stripped, in order. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Set<String> channels = new HashSet<>();
    private final Sender console = new Sender("console", true);
    private Plugin plugin;

    public StandInServer(PrintStream out) {
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        worlds.put("world", new StandInWorld("world"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        final Path jar = Path.of(args[0]);
        final Path copy = Files.copy(jar, Files.createDirectories(Path.of("plugins")).resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        final StandInServer server = new StandInServer(System.out);
        server.load(copy.toFile());
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do line = in.readLine(); while (server.line(line == null ? "stop" : line));
    }

    /** Loads the plug-in from a jar or classes folder, registers its commands and enables it. */
    public Plugin load(File file) throws Exception {
        plugin = new JavaPluginLoader(this).loadPlugin(file);
        plugin.getDescription().getCommands().forEach((name, info) -> {
            final Command command = new Command(name) {};
            commands.put(name.toLowerCase(), command);
            for (Object alias : info == null ? List.of() : (List<?>) info.getOrDefault("aliases", List.of())) commands.put(alias.toString().toLowerCase(), command);
        });
        print("[" + plugin.getDescription().getName() + "] INFO: Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line; false after "stop". */
    public boolean line(String line) {
        final String[] w = line.trim().split("\\s+");
        final StandInPlayer player = w.length > 1 ? players.get(w[1]) : null;
        try {
            switch (w[0]) {
                case "" -> { }
                case "stop" -> {
                    print("[" + plugin.getDescription().getName() + "] INFO: Disabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
                    plugin.onDisable();
                    return false;
                }
                case "join" -> {
                    final StandInPlayer joined = new StandInPlayer(w[1], w.length > 2 && w[2].equals("op"));
                    players.put(w[1], joined);
                    print(w[1] + " joined" + (joined.op ? " as op" : ""));
                    // The join message is not broadcast after the event, as Bukkit does.
                    callEvent(new PlayerJoinEvent(joined, w[1] + " joined the game"));
                }
                case "move" -> {
                    player.location = new Location(worlds.computeIfAbsent(w[2], StandInWorld::new), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
                    print(player.getName() + " is at " + describe(player.location));
                }
                case "click" -> player.click(Integer.parseInt(w[2]));
                // The previous slot is always 0 here.
                case "hotbar" -> callEvent(new PlayerItemHeldEvent(player, 0, Integer.parseInt(w[2])));
                case "respawn" -> {
                    final PlayerRespawnEvent event = new PlayerRespawnEvent(player, spawn(), false);
                    callEvent(event);
                    player.location = event.getRespawnLocation();
                    print(player.getName() + " respawned at " + describe(player.location));
                }
                case "tab" -> {
                    final TabCompleteEvent event = new TabCompleteEvent(player, line.split(" ", 3)[2], new ArrayList<>());
                    callEvent(event);
                    print(player.getName() + " completions: " + String.join(", ", event.getCompletions()));
                }
                case "quit" -> {
                    // The quit message is not broadcast after the event, as Bukkit does.
                    callEvent(new PlayerQuitEvent(player, w[1] + " left the game"));
                    players.remove(w[1]);
                    print(w[1] + " left");
                }
                default -> {
                    if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
                    dispatch(w[0].equals("console") ? console : players.get(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
                }
            }
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
        return true;
    }

    boolean dispatch(CommandSender sender, String commandLine) {
        final String[] parts = commandLine.trim().split("\\s+");
        final Command command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // This always calls the plug-in's own onCommand and ignores the result, while Bukkit first
        // checks the command's permission from plugin.yml, uses any executor set on the command,
        // and sends the usage text when the result is false.
        plugin.onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    void print(String line) {
        final String plain = line.replaceAll("\u00A7.", "");
        printed.add(plain);
        out.println(plain);
    }

    private Location spawn() {
        return new Location(worlds.get("world"), 0, 64, 0);
    }

    private static String describe(Location location) {
        return (location.getWorld() == null ? "no world" : location.getWorld().getName()) + " " + location.getX() + ", " + location.getY() + ", " + location.getZ();
    }

    private static String describe(ItemStack item) {
        if (item == null) return "nothing";
        final ItemMeta meta = item.getItemMeta();
        return item.getType() + (meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"") + (meta == null || meta.getLore() == null ? "" : " lore " + meta.getLore());
    }

    // Server

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public Messenger getMessenger() { return this; }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public ItemFactory getItemFactory() { return this; }

    @Override
    public World getWorld(String name) { return worlds.get(name); }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        return players.size();
    }

    /**
     * Any size is accepted here, while Bukkit rejects a size that is not a multiple of 9 from 9 to
     * 54.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(owner, size, title); }

    // PluginManager: handlers are the listener's @EventHandler methods, called by event type.

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // This takes every public method with @EventHandler and one parameter, inherited ones
            // included, and ignores priority and ignoreCancelled; Bukkit also takes non-public
            // declared methods, calls handlers in priority order and skips cancelled events where
            // asked.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Object[] { listener, method });
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : List.copyOf(handlers)) {
            final Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // Messenger

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) { channels.add(channel); }

    /**
     * This clears every channel whatever the plug-in, where Bukkit removes only the given
     * plug-in's channels.
     */
    @Override
    public void unregisterOutgoingPluginChannel(Plugin plugin) { channels.clear(); }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) { return channels.contains(channel); }

    // BukkitScheduler

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        final Thread thread = new Thread(task, "async task of " + plugin.getDescription().getName());
        thread.setDaemon(true);
        thread.start();
        return new BukkitTask() {};
    }

    // ItemFactory

    @Override
    public ItemMeta getItemMeta(Material material) {
        return material == Material.AIR ? null : new ItemMeta() {
            private String name;
            private List<String> lore;

            @Override
            public String getDisplayName() { return name; }

            @Override
            public void setDisplayName(String name) { this.name = name; }

            @Override
            public List<String> getLore() { return lore; }

            // The caller's list is kept as given, where Bukkit's meta copies the lore on set and
            // on get.
            @Override
            public void setLore(List<String> lore) { this.lore = lore; }
        };
    }

    private final class StandInWorld implements World {
        private final String name;

        StandInWorld(String name) { this.name = name; }

        @Override
        public String getName() { return name; }

        @Override
        public void setTime(long time) { print(name + " time set to " + time); }
    }

    private static final class StandInInventory implements Inventory {
        private final InventoryHolder holder;
        private final ItemStack[] items;
        private final String title;

        StandInInventory(InventoryHolder holder, int size, String title) {
            this.holder = holder;
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public int getSize() { return items.length; }

        @Override
        public ItemStack getItem(int index) { return items[index]; }

        @Override
        public void setItem(int index, ItemStack item) { items[index] = item; }

        @Override
        public InventoryHolder getHolder() { return holder; }
    }

    /** The console, and the part of a player that takes chat; an op holds every permission. */
    private class Sender implements CommandSender {
        final String name;
        final boolean op;

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public String getName() { return name; }

        @Override
        public void sendMessage(String message) { print(name + ": " + message); }

        @Override
        public void sendMessage(String... messages) {
            for (String message : messages) sendMessage(message);
        }

        /**
         * Every permission follows op here, while Bukkit also grants non-ops the permissions whose
         * default is true and denies ops those whose default is false.
         */
        @Override
        public boolean hasPermission(String permission) { return op; }
    }

    private final class StandInPlayer extends Sender implements Player {
        private final Inventory own = new StandInInventory(null, 36, "inventory");
        private Location location = spawn();
        private InventoryView view;

        StandInPlayer(String name, boolean op) { super(name, op); }

        @Override
        public Location getLocation() { return location; }

        /**
         * No PlayerTeleportEvent is fired, so listeners cannot cancel or change the move, unlike
         * Bukkit.
         */
        @Override
        public boolean teleport(Location target) {
            location = target;
            print(name + " teleported to " + describe(target));
            return true;
        }

        /**
         * No PlayerGameModeChangeEvent is fired, unlike Bukkit.
         */
        @Override
        public void setGameMode(GameMode mode) { print(name + " game mode: " + mode); }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            final StandInInventory top = (StandInInventory) inventory;
            // No InventoryOpenEvent is fired, nor a close event for a view that is already open,
            // unlike Bukkit.
            view = new InventoryView() {
                @Override
                public Inventory getTopInventory() { return top; }

                @Override
                public Inventory getBottomInventory() { return own; }

                @Override
                public HumanEntity getPlayer() { return StandInPlayer.this; }
            };
            print(name + " opened \"" + top.title + "\" (" + top.getSize() + " slots)");
            for (int slot = 0; slot < top.getSize(); slot++) print(name + " slot " + slot + ": " + describe(top.getItem(slot)));
            return view;
        }

        @Override
        public void closeInventory() {
            // No InventoryCloseEvent is fired, unlike Bukkit.
            view = null;
            print(name + " closed the inventory");
        }

        /** A left click on a raw slot of the open view; an uncancelled click takes the item. */
        void click(int rawSlot) {
            if (view == null) throw new IllegalStateException(name + " has no inventory open");
            final InventoryClickEvent event = new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
            callEvent(event);
            if (event.isCancelled()) {
                print(name + " click on slot " + rawSlot + " cancelled");
                return;
            }
            final Inventory clicked = event.getClickedInventory();
            print(name + " took " + describe(clicked.getItem(event.getSlot())) + " from slot " + rawSlot);
            clicked.setItem(event.getSlot(), null);
        }

        @Override
        public void playSound(Location at, Sound sound, float volume, float pitch) {
            print(name + " hears " + sound + " volume " + volume + " pitch " + pitch);
        }

        @Override
        public void sendTitle(String title, String subtitle) { print(name + " title: " + title + " | subtitle: " + subtitle); }

        @Override
        public boolean performCommand(String command) { return dispatch(this, command); }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(ChatMessageType position, BaseComponent... components) {
                    print(name + " " + (position == ChatMessageType.ACTION_BAR ? "action bar" : "chat") + ": " + BaseComponent.toPlainText(components));
                }
            };
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            if (!isOutgoingChannelRegistered(source, channel)) throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
            final StringBuilder text = new StringBuilder();
            try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
                while (in.available() > 0) text.append(' ').append(in.readUTF());
            } catch (IOException e) {
                text.append(" (unreadable: ").append(e).append(')');
            }
            print(name + " plugin message on " + channel + ":" + text);
        }
    }
}
