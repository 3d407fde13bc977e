/* Stand-in for the Bukkit server API: Bukkit's static entry, only createInventory. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private Bukkit() {
    }

    public static Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(size, title);
    }
}
