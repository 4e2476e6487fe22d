/*
 * Routes Bukkit inventory events to the clicking or closing player's GameSession, and does nothing
 * for players without one. Clicks are filtered only in the top chest: during memorization each one
 * is cancelled, and during building only placing into an empty slot goes through. Closes are
 * handed to the session.
 */
package org.jaltalio.squardgame2;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListener implements Listener {
    private final SquardGame2 plugin;

    public InventoryListener(SquardGame2 plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        GameSession session = plugin.getSessions().get(player.getUniqueId());

        if (session == null) return;

        // Clicks in the player's own inventory below are never cancelled here, so panes can still
        // be picked up from it.
        if (event.getClickedInventory() == null || !event.getClickedInventory().equals(event.getView().getTopInventory()))
            return;

        // В фазе запоминания: полная блокировка
        if (session.getPhase() == GameSession.Phase.MEMORIZATION) {
            event.setCancelled(true);
            return;
        }

        // В фазе строительства: разрешаем только установку блоков
        switch (event.getAction()) {
            // Placing or swapping goes through only on an empty slot; if the slot already holds an
            // item, the click is cancelled, so placed panes cannot be replaced.
            case PLACE_ALL:
            case PLACE_ONE:
            case SWAP_WITH_CURSOR:
                // Проверяем попытку замены существующего блока
                if(event.getCurrentItem() != null) {
                    event.setCancelled(true);
                }
                break;
            // Picking up, moving or dropping from the chest is cancelled so placed panes stay put,
            // and the default case cancels every other action too.
            case PICKUP_ALL:
            case PICKUP_HALF:
            case PICKUP_SOME:
            case MOVE_TO_OTHER_INVENTORY:
            case COLLECT_TO_CURSOR:
            case DROP_ALL_SLOT:
            case DROP_ONE_SLOT:
                event.setCancelled(true);
                break;
            default:
                event.setCancelled(true);
                break;
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        GameSession session = plugin.getSessions().get(player.getUniqueId());
        if (session == null) return;

        session.handleInventoryClose(event);
    }
}
