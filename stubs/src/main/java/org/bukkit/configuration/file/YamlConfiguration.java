// Stand-in of the Spigot 1.20 API: only the members that HubPlus and the stand-in server use.
// Reads and writes YAML through SnakeYAML; keys are kept as text, so "1:" is read as "1".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public String saveToString() {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(map);
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        final Object root = new Yaml().load(contents);
        // A top level that is not a map leaves the configuration empty here, unlike Bukkit, which
        // throws InvalidConfigurationException.
        if (root instanceof Map) map.putAll(withTextKeys((Map<?, ?>) root));
    }

    private static Map<String, Object> withTextKeys(Map<?, ?> source) {
        final Map<String, Object> result = new LinkedHashMap<>();
        source.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? withTextKeys((Map<?, ?>) value) : value));
        return result;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (NoSuchFileException ignored) {
            // a missing file gives an empty configuration
        } catch (IOException | RuntimeException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }
}
