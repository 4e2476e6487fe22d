// Stand-in for the API's plug-in base class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Lacks Bukkit's logger, config and command lookup.
 */
public abstract class JavaPlugin {
    public Server getServer() {
        return Bukkit.getServer();
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
