// Stand-in for Bukkit's FileConfiguration: a YAML file read with snakeyaml (stubs/: see README).
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(InputStream in) {
        super(tree(in == null ? null : new Yaml().load(in)));
    }

    // The YAML maps with their keys as strings, in file order.
    private static Map<String, Object> tree(Object yaml) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (yaml instanceof Map<?, ?> m) {
            m.forEach((k, v) -> map.put(String.valueOf(k), v instanceof Map<?, ?> ? tree(v) : v));
        }
        return map;
    }
}
