// Stand-in for Bukkit's JavaPlugin and its loader: plugin.yml, data folder, config.yml, commands (stubs/: see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private record Description(String name, File dataFolder, Map<String, PluginCommand> commands) { }

    private static Description loading;

    private final Description description;
    private final Logger logger;
    private FileConfiguration config;

    protected JavaPlugin() {
        if (loading == null) {
            throw new IllegalStateException("JavaPlugin requires JavaPlugin.load");
        }
        description = loading;
        logger = Bukkit.getServer().newLogger(description.name());
    }

    // Reads plugin.yml (name, main, commands with their aliases and usage) and makes the main class.
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(ClassLoader loader, File workDir) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new FileNotFoundException("plugin.yml");
            }
            yml = new Yaml().load(in);
        }
        // A missing name becomes the text null here; Bukkit rejects a plugin.yml without name,
        // main or version.
        String name = String.valueOf(yml.get("name"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((label, props) -> {
            Map<String, Object> p = props == null ? Map.of() : props;
            PluginCommand command = new PluginCommand(String.valueOf(p.getOrDefault("usage", "/<command>")));
            commands.put(label.toLowerCase(Locale.ROOT), command);
            Object aliases = p.getOrDefault("aliases", List.of());
            for (Object alias : aliases instanceof List<?> list ? list : List.of(aliases)) {
                commands.put(String.valueOf(alias).toLowerCase(Locale.ROOT), command);
            }
        });
        loading = new Description(name, new File(workDir, "plugins/" + name), commands);
        try {
            return (JavaPlugin) Class.forName(String.valueOf(yml.get("main")), true, loader).getDeclaredConstructor().newInstance();
        } finally {
            loading = null;
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return description.name();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public File getDataFolder() {
        return description.dataFolder();
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        // Bukkit also accepts the plugin-prefixed form name:label; this stub looks up only the
        // bare label or alias.
        return description.commands().get(name.toLowerCase(Locale.ROOT));
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    // config.yml of the data folder (the jar's copy while the data folder has none).
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(getDataFolder(), "config.yml");
            // Bukkit also sets the jar's config.yml as defaults under the file's values; this stub
            // reads only one of the two.
            try (InputStream in = file.exists() ? new FileInputStream(file) : getResource("config.yml")) {
                config = new FileConfiguration(in);
            } catch (IOException | RuntimeException e) {
                logger.log(Level.SEVERE, "Cannot load " + file, e);
                config = new FileConfiguration(null);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getResource("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            getDataFolder().mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml to " + file, e);
        }
    }
}
