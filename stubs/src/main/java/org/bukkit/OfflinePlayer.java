// Stand-in for Bukkit's OfflinePlayer (stubs/: see README).
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    Player getPlayer();
}
