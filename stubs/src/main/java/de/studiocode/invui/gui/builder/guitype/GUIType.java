// Stand-in for InvUI's GUIType (stubs/: see README).
package de.studiocode.invui.gui.builder.guitype;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.impl.ScrollGUI;

public final class GUIType<G extends GUI> {
    public static final GUIType<GUI> NORMAL = new GUIType<>();
    public static final GUIType<ScrollGUI> SCROLL_ITEMS = new GUIType<>();

    private GUIType() {
    }
}
