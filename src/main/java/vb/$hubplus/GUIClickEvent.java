/*
 * Carries one click from GUIManager.onInventoryClick to other listeners: the GUIIdentifier id, the
 * slot within the GUI's own inventory, and the player. Nothing changes after construction. One
 * static HandlerList serves both getHandlers and getHandlerList, as Bukkit requires of every event
 * class.
 */
package vb.$hubplus;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A click on a slot of a GUI that GUIManager opened.
 */
public class GUIClickEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final String id;
    private final int slot;
    private final HumanEntity whoClicked;

    public GUIClickEvent(final String id, final int slot, final HumanEntity whoClicked) {
        this.id = id;
        this.slot = slot;
        this.whoClicked = whoClicked;
    }

    public String getID() {
        return id;
    }

    public int getSlot() {
        return slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
