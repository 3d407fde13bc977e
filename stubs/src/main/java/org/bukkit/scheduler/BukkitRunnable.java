/* Stand-in for the Bukkit server API: a task that the server's scheduler runs. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /** First run after delay ticks (0 is the next tick), then every period ticks. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        plugin.getServer().schedule(this, delay, period);
    }
}
