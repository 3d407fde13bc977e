/*
 * Handles the barrier button in both menus and cancels every click in them, so no item can be
 * taken from either menu. In the starter kit menu the barrier sends a message and closes the
 * inventory. In the customizer menu it opens the main menu instead.
 */
package me.pelmebex.survivalkit.events;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiHandlerClose implements Listener {

    SurvivalKit plugin;

    public GuiHandlerClose(SurvivalKit plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onGuiClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        String kitMenu = ChatColor.DARK_AQUA + "Starter Kit Menu";
        String customizerMenu = ChatColor.DARK_AQUA + "Kit Customizer Menu";

        if (e.getView().getTitle().equalsIgnoreCase(kitMenu)) {
            // This cancels clicks even for players on cooldown, since GuiHandler's cooldown branch
            // does not cancel on its own.
            e.setCancelled(true);
            if (e.getCurrentItem() != null) {
                switch (e.getCurrentItem().getType()) {
                    case BARRIER:
                        player.sendMessage(ChatColor.GOLD + "GUI Closed!");
                        player.closeInventory();
                        break;
                }
            }
        } else if (e.getView().getTitle().equalsIgnoreCase(customizerMenu)) {
            e.setCancelled(true);
            if (e.getCurrentItem() != null) {
                switch (e.getCurrentItem().getType()) {
                    case BARRIER:
                        plugin.openMainMenu(player);
                        break;
                }
            }
        }
    }
}
