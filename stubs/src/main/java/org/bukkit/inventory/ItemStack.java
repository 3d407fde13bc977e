/* Stand-in for the Bukkit server API: a stack of items whose name, lore and enchantments are in its meta. */
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        meta.getEnchants().put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta.getEnchants();
    }

    /** Type, amount, then the name, lore and enchantments that are set. */
    @Override
    public String toString() {
        return type + " x" + amount
                + (meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"")
                + (meta.getLore() == null ? "" : " " + meta.getLore())
                + (getEnchantments().isEmpty() ? "" : " " + getEnchantments());
    }
}
