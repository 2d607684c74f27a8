/*
 * Widens the uuid column to VARCHAR(255) in six plugin tables, issuing one ALTER TABLE ... MODIFY
 * COLUMN statement per table. There are two variants. The deprecated one uses the connection held
 * in plugin.settings.db with fixed table names. The other borrows a connection from
 * plugin.settings.sql and reads table names from the plugin.settings.mysql map. Statements run one
 * after another on one connection, so the first SQLException stops the rest and is logged rather
 * than thrown, and with extended debug on, each statement is logged before it runs.
 */
package com.garnorel.MySQL;

import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Errors;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

public class UpdateSchema {
    private final RaindropQuests plugin;

    public UpdateSchema(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Uses the connection object already kept in plugin.settings.db instead of opening its own,
     * and closes it in the finally block once the six statements finish or one fails.
     */
    @Deprecated
    public void updateSchemaSQLite() {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            // Table names in this variant are fixed literals rather than values read from
            // configuration.
            conn = plugin.settings.db.connection;
            ps = conn.prepareStatement("ALTER TABLE " + "RaindropQuests" + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "quest_last" + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "quests_tally" + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "passives" + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "counter" + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + "potions" + " MODIFY COLUMN uuid VARCHAR(255);");
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();

        } catch (SQLException ex) {
            // A failure at any table leaves the earlier tables already altered and the later ones
            // untouched; the caller gets no signal beyond this log entry.
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        } finally {

            // Closing sits in its own try so that an error while closing is logged with a separate
            // message instead of escaping the finally block.
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
               plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }

    /**
     * Each table name comes from the mysql settings map under the keys main_table, quests_table,
     * date_table, passives_table, counter_table and potions_table, and is concatenated into the
     * SQL text, since JDBC cannot bind identifiers as statement parameters.
     */
    public void updateSchemaMySQL() {
        PreparedStatement ps = null;

        // closing the connection closes each of its statements
        try (Connection conn = plugin.settings.sql.getConnection()) {
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("main_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("quests_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("date_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("passives_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("counter_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();
            ps = conn.prepareStatement("ALTER TABLE " + plugin.settings.mysql.get("potions_table") + " MODIFY COLUMN uuid VARCHAR(255);");
            if(plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps.toString());
            }
            ps.executeUpdate();


        } catch (SQLException ex) {
            // As in the SQLite variant, one error ends the sequence at that table, and
            // try-with-resources still closes the connection.
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}
