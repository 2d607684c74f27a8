// Stand-in for InventoryAccess's ComponentWrapper (stubs/: see README).
package de.studiocode.inventoryaccess.component;

public interface ComponentWrapper {
    // The stand-in's: the text as an item shows it.
    String toLegacyText();
}
