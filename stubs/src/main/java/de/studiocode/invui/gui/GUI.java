// Stand-in for InvUI's GUI: its slots (stubs/: see README).
package de.studiocode.invui.gui;

import de.studiocode.invui.item.Item;

public interface GUI {
    int getSize();

    Item getItem(int slot);
}
