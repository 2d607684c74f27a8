// Stand-in for Bukkit's ClickType (stubs/: see README).
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * Bukkit has many more click types.
     */
    LEFT
}
