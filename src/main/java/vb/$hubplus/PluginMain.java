/*
 * Runs a Bukkit server plugin that sends players to a hub, lobby or spawn point, sets world time,
 * and opens a game-mode chooser inventory. A player is sent either by a teleport on this server or
 * by asking a BungeeCord proxy to switch them to another server. onEnable must run first: it
 * stores the plugin instance, copies default files, registers listeners and the outgoing
 * BungeeCord channel, caches the GUI filler material and name, and registers the 'gamemode'
 * inventory builder. Commands and event handlers then read config.yml through getConfig.
 * gamemode_gui.yml is parsed from disk on each use, except for the two cached filler values, which
 * only the reload subcommand refreshes.
 */
package vb.$hubplus;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

 /**
  * Set in onEnable. getInstance returns null before that, so static helpers such as
  * createResourceFile and connectToServer need onEnable to have started.
  */
 private static PluginMain instance;
 /**
  * File handle for gamemode_gui.yml in the data folder, typed as Object, so every use casts it to
  * File. It stays null until onEnable assigns it, and every GUI, click and gamemodegui path reads
  * the file through it.
  */
 public static Object gamemodeGuiFile;
 /**
  * Cached Material for the filler item placed in all 27 GUI slots, stored as Object and cast back
  * to Material whenever an inventory is built.
  */
 public static Object guiMaterial;
 /**
  * Cached raw display name of the filler item, stored without placeholder expansion. Placeholders
  * are filled per player each time an inventory is built, so one cached value serves every viewer.
  */
 public static Object guiItemName;

    /**
     * @see JavaPlugin#onEnable()
     */
    @Override
    public void onEnable() {
        // Must come first, because createResourceFile and the update task both call getInstance,
        // which returns null before this assignment.
        instance = this;
        // Creates the data folder if it is absent. mkdir creates one level only and just returns
        // false when the folder already exists.
        getDataFolder().mkdir();
        // Registers this object's handlers for join, quit, respawn, hotbar, tab-complete and GUI
        // click events.
        getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only when the data folder has none, so an edited config
        // survives restarts.
        saveDefaultConfig();
        // Same rule for gamemode_gui.yml: it is copied from the jar only when missing, and this
        // happens before the file handle below is built and read.
        createResourceFile("gamemode_gui.yml");
        // connectToServer sends on this channel, and Bukkit rejects sendPluginMessage on a channel
        // not registered as outgoing. This must therefore happen before any hub, lobby or spawn
        // command takes the proxy path.
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        // GUIManager's own listener is registered separately from this class's handlers.
        getServer().getPluginManager().registerEvents(GUIManager.getInstance(), this);
        try {
            // Runs off the main server thread so the network read does not stall server ticks. The
            // result is only logged and changes no plugin state.
            Bukkit.getScheduler().runTaskAsynchronously(getInstance(), () -> {
                // Opening or reading the remote resource may throw IOException, which the catch
                // below logs. The stream and the Scanner are both closed by try-with-resources.
                try(final var read = new URL("https://api.spigotmc.org/legacy/update.php?resource=92355").openStream()) {
    
                    try(final var scn = new Scanner(read)) { 
                    
                        // An empty response has no token, so nothing is logged at all in that
                        // case.
                        if(scn.hasNext()) {
    
                            // Compares the first whitespace-separated token of the response with
                            // the version in plugin.yml, ignoring case. Any difference is reported
                            // as an update, including a remote version older than the local one;
                            // only an exact match logs that there is none.
                            if(getInstance().getDescription().getVersion().equalsIgnoreCase(scn.next())) {
                    
                                getInstance().getLogger().info("There is not a new update available.");
                    
                            } else {
                    
                                getInstance().getLogger().info("There is a new update available.");
                    
                            }
                    
                        }
    
                    }
    
                } catch(IOException e) {
    
                    // Only the exception message is logged. The plugin keeps running without an
                    // update result.
                    getInstance().getLogger().severe("Cannot look for updates: " + e.getMessage());
    
                }
            });
            // Builds the path from the data folder's string form. The file normally exists by now
            // because createResourceFile copied it above when it was missing.
            gamemodeGuiFile = new File(String.valueOf(getInstance().getDataFolder()),"gamemode_gui.yml");
            // Material.valueOf needs the exact constant name. A missing key becomes the text
            // "null" and throws IllegalArgumentException, which leaves guiMaterial null.
            // guiMaterial and guiItemName are read here and kept until the reload subcommand.
            guiMaterial = Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Air.Block")));
            // If the Material lookup just above throws, this line is skipped too, so guiItemName
            // also keeps its previous value, which is null on a first enable.
            guiItemName = YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Air.Name");
        } catch (Exception e) {
            // Any failure in scheduling, path building or the two cached reads is only printed.
            // Enabling continues, and the GUI builder below is still registered.
            e.printStackTrace();
        }
        // Registers a builder under the key 'gamemode', which both gamemodegui command paths open
        // by that key. The lambda builds a fresh inventory for the given player on each call, so
        // per-player placeholders are resolved at open time.
        GUIManager.getInstance().register("gamemode", (player) -> {
            // Declared before the try so the catch can return null instead of a partly filled
            // inventory.
            Inventory inventory = null;
            try {
                // The 27 slots form three rows of nine, indexed 0 to 26, and the GUIIdentifier
                // holder carries the ID 'gamemode'. The title is reread from disk and
                // placeholder-expanded for this player. String.valueOf turns a missing Title key
                // into the text 'null'.
                inventory = Bukkit.createInventory(new GUIIdentifier("gamemode"), 27, PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Title"))));
                // Fill every slot with the filler item first
                inventory.setItem(0, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                // Each call builds a new ItemStack, so no two slots share one stack object.
                // Placeholders in the cached name are expanded again for every slot.
                inventory.setItem(1, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(2, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(3, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(4, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(5, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(6, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(7, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(8, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(9, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(10, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(11, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(12, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(13, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(14, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(15, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(16, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(17, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(18, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(19, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(20, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(21, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(22, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(23, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(24, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(25, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                inventory.setItem(26, getNamedItem(((Material)guiMaterial), PlaceholderAPI.setPlaceholders(player, String.valueOf(guiItemName))));
                // Runs after the filler lines, so an enabled item overwrites the filler at its
                // slot. The Boolean cast unboxes the value: a missing Enable key gives null and a
                // NullPointerException, and the catch then returns null for the whole inventory.
                if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Enable")) {
                  // Slot may be any Number and is truncated by intValue (13 stays 13, 13.9 becomes
                  // 13), and it must fall between 0 and 26 in this inventory. Lore is one string
                  // wrapped in a one-element list, so the item shows a single lore line. Block
                  // must be an exact Material constant name.
                  inventory.setItem(((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Slot")).intValue(), getNamedItemWithLore(Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Block"))), PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Name"))), new ArrayList<>(Arrays.asList(new String[] { PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Lore"))) }))));
                } 
                // Item 2 follows the same rules. Clicking its slot selects creative mode in
                // onGUIClick.
                if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Enable")) {
                  inventory.setItem(((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Slot")).intValue(), getNamedItemWithLore(Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Block"))), PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Name"))), new ArrayList<>(Arrays.asList(new String[] { PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Lore"))) }))));
                } 
                // Item 3 follows the same rules. Clicking its slot selects adventure mode.
                if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Enable")) {
                  inventory.setItem(((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Slot")).intValue(), getNamedItemWithLore(Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Block"))), PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Name"))), new ArrayList<>(Arrays.asList(new String[] { PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Lore"))) }))));
                } 
                // Item 4 selects spectator mode on click. When two enabled items share a slot, the
                // later one in this order replaces the earlier: with items 1 and 4 both at slot
                // 13, item 4 is shown.
                if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Enable")) {
                  inventory.setItem(((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Slot")).intValue(), getNamedItemWithLore(Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Block"))), PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Name"))), new ArrayList<>(Arrays.asList(new String[] { PlaceholderAPI.setPlaceholders(player, String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Lore"))) }))));
                } 
                // Hands the finished inventory back to the caller of the registered builder, with
                // the enabled items on top of the filler.
                return inventory;
              } catch (Exception e) {
                e.printStackTrace();
                // Reports failure to the caller with null rather than throwing, after printing the
                // stack trace.
                return null;
              }
        });
    
    
    
    }

    /**
     * @see JavaPlugin#onDisable()
     */
    @Override
    public void onDisable() {
   
        // The one-argument overload removes every outgoing channel this plugin registered, which
        // here is only BungeeCord.
        Bukkit.getMessenger().unregisterOutgoingPluginChannel(this);

    }

    /**
     * @see JavaPlugin#onCommand(CommandSender, Command, String, String[])
     */
    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String lbl, final String[] args) {
        // getName is the command's registered name rather than the typed label lbl, so an alias
        // reaches the same branch as the main name.
        final String commandName = cmd.getName();
          if (commandName.equalsIgnoreCase("lobby"))
          {
            String perm;
            // Each top-level command follows the same ladder: permission node from config, then
            // the Enable_Command flag, then either a proxy switch or a local teleport. The
            // matching config message is sent whenever a step refuses.
            try {
              // String.valueOf turns a missing key into the text 'null', which is then checked as
              // a permission node.
              perm = String.valueOf(getInstance().getConfig().get("Lobby.Command.Permission"));
              if (sender.hasPermission(perm)) {
                // The Boolean cast unboxes the value. A missing key gives null and a
                // NullPointerException, which the catch below prints while the sender sees
                // nothing.
                if ((Boolean)getInstance().getConfig().get("Lobby.Command.Enable_Command")) {
                  // When true, the player is handed to the named proxy server and no sound plays.
                  // Otherwise the player is teleported to Local_World x, y, z in the named world,
                  // with yaw and pitch zero, and the sound then plays at the new position. Volume
                  // and pitch may be any Number; an integer 1 becomes 1.0f.
                  if ((Boolean)getInstance().getConfig().get("Lobby.Bungee.Enabled")) {
                    final String servername = String.valueOf(getInstance().getConfig().get("Lobby.Bungee.Server_Name"));
                    // The cast to Player makes a console sender throw ClassCastException here,
                    // which the catch below prints.
                    PluginMain.connectToServer((Player)sender, servername);
                  } else {
                    ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Lobby.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Lobby.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Lobby.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Lobby.Local_World.z")).doubleValue()));
                    ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Lobby.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Lobby.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Lobby.Command.Sounds.Pitch")).floatValue());
                  } 
                } else {
                  // Sent when the command is switched off in config. Placeholders are filled for
                  // the sender, and the OfflinePlayer cast means a console sender throws here
                  // instead of receiving the text.
                  String message = String.valueOf(getInstance().getConfig().get("Lobby.Command.Disable_Command_Message"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                }
              } else {
                // Sent instead of acting when the sender lacks the configured permission node.
                String message = String.valueOf(getInstance().getConfig().get("Lobby.Command.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              // Catches every failure in this branch, from missing keys to unknown Sound names, so
              // Bukkit never sees the exception; only the console shows the trace.
              e.printStackTrace();
            } 
            // Returning true stops Bukkit from echoing the plugin.yml usage text, whatever
            // happened above.
            return true;
          }
          if (commandName.equalsIgnoreCase("day"))
          {
            String perm;
            try {
              perm = String.valueOf(getInstance().getConfig().get("Command.Day.Permission"));
              if (sender.hasPermission(perm)) {
                // setTime changes only the sender's current world. Time may be any Number and is
                // truncated by longValue: 6000 stays 6000, and 6000.7 becomes 6000.
                if ((Boolean)getInstance().getConfig().get("Command.Day.Enable_Command")) {
                  ((Entity)sender).getLocation().getWorld().setTime(((Number)getInstance().getConfig().get("Command.Day.Time")).longValue());
                } else {
                  String message = String.valueOf(getInstance().getConfig().get("Command.Day.Disable_Command_Message"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                } 
              } else {
                String message = String.valueOf(getInstance().getConfig().get("Command.Day.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              e.printStackTrace();
            } 
            return true;
          }
          if (commandName.equalsIgnoreCase("night"))
          {
            String perm;
            try {
              perm = String.valueOf(getInstance().getConfig().get("Command.Night.Permission"));
              if (sender.hasPermission(perm)) {
                // Same steps as day but with the Command.Night keys, so the two commands differ
                // only in which Time value they write.
                if ((Boolean)getInstance().getConfig().get("Command.Night.Enable_Command")) {
                  ((Entity)sender).getLocation().getWorld().setTime(((Number)getInstance().getConfig().get("Command.Night.Time")).longValue());
                } else {
                  String message = String.valueOf(getInstance().getConfig().get("Command.Night.Disable_Command_Message"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                } 
              } else {
                String message = String.valueOf(getInstance().getConfig().get("Command.Night.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              e.printStackTrace();
            } 
            return true;
          }
          // spawn repeats the lobby ladder with Spawn keys for the permission, flag, proxy server
          // name, coordinates and sound.
          if (commandName.equalsIgnoreCase("spawn"))
          {
            String perm;
            try {
              perm = String.valueOf(getInstance().getConfig().get("Spawn.Command.Permission"));
              if (sender.hasPermission(perm)) {
                if ((Boolean)getInstance().getConfig().get("Spawn.Command.Enable_Command")) {
                  if ((Boolean)getInstance().getConfig().get("Spawn.Bungee.Enabled")) {
                    final String servername = String.valueOf(getInstance().getConfig().get("Spawn.Bungee.Server_Name"));
                    PluginMain.connectToServer((Player)sender, servername);
                  } else {
                    ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Spawn.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Spawn.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Spawn.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Spawn.Local_World.z")).doubleValue()));
                    ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Spawn.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Spawn.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Spawn.Command.Sounds.Pitch")).floatValue());
                  } 
                } else {
                  String message = String.valueOf(getInstance().getConfig().get("Spawn.Command.Disable_Command_Message"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                }
              } else {
                String message = String.valueOf(getInstance().getConfig().get("Spawn.Command.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              e.printStackTrace();
            } 
            return true;
          }
          // hub repeats the lobby ladder with Hub keys. The sethub subcommand rewrites the same
          // Local_World keys, so a later local /hub goes to the saved point.
          if (commandName.equalsIgnoreCase("hub"))
          {
            String perm;
            try {
              perm = String.valueOf(getInstance().getConfig().get("Hub.Command.Permission"));
              if (sender.hasPermission(perm)) {
                if ((Boolean)getInstance().getConfig().get("Hub.Command.Enable_Command")) {
                  if ((Boolean)getInstance().getConfig().get("Hub.Bungee.Enabled")) {
                    final String servername = String.valueOf(getInstance().getConfig().get("Hub.Bungee.Server_Name"));
                    PluginMain.connectToServer((Player)sender, servername);
                  } else {
                    ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Hub.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Hub.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Hub.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Hub.Local_World.z")).doubleValue()));
                    ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Hub.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Hub.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Hub.Command.Sounds.Pitch")).floatValue());
                  } 
                } else {
                  String message = String.valueOf(getInstance().getConfig().get("Hub.Command.Disable_Command_Message"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                }
              } else {
                String message = String.valueOf(getInstance().getConfig().get("Hub.Command.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              e.printStackTrace();
            } 
            return true;
          }
          if (commandName.equalsIgnoreCase("gamemodegui"))
          {
            String perm;
            try {
              // The module flag is checked before the permission, so when the module is off the
              // sender gets no message at all. The permission, flag and messages below come from
              // gamemode_gui.yml, not config.yml.
              if ((Boolean)getInstance().getConfig().get("Module.GamemodeGUI.Enabled")) {
                perm = String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Permission"));
                if (sender.hasPermission(perm)) {
                  if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Enable_Command")) {
                    // Opens the inventory built by the 'gamemode' lambda registered in onEnable.
                    // The Player cast rules out the console.
                    GUIManager.getInstance().open("gamemode", (Player)sender);
                  } else {
                    String message = String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Disable_Command_Message"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  }
                } else {
                  String message = String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.NoPermission"));
                  sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            } 
            return true;
          }
          // Every hubplus subcommand sits behind Settings.Plugin.Permission, and each then checks
          // its own node, so a sender needs both.
          if (commandName.equalsIgnoreCase("hubplus"))
          {
            String version;
            String prefix;
            String hubcoordsf;
            String hubworldf;
            String lobbycoordsf;
            String lobbyworldf;
            String spawncoordsf;
            String spawnworldf;
            String perm;
            try {
              perm = String.valueOf(getInstance().getConfig().get("Settings.Plugin.Permission"));
              if (sender.hasPermission(perm)) {
                // Used only inside the help text.
                version = "1.1.0";
                // The prefix is stored raw and placeholder-expanded again for each line of output.
                prefix = String.valueOf(getInstance().getConfig().get("Settings.Plugin.Prefix"));
                // The subcommand checks are separate ifs, but checkEquals matches exactly and
                // case-sensitively, so at most one branch runs. With no argument the null never
                // matches, so a bare /hubplus does nothing visible, and 'Help' with a capital also
                // matches nothing.
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "help")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.Help.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.Help.Enable_Command")) {
                      // Builds thirteen prefixed lines and sends them through the String array
                      // overload of sendMessage. Ampersand codes are turned into color codes
                      // before placeholder expansion.
                      sender.sendMessage(new ArrayList<>(Arrays.asList(String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, " --------------------------------------"), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &fMady by SampleDev")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &fPlugin Version ")) + version, String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, " --------------------------------------"), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &fCommands")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus help")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus reload")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus sethub")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus setlobby")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus setspawn")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus day")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &f/hubplus night")), String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, " --------------------------------------")))
                        .toArray(new String[0]));
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.Help.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.Help.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "reload"))
                {
                  // The reload node and its Enable flag are read from the config as it stood
                  // before the reload.
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.Reload.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.Reload.Enable_Command")) {
                      // reloadConfig rereads config.yml. guiMaterial and guiItemName, cached in
                      // onEnable, are read again from gamemode_gui.yml; the rest of that file is
                      // parsed again on every use.
                      getInstance().reloadConfig();
                      // If this Material lookup throws, the catch skips guiItemName and the
                      // success message. config.yml has already been reloaded at that point, while
                      // both cached GUI values keep their old contents.
                      guiMaterial = Material.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Air.Block")));
                      guiItemName = YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Air.Name");
                      // This line is sent only when both cached reads above completed.
                      sender.sendMessage(new ArrayList<>(Arrays.asList(String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Successful reloaded configs")))).toArray(new String[0]));
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.Reload.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.Reload.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "sethub")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.SetHub.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.SetHub.Enable_Command")) {
                      // Stores x, y and z as Doubles plus the world name and nothing else, so the
                      // facing direction is not kept and later teleports use yaw and pitch zero.
                      getInstance().getConfig().set("Hub.Local_World.x", Double.valueOf(((Entity)sender).getLocation().getX()));
                      getInstance().getConfig().set("Hub.Local_World.y", Double.valueOf(((Entity)sender).getLocation().getY()));
                      getInstance().getConfig().set("Hub.Local_World.z", Double.valueOf(((Entity)sender).getLocation().getZ()));
                      getInstance().getConfig().set("Hub.Local_World.World_Name", ((Entity)sender).getLocation().getWorld().getName());
                      // Writes the in-memory config to config.yml so the point survives restarts.
                      // Without this, a reload would read the old values back from disk.
                      getInstance().saveConfig();
                      // Reads the values back from the config just written, so the echo shows what
                      // was stored. A player at 10.5, 64.0, -3.25 sees those three numbers in that
                      // order.
                      hubcoordsf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Coords: &f")) + getInstance().getConfig().get("Hub.Local_World.x") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Hub.Local_World.y") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Hub.Local_World.z");
                      hubworldf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2World: &f")) + getInstance().getConfig().get("Hub.Local_World.World_Name");
                      sender.sendMessage(String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Successful set Hub")));
                      sender.sendMessage(hubcoordsf);
                      sender.sendMessage(hubworldf);
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.SetHub.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.SetHub.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "setlobby")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.SetLobby.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.SetLobby.Enable_Command")) {
                      // setlobby does the same as sethub with the Lobby.Local_World keys, which
                      // the lobby command later reads.
                      getInstance().getConfig().set("Lobby.Local_World.x", Double.valueOf(((Entity)sender).getLocation().getX()));
                      getInstance().getConfig().set("Lobby.Local_World.y", Double.valueOf(((Entity)sender).getLocation().getY()));
                      getInstance().getConfig().set("Lobby.Local_World.z", Double.valueOf(((Entity)sender).getLocation().getZ()));
                      getInstance().getConfig().set("Lobby.Local_World.World_Name", ((Entity)sender).getLocation().getWorld().getName());
                      getInstance().saveConfig();
                      lobbycoordsf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Coords: &f")) + getInstance().getConfig().get("Lobby.Local_World.x") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Lobby.Local_World.y") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Lobby.Local_World.z");
                      lobbyworldf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2World: &f")) + getInstance().getConfig().get("Lobby.Local_World.World_Name");
                      sender.sendMessage(String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Successful set Lobby")));
                      sender.sendMessage(lobbycoordsf);
                      sender.sendMessage(lobbyworldf);
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.SetLobby.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.SetLobby.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "setspawn")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.SetSpawn.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.SetSpawn.Enable_Command")) {
                      // setspawn does the same with the Spawn.Local_World keys, which the spawn
                      // command later reads.
                      getInstance().getConfig().set("Spawn.Local_World.x", Double.valueOf(((Entity)sender).getLocation().getX()));
                      getInstance().getConfig().set("Spawn.Local_World.y", Double.valueOf(((Entity)sender).getLocation().getY()));
                      getInstance().getConfig().set("Spawn.Local_World.z", Double.valueOf(((Entity)sender).getLocation().getZ()));
                      getInstance().getConfig().set("Spawn.Local_World.World_Name", ((Entity)sender).getLocation().getWorld().getName());
                      getInstance().saveConfig();
                      spawncoordsf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Coords: &f")) + getInstance().getConfig().get("Spawn.Local_World.x") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Spawn.Local_World.y") + ChatColor.translateAlternateColorCodes('&', "&2, &f") + getInstance().getConfig().get("Spawn.Local_World.z");
                      spawnworldf = String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2World: &f")) + getInstance().getConfig().get("Spawn.Local_World.World_Name");
                      sender.sendMessage(String.valueOf(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, prefix)) + PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, ChatColor.translateAlternateColorCodes('&', " &2Successful set Spawn")));
                      sender.sendMessage(spawncoordsf);
                      sender.sendMessage(spawnworldf);
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.SetSpawn.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.SetSpawn.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                // The day, night, spawn, lobby and hub subcommands repeat the top-level command
                // logic with the same config keys. Once the hubplus node passes, /hubplus day and
                // /day therefore behave alike.
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "day")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.Day.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.Day.Enable_Command")) {
                      ((Entity)sender).getLocation().getWorld().setTime(((Number)getInstance().getConfig().get("Command.Day.Time")).longValue());
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.Day.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.Day.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "night")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Command.Night.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Command.Night.Enable_Command")) {
                      ((Entity)sender).getLocation().getWorld().setTime(((Number)getInstance().getConfig().get("Command.Night.Time")).longValue());
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Command.Night.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Command.Night.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "spawn")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Spawn.Command.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Spawn.Command.Enable_Command")) {
                      if ((Boolean)getInstance().getConfig().get("Spawn.Bungee.Enabled")) {
                        final String servername = String.valueOf(getInstance().getConfig().get("Spawn.Bungee.Server_Name"));
                        PluginMain.connectToServer((Player)sender, servername);
                      } else {
                        ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Spawn.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Spawn.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Spawn.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Spawn.Local_World.z")).doubleValue()));
                        ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Spawn.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Spawn.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Spawn.Command.Sounds.Pitch")).floatValue());
                      } 
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Spawn.Command.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Spawn.Command.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "lobby")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Lobby.Command.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Lobby.Command.Enable_Command")) {
                      if ((Boolean)getInstance().getConfig().get("Lobby.Bungee.Enabled")) {
                        final String servername = String.valueOf(getInstance().getConfig().get("Lobby.Bungee.Server_Name"));
                        PluginMain.connectToServer((Player)sender, servername);
                      } else {
                        ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Lobby.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Lobby.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Lobby.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Lobby.Local_World.z")).doubleValue()));
                        ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Lobby.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Lobby.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Lobby.Command.Sounds.Pitch")).floatValue());
                      } 
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Lobby.Command.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Lobby.Command.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "hub")) {
                  if (sender.hasPermission(String.valueOf(getInstance().getConfig().get("Hub.Command.Permission")))) {
                    if ((Boolean)getInstance().getConfig().get("Hub.Command.Enable_Command")) {
                      if ((Boolean)getInstance().getConfig().get("Hub.Bungee.Enabled")) {
                        final String servername = String.valueOf(getInstance().getConfig().get("Hub.Bungee.Server_Name"));
                        PluginMain.connectToServer((Player)sender, servername);
                      } else {
                        ((Entity)sender).teleport(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("Hub.Local_World.World_Name"))), ((Number)getInstance().getConfig().get("Hub.Local_World.x")).doubleValue(), ((Number)getInstance().getConfig().get("Hub.Local_World.y")).doubleValue(), ((Number)getInstance().getConfig().get("Hub.Local_World.z")).doubleValue()));
                        ((Player)sender).playSound(((Entity)sender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Hub.Command.Sounds.Sound"))), ((Number)getInstance().getConfig().get("Hub.Command.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Hub.Command.Sounds.Pitch")).floatValue());
                      } 
                    } else {
                      String message = String.valueOf(getInstance().getConfig().get("Hub.Command.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(getInstance().getConfig().get("Hub.Command.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
                // Unlike the other subcommands, this one has the module flag in its match
                // condition, so with the module off /hubplus gamemodegui is silently ignored.
                if (PluginMain.checkEquals((args.length > 0) ? args[0] : null, "gamemodegui") && (Boolean)getInstance().getConfig().get("Module.GamemodeGUI.Enabled")) {
                  if (sender.hasPermission(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Permission")))) {
                    if ((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Enable_Command")) {
                      GUIManager.getInstance().open("gamemode", (Player)sender);
                    } else {
                      String message = String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Disable_Command_Message"));
                      sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                    } 
                  } else {
                    String message = String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.NoPermission"));
                    sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
                  } 
                }
              } else {
                // Sent when the sender lacks the plugin-wide node; no subcommand is examined in
                // that case.
                String message = String.valueOf(getInstance().getConfig().get("Settings.Plugin.NoPermission"));
                sender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)sender, message));
              } 
            } catch (Exception e) {
              // Any failure inside a subcommand ends up here, so later subcommand checks for the
              // same call are skipped.
              e.printStackTrace();
            } 
            return true;
          }
          // Commands not handled above also return true, so Bukkit prints no usage for them.
          return true;
    }

    
    ///////////////////////////// SYSTEM FUNCTIONS /////////////////////////////
    
    /**
     * Hook for named procedures; currently does nothing.
     * @param procedure Name der Prozedur
     * @param args Argumente der Prozedur
     * @throws Exception never thrown by this empty body
     * @see #function(String, List)
     */
    public static void procedure(final String procedure, final List args) throws Exception {}

    /**
     * Hook for named functions; currently always returns {@code null}.
     * @param function Name der Funktion
     * @param args Argumente der Funktion
     * @return immer {@code null}
     * @throws Exception never thrown by this body
     * @see #procedure(String, List)
     */
    public static Object function(final String function, final List args) throws Exception {
    
        return null;
    
    }

    /**
     * Erstellt aus einem Objekt eine Liste davon
     * @param obj Objekt was genutz werden soll
     * @return Erstellte Liste
     */
    public static List createList(final Object obj) {
        // Returns a new mutable list. Arrays are read through reflection, so primitive arrays work
        // too, with each element boxed: an int array holding 3 and 4 becomes a list of Integer 3
        // and 4.
        final var list = new ArrayList<>();
        // A null obj throws NullPointerException here, since getClass needs an instance.
        if(obj.getClass().isArray()) {
            for(int i = 0, len = Array.getLength(obj); i < len; i++) list.add(Array.get(obj, i));

            return list;
        }

        // A Collection is copied element by element, and an Iterator is drained, leaving it
        // exhausted for the caller. Anything else, including a String or a Map, becomes a
        // one-element list.
        if(obj instanceof Collection) 
            list.addAll((Collection) obj);
        else if(obj instanceof Iterator) 
            ((Iterator)obj).forEachRemaining(list::add);
        else list.add(obj);
        

        return list;
    }

    /**
     * Kopiert eine Datei aus dem Resourcen-Paket in seine extra Datei
     * @param path Pfad zur Datei
     */
    public static void createResourceFile(final String path) {
        final var pl = getInstance();
        // Resolves path inside the data folder, so a nested path such as a/b.yml lands in a
        // subfolder.
        final var file = pl.getDataFolder().toPath().resolve(path);

        // An existing file is never overwritten, which keeps edits made on the server.
        if(Files.notExists(file)) {
            // The leading slash makes the lookup start at the jar root rather than at this class's
            // package.
            try(final var in = PluginMain.class.getResourceAsStream('/'+path)) {
                // Files.copy does not create parent folders, so missing ones are created first.
                Files.createDirectories(file.getParent());
                // Files.copy with no options fails if the target exists, which the check above
                // rules out.
                Files.copy(in, file);
            } catch(final IOException e) {
                // Failures are only printed, so the caller goes on without the file.
                e.printStackTrace();
            }
        }
    }

    ///////////////////////////// GETTERS /////////////////////////////
        /**
         * @return PluginInstanz
         */
        public static PluginMain getInstance() {
            // Returns the instance stored in onEnable, or null before onEnable has run.
            return PluginMain.instance;
        }

    ///////////////////////////// LISTENERS /////////////////////////////
    @EventHandler
    public void onGUIClick(final GUIClickEvent e) throws Exception {

        // Only clicks on inventories registered as 'gamemode' are handled, with the ID compared
        // ignoring case. Any other GUI click passes through untouched.
        if(e.getID().equalsIgnoreCase("gamemode")) {

            // getSlot gives an int and the config usually holds an Integer, so checkEquals
            // compares them as doubles and 11 matches 11; a missing Slot key gives null and never
            // matches. Item 1 selects survival mode, then the message, the optional sound and the
            // close follow in that order.
            if(checkEquals(e.getSlot(), YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.Slot"))) {

                ((Player)e.getWhoClicked()).setGameMode(GameMode.SURVIVAL);
                ((Player)e.getWhoClicked()).sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)e.getWhoClicked(),String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.WhenClick.Message"))));
                // The sound is optional for each item. A non-boolean or missing Enable value makes
                // the unboxing throw, and the exception leaves this handler for Bukkit's event
                // executor, which logs it.
                if((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.WhenClick.Sounds.Enable")) {
                    ((Player)e.getWhoClicked()).playSound(((Player)e.getWhoClicked()).getLocation(), Sound.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.WhenClick.Sounds.Sound"))),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.WhenClick.Sounds.Volume")).floatValue(),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.1.WhenClick.Sounds.Pitch")).floatValue());
                }
                ((Player)e.getWhoClicked()).closeInventory();

            }

            // Item 2 selects creative mode. The slot checks are independent, so when two items
            // share a slot both run in order and the later mode wins: items 1 and 2 at slot 11
            // leave the player in creative, with two messages sent.
            if(checkEquals(e.getSlot(), YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.Slot"))) {

                ((Player)e.getWhoClicked()).setGameMode(GameMode.CREATIVE);
                ((Player)e.getWhoClicked()).sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)e.getWhoClicked(),String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.WhenClick.Message"))));
                if((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.WhenClick.Sounds.Enable")) {
                    ((Player)e.getWhoClicked()).playSound(((Player)e.getWhoClicked()).getLocation(), Sound.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.WhenClick.Sounds.Sound"))),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.WhenClick.Sounds.Volume")).floatValue(),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.2.WhenClick.Sounds.Pitch")).floatValue());
                }
                ((Player)e.getWhoClicked()).closeInventory();

            }

            // Item 3 selects adventure mode, with the same message, sound and close steps.
            if(checkEquals(e.getSlot(), YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.Slot"))) {

                ((Player)e.getWhoClicked()).setGameMode(GameMode.ADVENTURE);
                ((Player)e.getWhoClicked()).sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)e.getWhoClicked(),String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.WhenClick.Message"))));
                if((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.WhenClick.Sounds.Enable")) {
                    ((Player)e.getWhoClicked()).playSound(((Player)e.getWhoClicked()).getLocation(), Sound.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.WhenClick.Sounds.Sound"))),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.WhenClick.Sounds.Volume")).floatValue(),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.3.WhenClick.Sounds.Pitch")).floatValue());
                }
                ((Player)e.getWhoClicked()).closeInventory();

            }

            // Item 4 selects spectator mode. closeInventory ends the GUI only after the message
            // and the optional sound.
            if(checkEquals(e.getSlot(), YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.Slot"))) {

                ((Player)e.getWhoClicked()).setGameMode(GameMode.SPECTATOR);
                ((Player)e.getWhoClicked()).sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)e.getWhoClicked(),String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.WhenClick.Message"))));
                if((Boolean)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.WhenClick.Sounds.Enable")) {
                    ((Player)e.getWhoClicked()).playSound(((Player)e.getWhoClicked()).getLocation(), Sound.valueOf(String.valueOf(YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.WhenClick.Sounds.Sound"))),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.WhenClick.Sounds.Volume")).floatValue(),((Number)YamlConfiguration.loadConfiguration((File)gamemodeGuiFile).get("GamemodeGUI.Gui.Items.4.WhenClick.Sounds.Pitch")).floatValue());
                }
                ((Player)e.getWhoClicked()).closeInventory();

            }

        }

    }

    /**
     * <p>Wenn ein PlayerRespawnEvent auftaucht, wird es hier bearbeitet.</p>
     *
     * @param event {@link  PlayerRespawnEvent} Die ursprünglich geworfene Event-Instanz
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerRespawnEvent(final PlayerRespawnEvent event) throws Exception {
        // While enabled, this replaces the respawn point the server picked on every respawn. Only
        // x, y and z are set, so the player faces with yaw and pitch zero.
        if ((Boolean)getInstance().getConfig().get("JoinAktivities.SetSpawnpoint.Enabled")) {
            event.setRespawnLocation(new Location(Bukkit.getWorld(String.valueOf(getInstance().getConfig().get("JoinAktivities.SetSpawnpoint.World_Name"))), ((Number)getInstance().getConfig().get("JoinAktivities.SetSpawnpoint.x")).doubleValue(), ((Number)getInstance().getConfig().get("JoinAktivities.SetSpawnpoint.y")).doubleValue(), ((Number)getInstance().getConfig().get("JoinAktivities.SetSpawnpoint.z")).doubleValue()));
          }
    }

    /**
     * <p>Wenn ein PlayerItemHeldEvent auftaucht, wird es hier bearbeitet.</p>
     *
     * @param event {@link  PlayerItemHeldEvent} Die ursprünglich geworfene Event-Instanz
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerItemHeldEvent(final PlayerItemHeldEvent event) throws Exception {
        // Fires on every hotbar slot change, including each scroll-wheel step, and the sound is
        // played only to that player. Sound must be an exact constant name, or valueOf throws and
        // the handler stops.
        if ((Boolean)getInstance().getConfig().get("Event.HotBarSlotSwitchSound.Enabled")) {
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Event.HotBarSlotSwitchSound.Sound"))), ((Number)getInstance().getConfig().get("Event.HotBarSlotSwitchSound.Volume")).floatValue(), ((Number)getInstance().getConfig().get("Event.HotBarSlotSwitchSound.Pitch")).floatValue());
          }
    }

    /**
     * <p>Wenn ein PlayerJoinEvent auftaucht, wird es hier bearbeitet.</p>
     *
     * @param event {@link  PlayerJoinEvent} Die ursprünglich geworfene Event-Instanz
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoinEvent(final PlayerJoinEvent event) throws Exception {
        // Join steps run in a fixed order: broadcast, then title and action bar, then command,
        // then sound. An exception in any step, such as a missing boolean flag, skips every later
        // step for that join.
        if ((Boolean)getInstance().getConfig().get("JoinMessage.Enabled")) {
            // Broadcasts to every online player, with placeholders filled from the joining player.
            Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)event.getPlayer(),String.valueOf(getInstance().getConfig().get("JoinMessage.Message"))));
          }
          if ((Boolean)getInstance().getConfig().get("JoinAktivities.SetTitle.Enabled")) {
            // Title and subtitle are placeholder-expanded separately. The two-argument sendTitle
            // uses the server's default fade timings.
            event.getPlayer().sendTitle(PlaceholderAPI.setPlaceholders((OfflinePlayer)event.getPlayer(),String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.Title"))),PlaceholderAPI.setPlaceholders((OfflinePlayer)event.getPlayer(),String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.SubTitle"))));
            // fromLegacyText turns the text and its legacy color codes into chat components for
            // the action bar slot.
            event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(PlaceholderAPI.setPlaceholders((OfflinePlayer)event.getPlayer(),String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.ActionBar")))));
          }
          if ((Boolean)getInstance().getConfig().get("JoinAktivities.Command.Enabled")) {
            // performCommand runs the text as if the joining player typed it, so that player's own
            // permissions apply.
            event.getPlayer().performCommand(String.valueOf(getInstance().getConfig().get("JoinAktivities.Command.Command")));
          }
          if ((Boolean)getInstance().getConfig().get("JoinAktivities.Sounds.Enabled")) {
            // Played only to the joining player, at the player's join position.
            event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("JoinAktivities.Sounds.Sound"))), ((Number)getInstance().getConfig().get("JoinAktivities.Sounds.Volume")).floatValue(), ((Number)getInstance().getConfig().get("JoinAktivities.Sounds.Pitch")).floatValue());
          }
    }

    /**
     * <p>Wenn ein PlayerQuitEvent auftaucht, wird es hier bearbeitet.</p>
     *
     * @param event {@link  PlayerQuitEvent} Die ursprünglich geworfene Event-Instanz
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuitEvent(final PlayerQuitEvent event) throws Exception {
        // Matches the join broadcast, with placeholders filled for the player who is leaving.
        if ((Boolean)getInstance().getConfig().get("QuitMessage.Enabled")) {
            Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer)event.getPlayer(),String.valueOf(getInstance().getConfig().get("QuitMessage.Message"))));
          }
    }

    /**
     * <p>Wenn ein TabCompleteEvent auftaucht, wird es hier bearbeitet.</p>
     *
     * @param event {@link  TabCompleteEvent} Die ursprünglich geworfene Event-Instanz
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onTabCompleteEvent(final TabCompleteEvent event) throws Exception {
    
        // The buffer is lowercased before matching. '/hubplus' needs no trailing space, so
        // '/hubplusx' also matches, while '/hp' matches only once a space follows it.
        if(event.getBuffer().toLowerCase().startsWith("/hubplus") || event.getBuffer().toLowerCase().startsWith("/hp ")) {

            // Replaces all completions with the eleven subcommand names every time, with no
            // filtering by what has been typed, so '/hubplus re' still offers all eleven.
            event.setCompletions(new ArrayList<>(Arrays.asList("help","spawn","lobby","hub","setspawn","setlobby","sethub","day","night","gamemodegui","reload")));

        }

    }

    ///////////////////////////// METHODS /////////////////////////////
        /**
         * Erstellt ein Item mit übergebenem Material, Name und Lore
         * @param mat Material des Items
         * @param name Name des Items
         * @param lore Lore des Items
         * @return Erstelltes Item
         */
        public static ItemStack getNamedItemWithLore(final Material mat, final String name, final List<String> lore) {
            // Builds a stack of one mat item.
            final ItemStack item = new ItemStack(mat);
            final ItemMeta meta = item.getItemMeta();

            // getItemMeta returns null for materials that have no meta, such as AIR, and such an
            // item keeps its default name and no lore.
            if(meta != null) {

                meta.setDisplayName(name);
                meta.setLore(lore);
                // Changes to meta take effect only once written back with setItemMeta.
                item.setItemMeta(meta);

            }

            return item;
        }

        /**
         * Erstellt ein Item mit übergebenem Material und Name
         * @param mat Material des Items
         * @param name Name des Items
         * @return Erstelltes Item
         */
        public static ItemStack getNamedItem(final Material mat, final String name) {
            // Works like getNamedItemWithLore without the lore.
            final ItemStack item = new ItemStack(mat);
            final ItemMeta meta = item.getItemMeta();

            // An AIR filler has no meta, so it stays an unnamed empty slot.
            if(meta != null) {

                meta.setDisplayName(name);
                item.setItemMeta(meta);

            }

            return item;
        }

        /**
         * Überprüft wenn etwas gleich zu etwas anderem ist (Zahlen per Wert, sonst per .equals(Object))
         * @param obj1 Ein Objekt was mit dem zweiten verglichen werden soll
         * @param obj2 Ein Objekt was mit dem ersten verglichen werden soll
         * @return Ergebnis ob sie gleich sind
         */
        public static boolean checkEquals(final Object obj1, final Object obj2) {
            // A null on either side is never equal, even null against null.
            if(obj1 == null || obj2 == null) return false;

            // Numbers are compared by double value across types, so Integer 5 and Double 5.0 are
            // equal.
            if(obj1 instanceof Number && obj2 instanceof Number) 
                return(((Number)obj1).doubleValue() == ((Number)obj2).doubleValue());
            

            // Other types fall back to equals, so strings compare case-sensitively and an Integer
            // 5 never equals the String '5'.
            return obj1.equals(obj2);
        }

    ///////////////////////////// BUNGEE METHODS /////////////////////////////
        /**
         * Lässt einen Player auf einen anderen Server switchen
         * @param player Betroffener Player
         * @param server Server
         */
        public static void connectToServer(final Player player, final String server) {
            // Builds the proxy message payload in memory.
            final ByteArrayDataOutput out = ByteStreams.newDataOutput();

            // writeUTF puts a two-byte length before each string. The subchannel name must come
            // before the target server name.
            out.writeUTF("Connect");
            out.writeUTF(server);
            // Sent over this player's connection, so the player must be online. The proxy, not
            // this server, performs the switch, and this call reports no error for an unknown
            // server name.
            player.sendPluginMessage(PluginMain.getInstance(), "BungeeCord", out.toByteArray());
        }

}
