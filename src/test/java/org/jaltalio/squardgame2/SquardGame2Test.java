/*
 * Tests the plug-in through whole rounds. Each test builds a fresh Server with the plug-in named
 * in plugin.yml, one operator and one other player, then dispatches the start command, advances
 * the tick clock and clicks as a player would. With 1 and 1 seconds the timeline is: panes are
 * given at tick 20, the build chest opens at tick 21, and judging happens at tick 40. Assertions
 * read the chest through the player's open view, the messages sent, the potion effects and the
 * plug-in's session map keyed by player id.
 */
package org.jaltalio.squardgame2;

import static org.junit.jupiter.api.Assertions.*;
import static org.bukkit.event.inventory.InventoryAction.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays rounds of `/startsecondgame 1 1` on the stand-in server, which loads the plug-in from plugin.yml. */
class SquardGame2Test {
    private Server server;
    private SquardGame2 plugin;
    private Player operator;
    private Player player;

    @BeforeEach
    void load() throws Exception {
        // A new Server makes itself what Bukkit.getServer returns, so every test replaces the
        // previous test's server.
        server = new Server();
        // enablePlugin instantiates the class given as main in plugin.yml, so this cast fails if
        // that entry names another class.
        plugin = (SquardGame2) server.enablePlugin();
        operator = server.addPlayer("Op", true);
        player = server.addPlayer("Bob", false);
    }

    private Inventory chest(Player who) {
        // Throws when nothing is open, because getOpenInventory then gives null. Call it only
        // while the player has a chest open.
        return who.getOpenInventory().getTopInventory();
    }

    /** The shape's slots as the memorization chest shows them. */
    private List<Integer> shape(Player who) {
        List<Integer> slots = new ArrayList<>();
        // Reads all 54 slots on every call. During the build phase it therefore lists the panes
        // placed so far, not the shape that was shown.
        for (int slot = 0; slot < 54; slot++) if (chest(who).getItem(slot) != null) slots.add(slot);
        return slots;
    }

    /** Picks up the 64 panes and places one on each slot given. */
    private void build(Player who, List<Integer> slots) {
        // The plug-in puts the 64 panes in slot 0 at tick 20, so the build phase must have begun
        // before this call.
        assertTrue(who.click(who.getInventory(), 0, PICKUP_ALL));
        slots.forEach(slot -> assertTrue(who.click(chest(who), slot, PLACE_ONE)));
    }

    @Test
    void loadCreatesTheMainClassOfPluginYml() {
        assertEquals(SquardGame2.class, plugin.getClass());
    }

    @Test
    void startGivesSessionsToPlayersWhoAreNotOperators() {
        Player other = server.addPlayer("Ann", false);
        // Bob and Ann each get a session, giving two, while the operator gets no session and no
        // chest.
        server.dispatchCommand(operator, "startsecondgame 1 1");
        assertEquals(2, plugin.getSessions().size());
        assertNotNull(plugin.getSessions().get(other.getUniqueId()));
        assertNull(operator.getOpenInventory());
    }

    @Test
    void commandErrorsStartNothing() {
        // Sends three bad calls: one from a player who is not an operator, one with a single
        // argument, and one with a non-number. Only the last two end in usage lines, because
        // onCommand returns false for them, and the non-number also gets its own error message
        // first.
        server.dispatchCommand(player, "startsecondgame 1 1");
        server.dispatchCommand(operator, "startsecondgame 1");
        server.dispatchCommand(operator, "startsecondgame 1 x");
        String usage = "/startsecondgame <memorize seconds> <build seconds>";
        assertEquals(List.of("§cНедостаточно прав!"), player.getMessages());
        assertEquals(List.of(usage, "§cВведите корректные числа для времени запоминания и строительства.", usage),
                operator.getMessages());
        assertTrue(plugin.getSessions().isEmpty());
    }

    @Test
    void memorizeShowsOneColourAndCannotBeTakenOrDismissed() {
        server.dispatchCommand(operator, "startsecondgame 1 1");
        Inventory shown = chest(player);
        List<Integer> shape = shape(player);
        assertEquals("§6Запомните фигуру!", shown.getTitle());
        assertEquals(54, shown.getSize());
        assertFalse(shape.isEmpty());
        // Every shape slot holds the first slot's material, so a shape uses a single colour.
        assertTrue(shape.stream().allMatch(slot -> shown.getItem(slot).getType() == shown.getItem(shape.get(0)).getType()));
        assertFalse(player.click(shown, shape.get(0), PICKUP_ALL));
        player.closeInventory();
        assertNull(player.getOpenInventory());
        // One tick after the chest is closed, the plug-in reopens the very same Inventory object.
        server.tick(1);
        assertSame(shown, chest(player));
    }

