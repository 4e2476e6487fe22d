/*
 * Plugin entry point that registers the inventory listener on enable and owns the UUID-to-session
 * map shared by the listener and the sessions. An operator runs startsecondgame with two whole
 * numbers of seconds to start a round for every online non-operator who has no session.
 */
package org.jaltalio.squardgame2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SquardGame2 extends JavaPlugin {

    /**
     * The command adds entries, and each session removes its own entry when it ends or finds its
     * player offline.
     */
    private final Map<UUID, GameSession> sessions = new HashMap<>();
    private InventoryListener inventoryListener;

    @Override
    public void onEnable() {
        inventoryListener = new InventoryListener(this);
        getServer().getPluginManager().registerEvents(inventoryListener, this);
    }

    public Map<UUID, GameSession> getSessions() {
        return sessions;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any other argument count returns false, so Bukkit shows the command's usage text.
        if (cmd.getName().equalsIgnoreCase("startsecondgame") && args.length == 2) {
            if (!sender.isOp()) {
                sender.sendMessage("§cНедостаточно прав!");
                return true;
            }

            try {
                // For example, "startsecondgame 10 30" gives 10 seconds to memorize and 30 to
                // build; a non-number throws before any session starts.
                int memorizeTime = Integer.parseInt(args[0]);
                int buildTime = Integer.parseInt(args[1]);

                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Operators only run the game and are not given a session, nor are players
                    // still in a round.
                    if (!player.isOp() && !sessions.containsKey(player.getUniqueId())) {
                        GameSession session = new GameSession(this, player, memorizeTime, buildTime);
                        session.start();
                        sessions.put(player.getUniqueId(), session);
                    }
                }
            } catch (NumberFormatException e) {
                sender.sendMessage("§cВведите корректные числа для времени запоминания и строительства.");
                return false;
            }
            return true;
        }
        return false;
    }

}
