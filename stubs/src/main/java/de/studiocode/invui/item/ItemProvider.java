// Stand-in for InvUI's ItemProvider (stubs/: see README).
package de.studiocode.invui.item;

import org.bukkit.inventory.ItemStack;

public interface ItemProvider {
    ItemStack get();
}
