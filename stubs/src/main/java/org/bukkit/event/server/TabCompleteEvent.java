// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit.event.server;

import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class TabCompleteEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final String buffer;
    private List<String> completions;

    public TabCompleteEvent(CommandSender sender, String buffer, List<String> completions) {
        this.buffer = buffer;
        this.completions = completions;
    }

    public String getBuffer() { return buffer; }

    public List<String> getCompletions() { return completions; }

    /**
     * Accepts null here; Bukkit's setCompletions rejects a null list.
     */
    public void setCompletions(List<String> completions) { this.completions = completions; }

    @Override
    public HandlerList getHandlers() { return handlers; }
}
