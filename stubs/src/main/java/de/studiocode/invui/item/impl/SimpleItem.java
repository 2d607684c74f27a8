// Stand-in for InvUI's SimpleItem: an item that does nothing when clicked (stubs/: see README).
package de.studiocode.invui.item.impl;

import de.studiocode.invui.item.ItemProvider;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SimpleItem extends BaseItem {
    private final ItemProvider itemProvider;

    public SimpleItem(ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
    }

    @Override
    public ItemProvider getItemProvider() {
        return itemProvider;
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
    }
}
