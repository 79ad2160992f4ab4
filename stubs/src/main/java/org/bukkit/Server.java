// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    Messenger getMessenger();

    BukkitScheduler getScheduler();

    ItemFactory getItemFactory();

    World getWorld(String name);

    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
