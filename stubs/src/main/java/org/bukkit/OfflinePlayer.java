// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
