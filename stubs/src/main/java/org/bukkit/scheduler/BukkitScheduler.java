// Stand-in for Bukkit's BukkitScheduler: tasks run after the console's current line (stubs/: see README).
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Queue<BukkitTask> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger ids = new AtomicInteger();

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        BukkitTask scheduled = new BukkitTask(ids.incrementAndGet(), plugin, task);
        queue.add(scheduled);
        return scheduled;
    }

    // The console's: runs the queued tasks, and those they queue.
    public void runPending() {
        // Tasks queued meanwhile run now; Bukkit waits a tick.
        for (BukkitTask task = queue.poll(); task != null; task = queue.poll()) {
            task.run();
        }
    }
}