    @Test
    void buildGivesPanesThenAnEmptyChest() {
        server.dispatchCommand(operator, "startsecondgame 1 1");
        ItemStack pane = chest(player).getItem(shape(player).get(0));
        // Tick 20 ends the one second of memorization: the panes arrive in the shape's material,
        // 64 of them.
        server.tick(20);
        assertEquals(pane.getType(), player.getInventory().getItem(0).getType());
        assertEquals(64, player.getInventory().getItem(0).getAmount());
        server.tick(1);
        assertEquals("§aПостройте фигуру!", chest(player).getTitle());
        // shape now reads the build chest, which starts empty.
        assertTrue(shape(player).isEmpty());
        assertNull(player.getItemOnCursor());
    }

    @Test
    void buildChestLetsOnlyPlacingIntoEmptySlots() {
        server.dispatchCommand(operator, "startsecondgame 1 1");
        // A second start is sent while Bob is building. The clicks below pass only if he still
        // holds panes in slot 0 and a chest that accepts a pane in slot 0.
        server.tick(21);
        server.dispatchCommand(operator, "startsecondgame 1 1");
        build(player, List.of(0));
        // After slot 0 is filled, the listener cancels placing onto it, taking from it and
        // shift-moving it out.
        assertFalse(player.click(chest(player), 0, PLACE_ONE));
        assertFalse(player.click(chest(player), 0, PICKUP_ALL));
        assertFalse(player.click(chest(player), 0, MOVE_TO_OTHER_INVENTORY));
        // Clicks on the player's own inventory are not cancelled. The 63 panes left on the cursor
        // go back into slot 0, which the pickup emptied.
        assertTrue(player.click(player.getInventory(), 0, PLACE_ALL));
        assertEquals(1, chest(player).getItem(0).getAmount());
    }

    @Test
    void judgeSucceedsForTheRebuiltShape() {
        server.dispatchCommand(operator, "startsecondgame 1 1");
        List<Integer> shape = shape(player);
        server.tick(21);
        build(player, shape);
        // Reaches tick 39, one tick before judging, so the session must still exist.
        server.tick(18);
        assertTrue(plugin.getSessions().containsKey(player.getUniqueId()));
        server.tick(1);
        assertEquals(List.of("§aУспех! §aФигура собрана правильно!"), player.getMessages());
        assertNull(player.getOpenInventory());
        // Judging takes the remaining panes out of the player's inventory and removes the session.
        assertNull(player.getInventory().getItem(0));
        assertTrue(plugin.getSessions().isEmpty());
    }

    @Test
    void judgeFailsWithGlowAndBroadcast() {
        server.dispatchCommand(operator, "startsecondgame 1 1");
        List<Integer> shape = shape(player);
        server.tick(21);
        // Skips the first shape slot, so the build lacks exactly one pane.
        build(player, shape.subList(1, shape.size()));
        server.tick(19);
        assertEquals(List.of("§cПровал! §cНеверная фигура!", "§cИгрок Bob выбыл!"), player.getMessages());
        assertEquals(List.of("§cИгрок Bob выбыл!"), operator.getMessages());
        assertEquals(PotionEffectType.GLOWING, player.getActivePotionEffects().get(0).getType());
        // The broadcast reaches every player, the operator included, and the glow lasts 10000
        // ticks.
        assertEquals(10000, player.getActivePotionEffects().get(0).getDuration());
        assertNull(player.getInventory().getItem(0));
    }

    @Test
    void judgeFailsAnExtraPaneAndAClosedChest() {
        Player other = server.addPlayer("Ann", false);
        server.dispatchCommand(operator, "startsecondgame 1 1");
        List<Integer> shape = new ArrayList<>(shape(player));
        // Adds slot 0, or slot 1 when 0 is already in the shape, as one extra pane.
        shape.add(shape.contains(0) ? 1 : 0);
        server.tick(21);
        build(player, shape);
        // Ann closes her build chest before judging, so she gets the inventory-check error instead
        // of a verdict on a shape.
        other.closeInventory();
        server.tick(19);
        assertEquals("§cПровал! §cНеверная фигура!", player.getMessages().get(0));
        assertTrue(other.getMessages().contains("§cПровал! §cОшибка проверки инвентаря!"));
    }

    @Test
    void leavesPlayersWithoutASessionAlone() {
        Player ann = server.addPlayer("Ann", false);
        server.dispatchCommand(operator, "startsecondgame 1 1");
        // Ann is offline through the whole round up to tick 40. The loop below then checks that
        // the listener neither cancels a click nor reopens a chest for the operator, Bob or Ann.
        ann.setOnline(false);
        server.tick(40);
        ann.setOnline(true);
        for (Player who : List.of(operator, player, ann)) {
            // This chest was not opened by the plug-in, so the game's rules must not touch clicks
            // on it.
            Inventory chest = new Inventory(54, "chest");
            chest.setItem(0, new ItemStack(org.bukkit.Material.RED_STAINED_GLASS_PANE));
            who.openInventory(chest);
            assertTrue(who.click(chest, 0, PICKUP_ALL));
            who.closeInventory();
            server.tick(1);
            assertNull(who.getOpenInventory());
        }
    }
}
