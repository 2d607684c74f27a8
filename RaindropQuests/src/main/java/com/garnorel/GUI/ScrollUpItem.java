/*
 * Arrow control that scrolls a ScrollGUI up by one line on each click. When the GUI cannot scroll
 * further up, it adds a lore line saying so.
 */
package com.garnorel.GUI;

import de.studiocode.invui.gui.impl.ScrollGUI;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.controlitem.ScrollItem;

import org.bukkit.Material;

public class ScrollUpItem extends ScrollItem {

    public ScrollUpItem() {
        super(-1);
    }

    @Override
    public ItemProvider getItemProvider(ScrollGUI gui) {
        ItemBuilder builder = new ItemBuilder(Material.ARROW).setDisplayName("Scroll up");
        if (!gui.canScroll(-1)) {
            builder.addLoreLines("You can't scroll further up");
        }
        return builder;
    }
}
