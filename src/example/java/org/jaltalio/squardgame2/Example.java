/*
 * Plays one scripted round of the game from a command line, given memorize and build seconds. The
 * operator starts the game, and each player who is not an operator is shown a chest with a pane
 * shape. Alice's shape is printed as a 6 by 9 grid and its slots are recorded, and the first empty
 * slot of Bob's chest is noted. The clock then moves past memorization, Alice places a pane on
 * each recorded slot, Bob places one on his empty slot, and the clock moves on to the judging
 * tick, where verdicts print through the players' messages.
 */
package org.jaltalio.squardgame2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;

/**
 * Plays one round on the stand-in server of stubs/: the first player rebuilds the shape it saw, the
 * second puts one pane outside its shape. Arguments: memorize seconds and build seconds.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Seconds are turned into ticks below at 20 per second. A missing or non-numeric argument
        // throws before any server exists.
        int memorizeTime = Integer.parseInt(args[0]);
        int buildTime = Integer.parseInt(args[1]);

        Server server = new Server();
        server.enablePlugin();
        Player operator = server.addPlayer("Operator", true);
        Player first = server.addPlayer("Alice", false);
        Player second = server.addPlayer("Bob", false);
        server.dispatchCommand(operator, "startsecondgame " + memorizeTime + " " + buildTime);

        Inventory shown = first.getOpenInventory().getTopInventory();
        System.out.println(first.getName() + " sees " + shown.getTitle() + ":");
        List<Integer> shape = new ArrayList<>();
        for (int row = 0; row < 6; row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < 9; column++) {
                // The slot index is row * 9 + column, so row 2, column 3 is slot 21. Any item in
                // the memorization chest counts as part of the shape.
                boolean pane = shown.getItem(row * 9 + column) != null;
                if (pane) shape.add(row * 9 + column);
                line.append(pane ? '#' : '.');
            }
            System.out.println(line);
        }
        Inventory secondShown = second.getOpenInventory().getTopInventory();
        // Counts up from slot 0 to the first empty slot of Bob's shape. For example, panes on 0
        // and 1 give 2, so his single pane lands outside his shape.
        int outside = 0;
        while (secondShown.getItem(outside) != null) outside++;

        // The build chest opens one tick after the memorization time.
        server.tick(memorizeTime * 20 + 1);
        Inventory chest = first.getOpenInventory().getTopInventory();
        System.out.println(first.getName() + " builds in " + chest.getTitle());
        // Slot 0 of the player's own inventory holds the 64 panes given when memorization ends.
        // PICKUP_ALL lifts them onto the cursor, and each PLACE_ONE leaves one pane and keeps the
        // rest.
        first.click(first.getInventory(), 0, InventoryAction.PICKUP_ALL);
        shape.forEach(slot -> first.click(chest, slot, InventoryAction.PLACE_ONE));
        second.click(second.getInventory(), 0, InventoryAction.PICKUP_ALL);
        second.click(second.getOpenInventory().getTopInventory(), outside, InventoryAction.PLACE_ONE);

        // Stops on the judging tick. With 3 and 5 seconds this is 61 + 99 = 160 ticks, which is (3
        // + 5) * 20.
        server.tick(buildTime * 20 - 1);
    }
}
