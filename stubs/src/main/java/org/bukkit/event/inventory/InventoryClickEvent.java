// Stand-in for Bukkit's InventoryClickEvent (stubs/: see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final ItemStack currentItem;

    public InventoryClickEvent(HumanEntity whoClicked, int rawSlot, ItemStack currentItem) {
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.currentItem = currentItem;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        // The item is fixed at construction here, whereas Bukkit's event also lets listeners
        // replace it through setCurrentItem.
        return currentItem;
    }
}
