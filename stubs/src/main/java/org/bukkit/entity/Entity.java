// Stand-in for Bukkit's Entity (stubs/: see README).
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();

    String getName();
}
