/* Stand-in for the Bukkit server API: a menu as one player has it open. */
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public String getTitle() {
        return topInventory.getTitle();
    }
}
