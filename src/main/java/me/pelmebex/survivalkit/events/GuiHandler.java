/*
 * Hands out one of three starter kits when a player clicks a diamond sword, netherite boots or a
 * diamond pickaxe in the top part of the starter kit menu. It then closes the menu and starts a
 * cooldown through the plugin's CoolDownManager for the configured time. While a player is on
 * cooldown, a click on any item in that view only sends the configured message. Each kit is built
 * fresh on every click: its items are created, renamed through their meta and enchanted, then
 * added to the inventory, with any overflow dropped on the ground.
 */
package me.pelmebex.survivalkit.events;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiHandler implements Listener {

    SurvivalKit plugin;

    public GuiHandler(SurvivalKit plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onGuiClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        String kitMenu = ChatColor.DARK_AQUA + "Starter Kit Menu";
        // The cooldown check is part of this condition, so a player on cooldown never reaches the
        // kit code and falls through to the else-if branch below.
        if (e.getView().getTitle().equalsIgnoreCase(kitMenu) && !plugin.getCoolDownManager().isPlayerOnCoolDown(player)) {
            // This is read on each click and gives how many CoolDownManager timer runs the
            // cooldown lasts; for example, 30 with a period of 20 ticks is about 30 seconds.
            int time = plugin.getConfig().getInt("time");
            // Cancelling keeps the menu's items from being taken or moved, whether or not a kit is
            // given.
            e.setCancelled(true);
            // No item, or a click in the player's own inventory below the menu, gives nothing and
            // starts no cooldown.
            if(e.getCurrentItem() != null && e.getView().getTopInventory().equals(e.getClickedInventory())) {
                // Any other item type, such as the close barrier, matches no case, so nothing is
                // given and no cooldown starts.
                switch (e.getCurrentItem().getType()) {
                    case DIAMOND_SWORD: {
                        //Standard stone kit
                        ItemStack sPickaxe = new ItemStack(Material.STONE_PICKAXE, 1);
                        ItemStack sSword = new ItemStack(Material.STONE_SWORD, 1);
                        ItemStack sAxe = new ItemStack(Material.STONE_AXE, 1);
                        ItemStack sBread = new ItemStack(Material.BREAD, 32);
                        ItemStack sWood = new ItemStack(Material.OAK_LOG, 8);
                        ItemStack sBoots = new ItemStack(Material.LEATHER_BOOTS, 1);

                        //custom item names
                        ItemMeta spMeta = sPickaxe.getItemMeta();
                        // getItemMeta hands back a copy, so each edited meta must be written back
                        // with setItemMeta before the name shows on the item.
                        ItemMeta ssMeta = sSword.getItemMeta();
                        ItemMeta saMeta = sAxe.getItemMeta();
                        ItemMeta sbMeta = sBoots.getItemMeta();
                        //set item meta to names
                        spMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Pickaxe");
                        ssMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Sword");
                        saMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Axe");
                        sbMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Leather Boots");

                        //item meta set to items
                        sPickaxe.setItemMeta(spMeta);
                        // Meta is written back before enchanting, because calling setItemMeta
                        // afterwards with the meta fetched earlier would wipe the enchantments.
                        sSword.setItemMeta(ssMeta);
                        sAxe.setItemMeta(saMeta);
                        sBoots.setItemMeta(sbMeta);

                        //enchantments
                        sPickaxe.addEnchantment(Enchantment.DURABILITY, 1);
                        // addEnchantment throws if the item can't take the enchantment or the
                        // level is out of range, so a changed item type or level here can break
                        // the whole click.
                        sSword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
                        sAxe.addEnchantment(Enchantment.DURABILITY, 1);
                        sBoots.addEnchantment(Enchantment.DURABILITY, 1);

                        //give items; what doesn't fit drops at the player's feet
                        player.getInventory().addItem(sPickaxe, sSword, sAxe, sBread, sWood, sBoots)
                                .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
                        player.sendMessage(ChatColor.AQUA + "Survival Kit Equipped!");
                        player.closeInventory();
                        // The cooldown starts only after the items are handed out and the menu is
                        // closed, and addPlayerToMap replaces any earlier count for the player.
                        plugin.getCoolDownManager().addPlayerToMap(player, time);
                        break;
                    }
                    case NETHERITE_BOOTS: {
                        //Exploration kit
                        ItemStack ePickaxe = new ItemStack(Material.STONE_PICKAXE, 1);
                        ItemStack eSword = new ItemStack(Material.STONE_SWORD, 1);
                        ItemStack eFood = new ItemStack(Material.BREAD, 32);
                        ItemStack eFish = new ItemStack(Material.COOKED_COD, 16);
                        // The bed is renamed but never enchanted, and the food stacks keep their
                        // plain names.
                        ItemStack eBed = new ItemStack(Material.GREEN_BED, 1);
                        ItemStack eBoots = new ItemStack(Material.LEATHER_BOOTS, 1);

                        //initialize item meta
                        ItemMeta epMeta = ePickaxe.getItemMeta();
                        ItemMeta esMeta = eSword.getItemMeta();
                        ItemMeta ebMeta = eBed.getItemMeta();
                        ItemMeta eboMeta = eBoots.getItemMeta();
                        //set item meta to names
                        epMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Stone Pickaxe");

                        esMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Stone Sword");

                        ebMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Sleeping Bag");

                        eboMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Leather Boots");

                        //make item reflect item meta

                        ePickaxe.setItemMeta(epMeta);
                        eSword.setItemMeta(esMeta);
                        eBed.setItemMeta(ebMeta);
                        eBoots.setItemMeta(eboMeta);

                        //enchantments
                        ePickaxe.addEnchantment(Enchantment.DURABILITY, 1);
                        eSword.addEnchantment(Enchantment.DURABILITY, 1);
                        eBoots.addEnchantment(Enchantment.PROTECTION_FALL, 1);

                        //give player loot
                        player.getInventory().addItem(ePickaxe, eSword, eFood, eFish, eBed, eBoots)
                                .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
                        player.sendMessage(ChatColor.AQUA + "Explorer Kit Equipped!");
                        player.closeInventory();
                        plugin.getCoolDownManager().addPlayerToMap(player, time);
                        break;
                    }

                    // All three kits follow the same steps, so a new kit needs a new case keyed on
                    // its menu icon's material that ends with the same give, message, close and
                    // cooldown steps.
                    case DIAMOND_PICKAXE: {
                        //Mining kit
                        ItemStack mPickaxe = new ItemStack(Material.STONE_PICKAXE, 1);
                        ItemStack mSword = new ItemStack(Material.STONE_SWORD, 1);
                        // Only the pickaxe, sword and boots get names and enchantments; the
                        // torches and bread stay plain.
                        ItemStack mTorch = new ItemStack(Material.TORCH, 32);
                        ItemStack mFood = new ItemStack(Material.BREAD, 32);
                        ItemStack mBoots = new ItemStack(Material.LEATHER_BOOTS, 1);

                        //initialize item meta
                        ItemMeta mpMeta = mPickaxe.getItemMeta();
                        ItemMeta msMeta = mSword.getItemMeta();
                        ItemMeta mbMeta = mBoots.getItemMeta();
                        //set item meta to names
                        mpMeta.setDisplayName(ChatColor.BLUE + "Miner Stone Pickaxe");

                        msMeta.setDisplayName(ChatColor.BLUE + "Miner Stone Sword");

                        mbMeta.setDisplayName(ChatColor.BLUE + "Miner Leather Boots");

                        //make item reflect item meta

                        mPickaxe.setItemMeta(mpMeta);
                        mSword.setItemMeta(msMeta);
                        mBoots.setItemMeta(mbMeta);

                        //enchantments
                        mPickaxe.addEnchantment(Enchantment.DIG_SPEED, 1);
                        mSword.addEnchantment(Enchantment.DURABILITY, 1);
                        mBoots.addEnchantment(Enchantment.DURABILITY, 1);

                        //give player loot
                        player.getInventory().addItem(mPickaxe, mSword, mTorch, mFood, mBoots)
                                .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
                        player.sendMessage(ChatColor.AQUA + "Miner Kit Equipped!");
                        player.closeInventory();
                        plugin.getCoolDownManager().addPlayerToMap(player, time);
                        break;
                    }

                }
            }
        } else if (e.getView().getTitle().equalsIgnoreCase(kitMenu) && plugin.getCoolDownManager().isPlayerOnCoolDown(player)) {
            if(e.getCurrentItem() != null) {
                // getString gives null for a missing key, which concatenation would print as the
                // word null after the red colour code.
                String message = plugin.getConfig().getString("message");
                player.sendMessage(ChatColor.RED + message);
            }
        }
    }
}
