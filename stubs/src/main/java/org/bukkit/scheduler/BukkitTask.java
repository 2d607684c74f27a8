// Stand-in for Bukkit's BukkitTask (stubs/: see README).
package org.bukkit.scheduler;

import java.util.logging.Level;

import org.bukkit.plugin.Plugin;

/**
 * No getTaskId or cancel here, unlike Bukkit's interface.
 */
public class BukkitTask {
    private final int id;
    private final Plugin plugin;
    private final Runnable task;

    BukkitTask(int id, Plugin plugin, Runnable task) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
    }

    void run() {
        try {
            task.run();
        } catch (Throwable t) {
            plugin.getLogger().log(Level.WARNING, "Task #" + id + " for " + plugin.getName() + " generated an exception", t);
        }
    }
}
