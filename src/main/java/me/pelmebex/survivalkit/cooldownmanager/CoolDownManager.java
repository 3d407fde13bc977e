/*
 * Keeps per-player cooldowns as countdowns keyed by UUID: a repeating task started in the
 * constructor lowers every count by one on each run and drops it at the end, and a player counts
 * as on cooldown while a count remains.
 */
package me.pelmebex.survivalkit.cooldownmanager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.pelmebex.survivalkit.SurvivalKit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CoolDownManager {
    private Map<UUID ,Integer> playerCoolDownMap = new HashMap<>();
    private Plugin plugin = SurvivalKit.getPlugin(SurvivalKit.class);

    //settings
    int period = plugin.getConfig().getInt("period");

    public CoolDownManager() {
        new BukkitRunnable() {
            @Override
            public void run() {
            Iterator<Map.Entry<UUID, Integer>> iterator = playerCoolDownMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<UUID, Integer> entry = iterator.next();
                // An entry is removed only when it is exactly 1: time 3 lasts three runs, going 3
                // to 2, then 2 to 1, then removed.
                if(entry.getValue() == 1) {
                    iterator.remove();
                } else {
                    entry.setValue(entry.getValue() - 1);
                }
            }
            }
        }.runTaskTimer(plugin, 0, period);
    }

    public void addPlayerToMap(Player player, Integer time) {
        playerCoolDownMap.put(player.getUniqueId(), time);
    }

    public boolean isPlayerOnCoolDown(Player player) {
        return this.playerCoolDownMap.containsKey(player.getUniqueId());
    }
}
