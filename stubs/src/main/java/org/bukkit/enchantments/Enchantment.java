/* Stand-in for the Bukkit server API: the enchantments used. */
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS, MENDING, PROTECTION_FALL
}
