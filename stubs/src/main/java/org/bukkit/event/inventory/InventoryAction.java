// Stand-in for the API's click actions: those the listener names.
package org.bukkit.event.inventory;

public enum InventoryAction {
    PLACE_ALL, PLACE_ONE, SWAP_WITH_CURSOR, PICKUP_ALL, PICKUP_HALF, PICKUP_SOME,
    MOVE_TO_OTHER_INVENTORY, COLLECT_TO_CURSOR, DROP_ALL_SLOT, DROP_ONE_SLOT
}
