/*
 * Sends each joining player two gold chat lines about the plugin, skipping both while the plugin's
 * cool-down manager reports that player as on cool-down.
 */
package me.pelmebex.survivalkit.joinevent;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    
    SurvivalKit plugin;
    
    public JoinEvent(SurvivalKit plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler()
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
         
        // The cool-down is looked up fresh on every join, so a player on cool-down gets neither
        // line and the join event is left untouched.
        if(!plugin.getCoolDownManager().isPlayerOnCoolDown(player)){
            player.sendMessage(ChatColor.GOLD + "SurvivalKit Plugin is enabled on this server.");
            player.sendMessage(ChatColor.GOLD + "Type \"/help survivalkit\" to learn more!");
        }
    }
    
    
}
