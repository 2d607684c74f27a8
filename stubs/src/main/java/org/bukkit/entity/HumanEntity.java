// Stand-in for Bukkit's HumanEntity (stubs/: see README).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, CommandSender {
    PlayerInventory getInventory();
}
