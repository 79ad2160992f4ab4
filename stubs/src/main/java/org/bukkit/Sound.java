// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
// Holds the names that the default config files use.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
