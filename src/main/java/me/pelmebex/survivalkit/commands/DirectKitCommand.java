/*
 * Runs the "kit" command and gives a player one of the preset kits named by the first argument.
 * Non-players are refused; after that the cooldown manager decides. A player on cooldown only gets
 * the configured message. Otherwise the argument is matched, ignoring case, against survival,
 * explorer, miner or the permission-gated trivela pickaxe. Each kit branch builds named, enchanted
 * stacks, adds them to the inventory, drops whatever doesn't fit, announces the kit and records
 * the player with the configured time, so a cooldown starts only after items were actually given.
 */
package me.pelmebex.survivalkit.commands;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DirectKitCommand implements CommandExecutor {

    /**
     * Kept so that the config and the shared cooldown manager are fetched through the plugin on
     * every command.
     */
    SurvivalKit plugin;
    public DirectKitCommand(SurvivalKit plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // getInt returns 0 when the key is missing; only the branches that hand out items pass
        // this value on to addPlayerToMap.
        int time = plugin.getConfig().getInt("time");


        // Only a player can carry a kit; the console or a command block is told so.
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "Only players can take a kit!");
            return true;
        }
        Player player = (Player) sender;
        if(!plugin.getCoolDownManager().isPlayerOnCoolDown(player)){
            // With no argument the player is told how to get help and no cooldown starts; an
            // unknown first argument such as "foo" matches none of the branches below, so it sends
            // nothing and starts no cooldown either.
            if(args.length == 0){
                player.sendMessage(ChatColor.RED + "Unable to run this command without arguments!");
                player.sendMessage(ChatColor.GOLD + "Type \"help survivalkit\" to learn more.");
            } else if (args[0].equalsIgnoreCase("survival")) {
                ItemStack sPickaxe = new ItemStack(Material.STONE_PICKAXE,1);
                ItemStack sSword = new ItemStack(Material.STONE_SWORD,1);
                ItemStack sAxe = new ItemStack(Material.STONE_AXE,1);
                ItemStack sBread = new ItemStack(Material.BREAD,32);
                ItemStack sWood = new ItemStack(Material.OAK_LOG,8);
                ItemStack sBoots = new ItemStack(Material.LEATHER_BOOTS,1);

                // Each meta is fetched, renamed and written back before enchanting, because
                // setItemMeta replaces the whole meta, enchantments included, so enchanting first
                // would be wiped out by the older copy.
                ItemMeta spMeta = sPickaxe.getItemMeta();
                ItemMeta ssMeta = sSword.getItemMeta();
                ItemMeta saMeta = sAxe.getItemMeta();
                ItemMeta sbMeta = sBoots.getItemMeta();

                spMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Pickaxe");
                ssMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Sword");
                saMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Stone Axe");
                sbMeta.setDisplayName(ChatColor.DARK_GRAY + "Survival Leather Boots");

                sPickaxe.setItemMeta(spMeta);
                sSword.setItemMeta(ssMeta);
                sAxe.setItemMeta(saMeta);
                sBoots.setItemMeta(sbMeta);

                // addEnchantment throws IllegalArgumentException for an enchantment the item
                // cannot take or for a level above its maximum; level 1 is in range for each of
                // these.
                sPickaxe.addEnchantment(Enchantment.DURABILITY,1);
                sSword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
                sAxe.addEnchantment(Enchantment.DURABILITY, 1);
                sBoots.addEnchantment(Enchantment.DURABILITY, 1);

                // Stacks that don't fit in the inventory drop at the player's feet.
                player.getInventory().addItem(sPickaxe,sSword,sAxe,sBread,sWood,sBoots)
                        .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));

                player.sendMessage(ChatColor.AQUA + "Survival Kit Equipped!");
                player.closeInventory();
                // The cooldown is recorded only after the items are in the inventory or dropped,
                // so an exception earlier in the branch leaves the player free to try again.
                plugin.getCoolDownManager().addPlayerToMap(player, time);

            } else if (args[0].equalsIgnoreCase("explorer")) {

                ItemStack ePickaxe = new ItemStack(Material.STONE_PICKAXE,1);
                ItemStack eSword = new ItemStack(Material.STONE_SWORD,1);
                ItemStack eFood = new ItemStack(Material.BREAD,32);
                ItemStack eFish = new ItemStack(Material.COOKED_COD,16);
                ItemStack eBed = new ItemStack(Material.GREEN_BED,1);
                ItemStack eBoots = new ItemStack(Material.LEATHER_BOOTS,1);

                ItemMeta epMeta = ePickaxe.getItemMeta();
                ItemMeta esMeta = eSword.getItemMeta();
                ItemMeta ebMeta = eBed.getItemMeta();
                ItemMeta eboMeta = eBoots.getItemMeta();

                epMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Stone Pickaxe");
                esMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Stone Sword");
                ebMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Sleeping Bag");
                eboMeta.setDisplayName(ChatColor.DARK_GREEN + "Explorer Leather Boots");

                ePickaxe.setItemMeta(epMeta);
                eSword.setItemMeta(esMeta);
                eBed.setItemMeta(ebMeta);
                eBoots.setItemMeta(eboMeta);

                ePickaxe.addEnchantment(Enchantment.DURABILITY, 1);
                eSword.addEnchantment(Enchantment.DURABILITY, 1);
                // The explorer boots get Feather Falling, while the other kits' boots get
                // Unbreaking.
                eBoots.addEnchantment(Enchantment.PROTECTION_FALL, 1);

                player.getInventory().addItem(ePickaxe,eSword,eFood,eFish,eBed,eBoots)
                        .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));

                player.sendMessage(ChatColor.AQUA + "Explorer Kit Equipped!");
                player.closeInventory();
                plugin.getCoolDownManager().addPlayerToMap(player, time);



            } else if (args[0].equalsIgnoreCase("miner")) {
                ItemStack mPickaxe = new ItemStack(Material.STONE_PICKAXE,1);
                ItemStack mSword = new ItemStack(Material.STONE_SWORD,1);
                ItemStack mTorch = new ItemStack(Material.TORCH,32);
                ItemStack mFood = new ItemStack(Material.BREAD,32);
                ItemStack mBoots = new ItemStack(Material.LEATHER_BOOTS,1);

                ItemMeta mpMeta = mPickaxe.getItemMeta();
                ItemMeta msMeta = mSword.getItemMeta();
                ItemMeta mbMeta = mBoots.getItemMeta();

                mpMeta.setDisplayName(ChatColor.BLUE + "Miner Stone Pickaxe");
                msMeta.setDisplayName(ChatColor.BLUE + "Miner Stone Sword");
                mbMeta.setDisplayName(ChatColor.BLUE + "Miner Leather Boots");

                mPickaxe.setItemMeta(mpMeta);
                mSword.setItemMeta(msMeta);
                mBoots.setItemMeta(mbMeta);

                // Efficiency makes the pickaxe mine faster; of the three kits, only the miner's
                // pickaxe gets it.
                mPickaxe.addEnchantment(Enchantment.DIG_SPEED,1);
                mSword.addEnchantment(Enchantment.DURABILITY, 1);
                mBoots.addEnchantment(Enchantment.DURABILITY,1);

                player.getInventory().addItem(mPickaxe,mSword,mTorch,mFood,mBoots)
                        .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));

                player.sendMessage(ChatColor.AQUA + "Miner Kit Equipped!");
                player.closeInventory();
                plugin.getCoolDownManager().addPlayerToMap(player, time);


            } else if (args[0].equalsIgnoreCase("trivela")) {
                // A player without the survivalkit.trivela permission gets only a refusal, and no
                // cooldown starts.
                if(player.hasPermission("survivalkit.trivela")){
                    ItemStack trivela = new ItemStack(Material.NETHERITE_PICKAXE,1);

                    ItemMeta tMeta = trivela.getItemMeta();
                    // ChatColor.MAGIC makes the client draw the text as constantly changing random
                    // characters, so this name and the message below stay unreadable in game.
                    tMeta.setDisplayName(ChatColor.MAGIC + "El Trivela De Dios");

                    trivela.setItemMeta(tMeta);
                    // Each level is the highest that addEnchantment accepts for that enchantment:
                    // Efficiency 5, Unbreaking 3, Fortune 3 and Mending 1; a higher level would
                    // throw.
                    trivela.addEnchantment(Enchantment.DIG_SPEED,5);
                    trivela.addEnchantment(Enchantment.DURABILITY,3);
                    trivela.addEnchantment(Enchantment.LOOT_BONUS_BLOCKS,3);
                    trivela.addEnchantment(Enchantment.MENDING,1);

                    player.getInventory().addItem(trivela)
                            .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
                    player.sendMessage(ChatColor.MAGIC + "You have been gathered with the almighty El Trivela De Dios");
                    // Unlike the kit branches, this branch does not close the player's open
                    // inventory view before the cooldown starts.
                    plugin.getCoolDownManager().addPlayerToMap(player, time);
                }else{
                    player.sendMessage(ChatColor.RED +  "Thou shall not have the power to summon the almighty 'El Trivela De Dios'!");
                }
            }

        }else if(plugin.getCoolDownManager().isPlayerOnCoolDown(player)){
            // getString returns null when "message" is missing, and the string concatenation then
            // shows the literal word null in red.
            String message = plugin.getConfig().getString("message");
            player.sendMessage(ChatColor.RED + message);
        }

        // Every path returns true, which stops Bukkit from sending the usage text from plugin.yml.
        return true;
    }
}
