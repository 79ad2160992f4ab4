/*
 * Marks an inventory as a GUI: GUIManager.onInventoryClick spots GUIs by an instanceof check on
 * the holder and passes this id on in each GUIClickEvent.
 */
package vb.$hubplus;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The holder of a GUI's inventory: it tells GUIManager which GUI a click belongs to.
 */
public class GUIIdentifier implements InventoryHolder {

    private final String id;

    public GUIIdentifier(final String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    /**
     * @return null: a GUI is built anew each time it opens, so the holder keeps no inventory
     */
    @Override
    public Inventory getInventory() {
        return null;
    }

}
