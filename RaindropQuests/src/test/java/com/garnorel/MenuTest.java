/*
 * Checks what joining does to the player tables, what the main menu's Info item shows, and that
 * passive toggles made in the passives window outlast a restart, on both SQLite and MySQL.
 * Assertions read the database straight through the sql helper rather than the plugin's getters,
 * so they see what was stored. Menus are driven by console commands: /rq opens the main menu,
 * click picks a slot, and view prints the open window's slots as the assertions read them.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorel.Interfaces.DBInterface2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** Join (PlayerJoined), the main menu's Info item, the Passives window and its toggles. */
class MenuTest extends ConsoleTest {

    /** Runs an update, or a query whose first column of each row it returns. */
    private List<String> sql(String statement) throws Exception {
        // The connection follows settings.dbType, so the helper hits the same backend the plugin
        // was started on.
        List<String> out = new ArrayList<>();
        try (Connection conn = plugin.settings.dbType.equals("SQLite")
                ? DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/RaindropQuests.db"))
                : mysql()) {
            // Anything not starting with "SELECT" (case-sensitive) is run as an update and returns
            // an empty list.
            if (!statement.startsWith("SELECT")) {
                conn.createStatement().executeUpdate(statement);
                return out;
            }
            ResultSet rs = conn.createStatement().executeQuery(statement);
            while (rs.next()) {
                out.add(rs.getString(1));
            }
        }
        return out;
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void joinMakesTheRowsAndARejoinKeepsThem(String database) throws Exception {
        start(database);
        run("join Steve", "join Alex");
        DBInterface2 t = plugin.dbInterface2;
        // One table-and-column pair for each of the six tables a join is expected to fill.
        String[][] cells = {{t.getMain(), "currency"}, {t.getQuestLastTable(), "Lumberjack"}, {t.getQuestTallyTable(), "Jeweler"},
                {t.getPassiveTable(), "superheat"}, {t.getCounterTable(), "SkeletalKnight"}, {t.getPotionTable(), "POTION_OF_POISON"}};
        String steve = "WHERE uuid = '" + uuid("Steve") + "'";
        for (String[] cell : cells) {
            assertEquals(List.of("0"), sql("SELECT " + cell[1] + " FROM " + cell[0] + " " + steve), cell[0]);
            // With Steve and Alex joined, each table holds exactly two rows and both read 0, so a
            // join creates a zeroed row per player.
            assertEquals(List.of("0", "0"), sql("SELECT " + cell[1] + " FROM " + cell[0]), cell[0]);
            // Writes 7 into Steve's cell so the loop after the restart can show that rejoining
            // keeps the row instead of resetting it.
            sql("UPDATE " + cell[0] + " SET " + cell[1] + " = 7 " + steve);
        }
        restart();
        run("join Steve");
        for (String[] cell : cells) {
            assertEquals(List.of("7"), sql("SELECT " + cell[1] + " FROM " + cell[0] + " " + steve), cell[0]);
        }
    }

    @ParameterizedTest
    @CsvSource({"SQLite, true", "SQLite, false", "MySQL, true", "MySQL, false"})
    void infoItemShowsThePlayersOwnCurrencyMoneyAndQuests(String database, boolean vault) throws Exception {
        // Vault is switched on or off by editing the config; the Money line is expected only when
        // it is on.
        start(database, c -> c.replace("vault:\n  enabled: true", "vault:\n  enabled: " + vault));
        run("join Steve", "join Alex", "money Steve 42", "money Alex 3");
        // Currency and quests are written straight into the main table, so the Info item must read
        // them from storage.
        sql("UPDATE " + plugin.dbInterface2.getMain() + " SET currency = 9, quests = 4 WHERE uuid = '" + uuid("Steve") + "'");
        String money = vault ? "[view]     Money: $42\n" : "";
        String steve = run("Steve /rq", "view Steve");
        assertTrue(steve.contains("4: Info\n[view]     Raindrops: 9\n" + money + "[view]     Quests: 4\n"), steve);
        money = vault ? "[view]     Money: $3\n" : "";
        String alex = run("Alex /rq", "view Alex");
        // Alex's item shows his own zeros and $3, not Steve's values.
        assertTrue(alex.contains("4: Info\n[view]     Raindrops: 0\n" + money + "[view]     Quests: 0\n"), alex);
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void aToggledPassiveHoldsAcrossARestart(String database) throws Exception {
        start(database);
        // Slot 6 of the main menu opens the passives window. There, 0 toggles Wood_Passive, 3
        // clicked twice turns Diamond_Passive on and back off, and 12 toggles CraftNetherTools.
        run("join Steve", "Steve /rq", "click Steve 6", "click Steve 0", "click Steve 3", "click Steve 12", "click Steve 3");
        restart();
        String out = run("join Steve", "join Alex", "Steve /rq", "click Steve 6", "view Steve");
        // "glow" marks a passive that is on: slots 0 and 12 keep it after the restart, while 3,
        // toggled back off, and 1, never touched, do not.
        assertTrue(out.contains("0: Wood_Passive glow\n") && out.contains("12: CraftNetherTools glow\n"), out);
        assertTrue(out.contains("3: Diamond_Passive\n") && out.contains("1: Iron_Passive\n"), out);
        // Toggles are per player, so Alex's window shows none.
        assertFalse(run("Alex /rq", "click Alex 6", "view Alex").contains("glow"));
        // An unknown subcommand such as "what" answers with help that includes the Open line.
        assertTrue(run("Steve /rq what").contains("[Steve] /rq Open - Start the web GUI"));
    }
}
