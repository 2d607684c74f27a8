// Stand-in for Bukkit's Server: the running server behind the console (stubs/: see README).
package org.bukkit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Consumer<String> out;
    private final Map<String, Player> players = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Logger logger;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            print("[CONSOLE] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    // out receives every printed line (messages, broadcasts, log records).
    public Server(Consumer<String> out) {
        this.out = out;
        this.logger = newLogger("server");
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    // A command line that no plugin owns is played by printing it.
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (!runPluginCommand(sender, commandLine)) {
            print("[server] ran: " + commandLine);
        }
        // This is always true, whereas Bukkit's dispatchCommand returns false when no command
        // matches the label.
        return true;
    }

    public int broadcastMessage(String message) {
        // Players get nothing here, whereas Bukkit sends the message to every player holding the
        // broadcast permission and to the console, and returns the count of those recipients.
        print("[broadcast] " + ChatColor.stripColor(message));
        return players.size();
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    // The rest is the stand-in's own: the console uses it.

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public void setPlugin(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // Runs the line when it names a command of the plugin (false when it does not).
    public boolean runPluginCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = plugin == null ? null : plugin.getCommand(label);
        if (command == null) {
            return false;
        }
        try {
            CommandExecutor executor = command.getExecutor();
            // A command without an executor just gets its usage here, whereas Bukkit's
            // PluginCommand falls back to its owning plugin's onCommand.
            if (executor == null || !executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (Throwable t) {
            // Bukkit wraps the throwable in a CommandException and throws it, whereas here it is
            // only logged and the line still counts as handled.
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), t);
        }
        return true;
    }

    public void print(String line) {
        out.accept(line);
    }

    // A logger printing `[LEVEL] [name] message` (and the stack trace) through this server.
    public Logger newLogger(String name) {
        Logger log = new Logger(name, null) { };
        log.setUseParentHandlers(false);
        log.setLevel(Level.INFO);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String text = "[" + record.getLevel().getName() + "] [" + record.getLoggerName() + "] " + new SimpleFormatter().formatMessage(record);
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    text += "\n" + trace.toString().stripTrailing();
                }
                print(text);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }
}
