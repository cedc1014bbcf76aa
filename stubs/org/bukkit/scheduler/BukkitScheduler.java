// Stand-in for the server API's BukkitScheduler: runs delayed tasks when the server's clock reaches them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long now;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(now + delay, task));
    }

    // The host's clock: goes on the given ticks, running each task as it falls due.
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= now) {
                    tasks.remove(task);
                    try {
                        task.getValue().run();
                    } catch (RuntimeException e) {
                        Bukkit.getServer().out.println("Task failed: " + e);
                    }
                }
            }
        }
    }
}
