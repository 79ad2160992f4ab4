/*
 * Holds one builder per GUI id in a single shared instance and builds a fresh inventory each time
 * a GUI opens. Once registered as a Bukkit listener, it cancels clicks while a GUIIdentifier-held
 * inventory is on top and re-fires clicks inside that inventory as GUIClickEvents. An id must be
 * registered before open is called for it.
 */
package vb.$hubplus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps the GUIs by id, opens them, and turns clicks in them into {@link GUIClickEvent}s.
 */
public class GUIManager implements Listener {

    private static final GUIManager instance = new GUIManager();

    /**
     * Registering an id twice keeps only the later builder.
     */
    private final Map<String, Function<Player, Inventory>> builders = new HashMap<>();

    /**
     * @return the one GUIManager
     */
    public static GUIManager getInstance() {
        return instance;
    }

    /**
     * @param id GUI id, the one its {@link GUIIdentifier} carries
     * @param builder builds the GUI's inventory for the player who opens it
     */
    public void register(final String id, final Function<Player, Inventory> builder) {
        builders.put(id, builder);
    }

    /**
     * Builds the GUI for this player now and opens it.
     */
    public void open(final String id, final Player player) {
        // An id that was never registered makes get return null, so apply throws
        // NullPointerException before anything opens.
        player.openInventory(builders.get(id).apply(player));
    }

    /**
     * Every click while a GUI is open is cancelled, so its items stay put. A click on one of the
     * GUI's own slots, not the player's inventory below it, is handed on as a GUIClickEvent.
     */
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        if(e.getInventory().getHolder() instanceof GUIIdentifier) {
            e.setCancelled(true);
            // Reference comparison against the top inventory: with a 27-slot GUI, raw slot 30 lies
            // in the player's own inventory as its slot 3, so that click is cancelled but fires no
            // GUIClickEvent.
            if(e.getClickedInventory() == e.getInventory()) {
                Bukkit.getPluginManager().callEvent(new GUIClickEvent(((GUIIdentifier)e.getInventory().getHolder()).getID(), e.getSlot(), e.getWhoClicked()));
            }
        }
    }

}
