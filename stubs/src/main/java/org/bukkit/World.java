/* Stand-in for the Bukkit server API: the world, which keeps the items dropped on its ground. */
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    private final PrintStream out;
    private final List<ItemStack> droppedItems = new ArrayList<>();

    public World(PrintStream out) {
        this.out = out;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
        out.println("[world] " + ChatColor.stripColor(item.toString()) + " dropped at " + location);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
