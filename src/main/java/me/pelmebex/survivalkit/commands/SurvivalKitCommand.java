/*
 * Runs the "skit" command. A sender that is not a player gets a red refusal. A player gets the
 * plugin's main menu through SurvivalKit.openMainMenu.
 */
package me.pelmebex.survivalkit.commands;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for "skit". Opens the starter kit menu for the player who typed it.
 */
public class SurvivalKitCommand implements CommandExecutor {

    SurvivalKit plugin;
    public SurvivalKitCommand(SurvivalKit plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "Only players can open the kit menu!");
            // Returning true on both paths keeps the server from echoing the command's usage line.
            return true;
        }
        Player player = (Player) sender;
        plugin.openMainMenu(player);
        return true;
    }
}
