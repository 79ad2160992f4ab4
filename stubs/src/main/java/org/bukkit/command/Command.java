// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) { this.name = name; }

    public String getName() { return name; }
}
