// Stand-in for the API's runnable: hands itself to the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Unlike Bukkit, reschedules without complaint.
        plugin.getServer().runTaskLater(this, delay);
    }
}
