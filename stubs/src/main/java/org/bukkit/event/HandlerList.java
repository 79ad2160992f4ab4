// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
// The stand-in server finds handlers by scanning listeners, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
