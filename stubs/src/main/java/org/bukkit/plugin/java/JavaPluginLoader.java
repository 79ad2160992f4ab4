// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
// Loads a plug-in jar (or classes folder) as a server does: its plugin.yml, its main class in a
// class loader over the file, and its data folder named after it beside the file.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server instance) { server = instance; }

    public Plugin loadPlugin(File file) throws Exception {
        final URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        final PluginDescriptionFile description;
        // A missing plugin.yml gives a NullPointerException here, where Spigot throws
        // InvalidPluginException.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        final JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(file.getParentFile(), description.getName()));
        return plugin;
    }
}
