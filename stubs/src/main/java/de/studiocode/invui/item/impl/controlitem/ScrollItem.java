// Stand-in for InvUI's ScrollItem: a click scrolls its GUI by `scroll` lines (stubs/: see README).
package de.studiocode.invui.item.impl.controlitem;

import de.studiocode.invui.gui.impl.ScrollGUI;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.impl.BaseItem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public abstract class ScrollItem extends BaseItem {
    private final int scroll;
    private ScrollGUI gui;

    public ScrollItem(int scroll) {
        this.scroll = scroll;
    }

    public abstract ItemProvider getItemProvider(ScrollGUI gui);

    @Override
    public ItemProvider getItemProvider() {
        return getItemProvider(gui);
    }

    @Override
    public void handleClick(ClickType clickType, Player player, InventoryClickEvent event) {
        if (gui.canScroll(scroll)) {
            gui.scroll(scroll);
        }
    }

    // Set by the GUI builder.
    public void setGui(ScrollGUI gui) {
        this.gui = gui;
    }
}
