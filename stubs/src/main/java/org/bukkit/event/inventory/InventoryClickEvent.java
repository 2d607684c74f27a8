// Stand-in for Bukkit's InventoryClickEvent (stubs/: see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final ItemStack currentItem;
    private final ClickType click;

    public InventoryClickEvent(HumanEntity whoClicked, int rawSlot, ItemStack currentItem, ClickType click) {
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.currentItem = currentItem;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public ClickType getClick() {
        return click;
    }
}
