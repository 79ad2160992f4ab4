// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
// Holds the names that the default config files use.
package org.bukkit;

public enum Material {
    AIR, GRASS_BLOCK, IRON_SWORD, MAP, ENDER_EYE, GRAY_STAINED_GLASS_PANE
}
