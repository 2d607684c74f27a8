/*
 * Small helpers. One substitutes %player% and is used by Send. The other two bind a
 * HopperInventory or CollectorInventory record into a SQL statement that the caller supplies, and
 * log the bound statement when extended debug is on.
 */
package com.garnorel.Misc;

import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.entity.Player;

public class Misc {

    private final RaindropQuests plugin;

    public Misc(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * @return the message with the player's name in place of %player%
     */
    public String getPlayerForMessage(String message, Player player) {
        // Replaces every occurrence, e.g. "%player% won" becomes "Player1 won".
        return message.replace("%player%", player.getName());
    }

    /**
     * Binds a crafting table row, in column order, into the statement and runs it
     */
    public void setHoppers(HopperInventory hi, Connection conn, String statement) throws SQLException {
        // The statement needs ten placeholders in this order: uuid, player, trusted, party, bank,
        // location, stored materials, required materials, inventory bytes, result. Only the
        // statement is closed here, never the connection.
        try (PreparedStatement ps = conn.prepareStatement(statement)) {
            ps.setString(1, hi.uuid());
            ps.setString(2, hi.player());
            ps.setString(3, hi.trusted());
            ps.setString(4, hi.party());
            ps.setString(5, hi.bank());
            ps.setString(6, hi.location());
            ps.setString(7, hi.storedMaterials());
            ps.setString(8, hi.requiredMaterials());
            ps.setBytes(9, hi.inventory());
            ps.setString(10, hi.result());
            // Needs plugin.settings.pm to be set before this runs.
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            // An SQLException passes to the caller, and try-with-resources still closes the
            // statement.
            ps.executeUpdate();
        }
    }

    /**
     * Binds a collector row, in column order, into the statement and runs it
     */
    public void setCollector(CollectorInventory ci, Connection conn, String statement) throws SQLException {
        // Needs seven placeholders, with toggle in third place after uuid and player.
        try (PreparedStatement ps = conn.prepareStatement(statement)) {
            ps.setString(1, ci.uuid());
            ps.setString(2, ci.player());
            ps.setString(3, ci.toggle());
            ps.setString(4, ci.trusted());
            ps.setString(5, ci.party());
            ps.setString(6, ci.bank());
            ps.setString(7, ci.location());
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        }
    }
}
