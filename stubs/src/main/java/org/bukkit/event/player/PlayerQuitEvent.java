// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * Ignores quitMessage, which Bukkit's event stores.
     */
    public PlayerQuitEvent(Player who, String quitMessage) {
        super(who);
    }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
