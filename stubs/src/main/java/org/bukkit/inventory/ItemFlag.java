// Stand-in for Bukkit's ItemFlag (stubs/: see README).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
