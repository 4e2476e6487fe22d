// Stand-in for the API's inventory: a row of slots with a title.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /**
     * Never merges stacks or returns leftovers, unlike Bukkit, and fails once full.
     */
    public void addItem(ItemStack... stacks) {
        int slot = 0;
        for (ItemStack stack : stacks) {
            while (items[slot] != null) slot++;
            items[slot] = stack;
        }
    }

    public void remove(Material material) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null && items[slot].getType() == material) items[slot] = null;
        }
    }
}
