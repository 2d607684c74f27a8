// Stand-in for InvUI's ScrollGUI: fixed items plus a list of items shown in the marker slots, scrolled by lines (stubs/: see README).
package de.studiocode.invui.gui.impl;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.item.Item;

import java.util.List;

public class ScrollGUI implements GUI {
    private final Item[] fixed;
    private final int[] listSlots;
    private final int lineLength;
    private final List<Item> items;
    private int line;

    public ScrollGUI(Item[] fixed, int[] listSlots, int lineLength, List<Item> items) {
        this.fixed = fixed;
        this.listSlots = listSlots;
        this.lineLength = lineLength;
        this.items = items;
    }

    @Override
    public int getSize() {
        return fixed.length;
    }

    @Override
    public Item getItem(int slot) {
        for (int k = 0; k < listSlots.length; k++) {
            if (listSlots[k] == slot) {
                int index = line * lineLength + k;
                return index < items.size() ? items.get(index) : null;
            }
        }
        return slot >= 0 && slot < fixed.length ? fixed[slot] : null;
    }

    public boolean canScroll(int lines) {
        if (lineLength == 0) {
            return false;
        }
        int last = Math.max(0, (items.size() + lineLength - 1) / lineLength - listSlots.length / lineLength);
        return line + lines >= 0 && line + lines <= last;
    }

    public void scroll(int lines) {
        if (canScroll(lines)) {
            line += lines;
        }
    }
}
