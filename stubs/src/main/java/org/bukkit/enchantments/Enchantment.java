// Stand-in for Bukkit's Enchantment: the one the plugin uses to make an item glow (stubs/: see README).
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment();

    private Enchantment() {
    }
}
