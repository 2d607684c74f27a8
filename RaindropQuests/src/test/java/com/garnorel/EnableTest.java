/*
 * Starts the plugin on SQLite and on MySQL and checks that enabling logs no warning or error and
 * creates all twelve tables. On MySQL each table name carries the configured prefix. On SQLite the
 * main table is named raindropquests and the others keep their bare names.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class EnableTest extends ConsoleTest {

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void enablesAndCreatesItsTables(String database) throws Exception {
        String out = start(database);
        assertFalse(out.contains("SEVERE"), out);
        assertFalse(out.contains("WARNING"), out);
        List<String> tables = new ArrayList<>();
        try (Connection conn = database.equals("SQLite")
                ? DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/RaindropQuests.db"))
                : mysql()) {
            // The "%" pattern lists every table the connection's metadata reports, so the check is
            // membership, not an exact set.
            ResultSet rs = conn.getMetaData().getTables(null, null, "%", null);
            while (rs.next()) {
                // Names are lowercased because the two backends may report table names in a
                // different case.
                tables.add(rs.getString("TABLE_NAME").toLowerCase());
            }
        }
        for (String table : List.of("main", "quest_last", "quests_tally", "passives", "counter", "potions", "block_data", "random",
                "crafting", "collectors", "achievements", "toggle")) {
            String expected = database.equals("MySQL") ? prefix + table : table.equals("main") ? "raindropquests" : table;
            assertTrue(tables.contains(expected.toLowerCase()), expected + " in " + tables);
        }
    }
}
