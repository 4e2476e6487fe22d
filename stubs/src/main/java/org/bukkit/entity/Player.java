// Stand-in for an online player: an inventory, an open chest, a cursor, and what it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final UUID uniqueId = UUID.randomUUID();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private final List<String> messages = new ArrayList<>();
    private final List<PotionEffect> effects = new ArrayList<>();
    private Inventory open;
    private ItemStack cursor;
    private boolean online = true;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public InventoryView getOpenInventory() {
        // Gives null when no chest is open in this stub, unlike Bukkit, whose view is never null
        // and then shows the player's own inventory.
        return open == null ? null : new InventoryView(open);
    }

    public void closeInventory() {
        if (open == null) return;
        if (cursor != null) inventory.addItem(cursor);
        cursor = null;
        Inventory closed = open;
        open = null;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    public boolean click(Inventory clicked, int slot, InventoryAction action) {
        InventoryClickEvent event = new InventoryClickEvent(new InventoryView(open), this, clicked, slot, action);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        ItemStack item = clicked.getItem(slot);
        if (action == InventoryAction.PICKUP_ALL && cursor == null) {
            cursor = item;
            clicked.setItem(slot, null);
        } else if ((action == InventoryAction.PLACE_ONE || action == InventoryAction.PLACE_ALL) && cursor != null
                && item == null) {
            int amount = action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount();
            clicked.setItem(slot, new ItemStack(cursor.getType(), amount));
            cursor = amount == cursor.getAmount() ? null : new ItemStack(cursor.getType(), cursor.getAmount() - amount);
        }
        return true;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Sends the title and subtitle as one chat message here, whereas Bukkit shows them on
        // screen and adds nothing to chat.
        sendMessage(title + " " + subtitle);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }
}
