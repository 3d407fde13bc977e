/*
 * Plugin entry point that binds the "skit" and "kit" commands and four event listeners to this
 * plugin, creates the shared cooldown manager and writes the default config, then builds the
 * chest-style menus players see. Every executor and listener is handed the plugin instance rather
 * than the manager, so they reach the cooldown state and these menu builders through it when they
 * run. Each of the two menu methods creates a fresh inventory on every call, fills fixed slots
 * with named items that carry lore, and opens it for the given player.
 */
package me.pelmebex.survivalkit;

import java.util.ArrayList;

import me.pelmebex.survivalkit.commands.DirectKitCommand;
import me.pelmebex.survivalkit.commands.SurvivalKitCommand;
import me.pelmebex.survivalkit.cooldownmanager.CoolDownManager;
import me.pelmebex.survivalkit.events.GuiCustomHandler;
import me.pelmebex.survivalkit.events.GuiHandler;
import me.pelmebex.survivalkit.events.GuiHandlerClose;
import me.pelmebex.survivalkit.joinevent.JoinEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class SurvivalKit extends JavaPlugin {

    /**
     * Shared by the commands and listeners through getCoolDownManager; it stays null until
     * onEnable runs, so nothing may ask for it earlier.
     */
    CoolDownManager coolDownManager;

    @Override
    public void onEnable() {
        // getPluginCommand returns null for a name missing from plugin.yml, so both "skit" and
        // "kit" must be declared there or enabling stops here with a NullPointerException.
        getServer().getPluginCommand("skit").setExecutor(new SurvivalKitCommand(this));
        getServer().getPluginCommand("kit").setExecutor(new DirectKitCommand(this));
        getServer().getPluginManager().registerEvents(new GuiHandler(this),this);
        getServer().getPluginManager().registerEvents(new GuiHandlerClose(this),this);
        getServer().getPluginManager().registerEvents(new GuiCustomHandler(this),this);
        getServer().getPluginManager().registerEvents(new JoinEvent(this),this);

        // Created after the executors and listeners are registered; that order works because they
        // keep the plugin, not the manager, and only read the field when a command or event
        // arrives.
        coolDownManager = new CoolDownManager();

        getConfig().options().copyDefaults();
        // Writes the bundled config.yml into the plugin folder only when no file exists there yet,
        // so values such as "time" and "message", read by the kit command, keep any edits made on
        // the server.
        saveDefaultConfig();

    }

    public CoolDownManager getCoolDownManager() {
        return coolDownManager;
    }

    /**
     * Each call builds a new inventory, so one player's open menu is never shared with another
     * player.
     */
    public void openMainMenu(Player player){
        // Size 9 is a single row, and Bukkit requires a multiple of 9; the player is set as the
        // holder and the title is shown above the grid.
        Inventory kit_menu = Bukkit.createInventory(player,9,ChatColor.DARK_AQUA + "Starter Kit Menu");
        ItemStack kSurvival = new ItemStack(Material.DIAMOND_SWORD,1);
        // getItemMeta hands back a copy, so the name and lore only stick once setItemMeta writes
        // it back below; the same three steps repeat for every button.
        ItemMeta sMeta = kSurvival.getItemMeta();
        sMeta.setDisplayName(ChatColor.BLUE + "Survival Starter Kit");
        ArrayList<String> sLore = new ArrayList<>();
        sLore.add(ChatColor.AQUA + "Equip Survival Kit");
        sMeta.setLore(sLore);
        kSurvival.setItemMeta(sMeta);

        ItemStack kExplorer = new ItemStack(Material.NETHERITE_BOOTS,1);
        ItemMeta eMeta = kExplorer.getItemMeta();
        eMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Starter Kit");
        ArrayList<String> eLore = new ArrayList<>();
        eLore.add(ChatColor.AQUA + "Equip Explorer Kit");
        eMeta.setLore(eLore);
        kExplorer.setItemMeta(eMeta);

        ItemStack kMiner = new ItemStack(Material.DIAMOND_PICKAXE,1);
        ItemMeta mMeta = kMiner.getItemMeta();
        mMeta.setDisplayName(ChatColor.DARK_PURPLE + "Miner Starter Kit");
        ArrayList<String> mLore = new ArrayList<>();
        mLore.add(ChatColor.AQUA + "Equip Miner Kit");
        mMeta.setLore(mLore);
        kMiner.setItemMeta(mMeta);

        // Listed alongside the three kits, but its lore marks it to the player as unfinished.
        ItemStack customKit = new ItemStack(Material.ARMOR_STAND,1);
        ItemMeta customMeta = customKit.getItemMeta();
        customMeta.setDisplayName(ChatColor.GOLD + "Custom Starter Kit");
        ArrayList<String> customLore = new ArrayList<>();
        customLore.add(ChatColor.RED + "Work In Progress");
        customMeta.setLore(customLore);
        customKit.setItemMeta(customMeta);

        ItemStack close = new ItemStack(Material.BARRIER,1);
        ItemMeta cMeta = close.getItemMeta();
        cMeta.setDisplayName(ChatColor.DARK_RED + "Close");
        ArrayList<String> cLore = new ArrayList<>();
        cLore.add(ChatColor.RED + "Close the GUI");
        cMeta.setLore(cLore);
        close.setItemMeta(cMeta);

        // Buttons sit on the even slots 0, 2, 4, 6 and 8 and leave the odd slots empty as spacing,
        // with the close button in the last slot.
        kit_menu.setItem(0,kSurvival);
        kit_menu.setItem(2,kExplorer);
        kit_menu.setItem(4,kMiner);
        kit_menu.setItem(6,customKit);
        kit_menu.setItem(8,close);

        player.openInventory(kit_menu);

    }

    public void openCustomizerMenu(Player player) {
        // 18 slots make two rows: slots 0 to 8 hold the item choices, and slots 9 to 17 hold the
        // info, confirm, delete and back buttons.
        Inventory customizerMenu = Bukkit.createInventory(player,18,ChatColor.DARK_AQUA + "Kit Customizer Menu");
        ItemStack cSword = new ItemStack(Material.IRON_SWORD,1);
        ItemMeta sMeta = cSword.getItemMeta();
        sMeta.setDisplayName(ChatColor.GOLD + "Custom Starter Sword");
        ArrayList<String> sLore = new ArrayList<>();
        sLore.add(ChatColor.DARK_PURPLE + "Choose a Starter Sword");
        sMeta.setLore(sLore);
        cSword.setItemMeta(sMeta);

        ItemStack cPickaxe = new ItemStack(Material.IRON_PICKAXE,1);
        ItemMeta pMeta = cPickaxe.getItemMeta();
        pMeta.setDisplayName(ChatColor.GOLD + "Custom Starter Pickaxe");
        ArrayList<String> pLore = new ArrayList<>();
        pLore.add(ChatColor.DARK_PURPLE + "Choose a Starter Pickaxe");
        pMeta.setLore(pLore);
        cPickaxe.setItemMeta(pMeta);

        ItemStack cAxe = new ItemStack(Material.IRON_AXE,1);
        ItemMeta aMeta = cAxe.getItemMeta();
        aMeta.setDisplayName(ChatColor.GOLD + "Custom Starter Axe");
        ArrayList<String> aLore = new ArrayList<>();
        aLore.add(ChatColor.DARK_PURPLE + "Equip a Starter Axe");
        aMeta.setLore(aLore);
        cAxe.setItemMeta(aMeta);

        // Without an amount the ItemStack constructor gives a stack of one, the same as the
        // explicit 1 used above.
        ItemStack cBoots = new ItemStack(Material.CHAINMAIL_BOOTS);
        ItemMeta bMeta = cBoots.getItemMeta();
        bMeta.setDisplayName(ChatColor.GOLD + "Custom Starter Boots");
        ArrayList<String> bLore = new ArrayList<>();
        bLore.add(ChatColor.DARK_PURPLE + "Equip Starter Boots");
        bMeta.setLore(bLore);
        cBoots.setItemMeta(bMeta);

        ItemStack bed = new ItemStack(Material.RED_BED);
        ItemMeta bedMeta = bed.getItemMeta();
        bedMeta.setDisplayName(ChatColor.GOLD + "Custom Starer Bed");
        ArrayList<String> bedLore = new ArrayList<>();
        bedLore.add(ChatColor.DARK_PURPLE + "Equip a Starter Bed");
        bedMeta.setLore(bedLore);
        bed.setItemMeta(bedMeta);

        ItemStack confirm = new ItemStack(Material.LIME_CONCRETE);
        ItemMeta confMeta = confirm.getItemMeta();
        confMeta.setDisplayName(ChatColor.DARK_GREEN + "Confirm Kit");
        ArrayList<String> confLore = new ArrayList<>();
        confLore.add(ChatColor.GREEN + "Confirm the selected items for your kit!");
        confMeta.setLore(confLore);
        confirm.setItemMeta(confMeta);

        ItemStack delete = new ItemStack(Material.RED_CONCRETE);
        ItemMeta delMeta = delete.getItemMeta();
        delMeta.setDisplayName(ChatColor.DARK_RED + "Delete Kit");
        ArrayList<String> delLore = new ArrayList<>();
        delLore.add(ChatColor.RED + "Delete the selected item for your kit and create/choose a new one!");
        delMeta.setLore(delLore);
        delete.setItemMeta(delMeta);

        // Display-only note; this method hands out no bread itself.
        ItemStack info = new ItemStack(Material.PAPER);
        ItemMeta iMeta = info.getItemMeta();
        iMeta.setDisplayName(ChatColor.GOLD + "About food:");
        ArrayList<String> iLore = new ArrayList<>();
        iLore.add(ChatColor.YELLOW + "The custom kit ALWAYS provides 32 \"Bread\" as food");
        iMeta.setLore(iLore);
        info.setItemMeta(iMeta);

        // Uses the same barrier look as the main menu's close button, but is named Back.
        ItemStack close = new ItemStack(Material.BARRIER,1);
        ItemMeta cMeta = close.getItemMeta();
        cMeta.setDisplayName(ChatColor.DARK_RED + "Back");
        ArrayList<String> cLore = new ArrayList<>();
        cLore.add(ChatColor.RED + "Go back to the main GUI");
        cMeta.setLore(cLore);
        close.setItemMeta(cMeta);

        customizerMenu.setItem(0,cSword);
        customizerMenu.setItem(2,cPickaxe);
        customizerMenu.setItem(4,cAxe);
        customizerMenu.setItem(6,cBoots);
        customizerMenu.setItem(8,bed);
        // Bottom row: info in its first slot (9), confirm and delete near the middle at 12 and 14,
        // and back in its last slot (17).
        customizerMenu.setItem(9,info);
        customizerMenu.setItem(12,confirm);
        customizerMenu.setItem(14,delete);
        customizerMenu.setItem(17,close);

        player.openInventory(customizerMenu);
    }
}
