// Stand-in for InvUI's Markers (stubs/: see README).
package de.studiocode.invui.gui.structure;

public enum Markers {
    ITEM_LIST_SLOT_HORIZONTAL
}
