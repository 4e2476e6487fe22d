// Stand-in for the API's inventory click event.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, it extends no event class and has no handler list, and getWhoClicked returns
 * Player, not HumanEntity.
 */
public class InventoryClickEvent {
    private final InventoryView view;
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final InventoryAction action;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Player whoClicked, Inventory clickedInventory, int slot,
                               InventoryAction action) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.action = action;
    }

    public InventoryView getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public InventoryAction getAction() {
        return action;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
