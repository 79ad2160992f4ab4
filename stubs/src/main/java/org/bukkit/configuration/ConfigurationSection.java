// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit.configuration;

public interface ConfigurationSection {
    Object get(String path);

    void set(String path, Object value);
}
