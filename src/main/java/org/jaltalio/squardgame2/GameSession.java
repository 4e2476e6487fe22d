/*
 * Runs one player's two-phase memory round. The constructor picks a random pane material and a
 * random set of target slots, and start shows those slots filled in a 54-slot chest. After
 * memorizeTime seconds, a scheduled task switches to building: the chest is emptied and 64 panes
 * are put in the player's inventory. After buildTime more seconds, checkResult compares the open
 * chest with the target and ends the round through complete or fail, both of which remove the
 * session from the plugin's map. The shared completed flag stops later timers, close handling and
 * endings from acting again.
 */
package org.jaltalio.squardgame2;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class GameSession {

    private final SquardGame2 plugin;
    private final Player player;
    private final int memorizeTime;
    private final int buildTime;

    /**
     * Slot indices from 0 to 53 that must hold the material; filled once in the constructor, then
     * read by the memorization view and the result check.
     */
    private final Set<Integer> correctSlots = new HashSet<>();
    private final Material material;

    public enum Phase {MEMORIZATION, BUILDING}

    /**
     * Starts as MEMORIZATION and is changed to BUILDING only by the memorization timer;
     * InventoryListener reads it to decide which clicks to allow.
     */
    private Phase phase = Phase.MEMORIZATION;
    private boolean completed = false;
    /**
     * True while the session closes the player's view itself, so handleInventoryClose ignores that
     * close instead of reopening the memorization chest.
     */
    private boolean systemAction = false;

    private final ShapeGenerator shapeGenerator = new ShapeGenerator();
    private final MaterialGenerator materialGenerator = new MaterialGenerator();

    public GameSession(SquardGame2 plugin, Player player, int memorizeTime, int buildTime) {
        this.plugin = plugin;
        this.player = player;
        this.memorizeTime = memorizeTime;
        this.buildTime = buildTime;
        this.material = materialGenerator.generateMaterial();

        shapeGenerator.generateShape(correctSlots);
    }

    /**
     * Call once after construction; it only opens the view and schedules the phase switch, so the
     * session is in the map before its timers fire.
     */
    public void start() {
        openMemorizationGUI();
        startMemorizationTimer();
    }

    private void openMemorizationGUI() {
        Inventory gui = Bukkit.createInventory(player, 54, "§6Запомните фигуру!");

        correctSlots.forEach(slot -> gui.setItem(slot, new ItemStack(material)));
        player.openInventory(gui);
    }

    /**
     * Bukkit counts 20 ticks per second, so memorizeTime 5 becomes a 100-tick delay.
     */
    private void startMemorizationTimer() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (completed) return;

                systemAction = true;
                // The phase changes before the view is swapped, so the listener already treats
                // clicks in the new chest as building clicks.
                phase = Phase.BUILDING;
                openBuildingGUI();
                systemAction = false;
                startBuildingTimer();
            }
        }.runTaskLater(plugin, memorizeTime * 20L);
    }

    private void openBuildingGUI() {
        try {
            systemAction = true;
            // Closing fires InventoryCloseEvent; with systemAction set, handleInventoryClose
            // returns at once, and finally resets the flag even if closing throws.
            player.closeInventory();
        } finally {
            systemAction = false;
        }

        // The player's own inventory is wiped and given one stack of 64 panes, the only supply for
        // building.
        player.getInventory().clear();
        player.getInventory().addItem(new ItemStack(material, 64));

        Inventory gui = Bukkit.createInventory(player, 54, "§aПостройте фигуру!");

        // Opening one tick later lets the close finish first; clearing the cursor removes anything
        // held across the swap.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.openInventory(gui);
                player.setItemOnCursor(null);
            }
        }.runTaskLater(plugin, 1L);
    }

    /**
     * Started only once building begins, so a round lasts memorizeTime plus buildTime seconds,
     * e.g. 10 and 30 give 40.
     */
    private void startBuildingTimer() {
        new BukkitRunnable() {
            @Override
            public void run() {
                checkResult();
            }
        }.runTaskLater(plugin, buildTime * 20L);
    }

    /**
     * During memorization, a close the player causes reopens the same chest one tick later, so the
     * view cannot be left early; during building, a close is left alone.
     */
    public void handleInventoryClose(InventoryCloseEvent event) {
        if (systemAction || completed) return;

        if (phase == Phase.MEMORIZATION) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (!completed) {
                        player.openInventory(event.getInventory());
                    }
                }
            }.runTaskLater(plugin, 1L);
        }
    }

    private void checkResult() {
        if (completed) return;
        // An offline player's session is dropped without a title or broadcast.
        if (!player.isOnline()) {
            completed = true;
            plugin.getSessions().remove(player.getUniqueId());
            return;
        }

        Inventory inventory;
        try {
            inventory = player.getOpenInventory().getTopInventory();
        } catch (Exception e) {
            fail("§cОшибка проверки инвентаря!");
            return;
        }

        boolean success = true;

        // Проверка правильных слотов
        for (int slot : correctSlots) {
            // Any target slot that is empty or holds another material fails the round; one missing
            // pane is enough.
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() != material) {
                success = false;
                break;
            }
        }

        // Проверка лишних блоков
        if (success) {
            // Any item in a slot outside the target fails too, whatever its type, so success needs
            // the filled slots to match the target set exactly.
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                if (!correctSlots.contains(slot)) {
                    ItemStack item = inventory.getItem(slot);
                    if (item != null) {
                        success = false;
                        break;
                    }
                }
            }
        }

        if (success) {
            complete("§aФигура собрана правильно!");
        } else {
            fail("§cНеверная фигура!");
        }
    }

    /**
     * Both fail and complete return early when completed is set, so only one ending runs per
     * session.
     */
    private void fail(String reason) {
        if (completed) return;

        completed = true;
        // Title timings are ticks for fade in, stay and fade out.
        player.sendTitle("§cПровал!", reason, 10, 70, 20);
        // Glowing lasts 10000 ticks (500 seconds) at level II, without ambient look or particles.
        player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 10000, 1, false, false));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                "&cИгрок " + player.getName() + " выбыл!"));
        cleanup();
    }

    private void complete(String message) {
        if (completed) return;

        completed = true;
        player.sendTitle("§aУспех!", message, 10, 70, 20);
        cleanup();
    }

    /**
     * completed is already true here, so the close this causes is ignored by handleInventoryClose;
     * every stack of the round's material is taken from the player.
     */
    private void cleanup() {
        player.closeInventory();
        player.getInventory().remove(material);
        plugin.getSessions().remove(player.getUniqueId());
    }

    public Phase getPhase() {
        return phase;
    }

    public boolean isCompleted() {
        return completed;
    }
}
