// Stand-in for InvUI's BaseItem (stubs/: see README).
package de.studiocode.invui.item.impl;

import de.studiocode.invui.item.Item;

public abstract class BaseItem implements Item {
    // The stand-in's windows read their items each time they are shown, so there is nothing to redraw.
    public void notifyWindows() {
    }
}
