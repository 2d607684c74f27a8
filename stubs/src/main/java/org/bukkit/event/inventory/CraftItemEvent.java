// Stand-in for Bukkit's CraftItemEvent: a left click on the result slot (raw slot 0) of a crafting table (stubs/: see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(HumanEntity whoClicked, ItemStack result) {
        super(whoClicked, 0, result);
    }
}
