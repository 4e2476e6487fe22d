// Stand-in for the server's static access point: hands out the Server made last.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    /**
     * Ignores the owner, which Bukkit keeps as the holder.
     */
    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}
