/*
 * Arrow control that scrolls a ScrollGUI down by one line on each click. When the GUI cannot
 * scroll further down, it adds a lore line saying so.
 */
package com.garnorel.GUI;

import de.studiocode.invui.gui.impl.ScrollGUI;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.controlitem.ScrollItem;

import org.bukkit.Material;

public class ScrollDownItem extends ScrollItem {

    public ScrollDownItem() {
        super(1);
    }

    @Override
    public ItemProvider getItemProvider(ScrollGUI gui) {
        ItemBuilder builder = new ItemBuilder(Material.ARROW).setDisplayName("Scroll down");
        if (!gui.canScroll(1)) {
            builder.addLoreLines("You can't scroll further down");
        }
        return builder;
    }
}
