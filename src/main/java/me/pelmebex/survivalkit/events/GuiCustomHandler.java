/*
 * Moves players between the two kit menus. An armor stand clicked while the starter kit menu is
 * open opens the customizer menu. In the customizer menu every click is cancelled, and a click on
 * any of seven listed item types closes the inventory. The menus are told apart only by their
 * title text with its colour prefix, compared without regard to case, so these strings must match
 * the titles the menus are opened with.
 */
package me.pelmebex.survivalkit.events;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class GuiCustomHandler implements Listener {

    SurvivalKit plugin;

    public GuiCustomHandler(SurvivalKit plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onGuiClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        String kitMenu = ChatColor.DARK_AQUA + "Starter Kit Menu";
        String customizerMenu = ChatColor.DARK_AQUA + "Kit Customizer Menu";

        if (e.getView().getTitle().equalsIgnoreCase(kitMenu)) {
            // This branch neither cancels the click nor checks which inventory was clicked, so an
            // armor stand in the player's own inventory also opens the customizer; GuiHandlerClose
            // cancels clicks in this menu.
            if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.ARMOR_STAND) {
                plugin.openCustomizerMenu(player);
            }
        } else if (e.getView().getTitle().equalsIgnoreCase(customizerMenu)) {
            e.setCancelled(true);
            if (e.getCurrentItem() != null) {
                switch (e.getCurrentItem().getType()) {
                    case IRON_SWORD:
                        player.closeInventory();
                        break;
                    case IRON_PICKAXE:
                        player.closeInventory();
                        break;
                    case IRON_AXE:
                        player.closeInventory();
                        break;
                    case CHAINMAIL_BOOTS:
                        player.closeInventory();
                        break;
                    case RED_BED:
                        player.closeInventory();
                        break;
                    case LIME_CONCRETE:
                        player.closeInventory();
                        break;
                    case RED_CONCRETE:
                        player.closeInventory();
                        break;
                }
            }
        }
    }
}
