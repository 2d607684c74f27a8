/*
 * Drives the Quests window through console commands and checks QuestHandler's results. Completion
 * takes the required items, pays Vault money and raindrops, runs configured commands and bumps the
 * tally column. Item, level and placeholder requirements must all hold, or nothing is taken. Each
 * quest also keeps its own cool down. Some tests edit the config text before start to add
 * requirements or shorten a cool down.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Quests window (main menu slot 2) and QuestHandler: Lumberjack slot 0, Blacksmith 1, Jeweler 2. */
class QuestTest extends ConsoleTest {

    /**
     * Joins the player, opens the main menu and clicks its slot 2 to reach the Quests window.
     */
    private String open(String name) {
        return run("join " + name, name + " /rq", "click " + name + " 2");
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void completionPaysAndRewards(String database) throws Exception {
        start(database);
        open("Steve");
        // With 20 logs, Lumberjack takes 16 and leaves 4 (OAK_LOG x4), then runs its server
        // command and broadcast.
        String out = run("give Steve OAK_LOG 20", "click Steve 0");
        assertTrue(out.contains("[server] ran: say Steve finished the quest"), out);
        assertTrue(out.contains("[broadcast] Steve completed Lumberjack"), out);
        out = run("inv Steve", "money Steve", "click Steve 9", "view Steve");
        // The reward is checked four ways: BREAD x2 in the inventory, 10.0 in Vault, and 5
        // raindrops and 1 quest on the Info item.
        for (String seen : new String[] {"OAK_LOG x4", "BREAD x2", "[money] Steve: 10.0", "Raindrops: 5", "Quests: 1"}) {
            assertTrue(out.contains(seen), seen + " in " + out);
        }
        boolean sqlite = database.equals("SQLite");
        try (Connection conn = sqlite
                ? DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/RaindropQuests.db"))
                : mysql()) {
            ResultSet rs = conn.createStatement().executeQuery("SELECT Lumberjack, Jeweler FROM "
                    + (sqlite ? "quests_tally" : plugin.settings.mysql.get("quests_table")));
            // Only Steve joined, so the tally table has one row; Lumberjack shows 1 and the
            // untouched Jeweler 0.
            rs.next();
            assertEquals("1 0", rs.getString(1) + " " + rs.getString(2));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void requirementsDecideAndMissingOnesTakeNothing(String database) throws Exception {
        // Jeweler gains a placeholder requirement that must equal "steve", and Blacksmith gains a
        // console command as a reward.
        start(database, c -> c.replace("DIAMOND: 3", "DIAMOND: 3\n      \"papi_%player_name%\": steve")
                .replace("COOKED_BEEF: 4", "COOKED_BEEF: 4\n      \"CMD:say %player% forged\": 1"));
        open("Steve");
        // Seven ingots at level 5, then eight at level 4, both fail; all eight ingots and the 0.0
        // balance show nothing was taken.
        String out = run("give Steve IRON_INGOT 7", "level Steve 5", "click Steve 1",
                "give Steve IRON_INGOT 1", "level Steve 4", "click Steve 1", "inv Steve", "money Steve");
        assertFalse(out.contains("completed"), out);
        assertTrue(out.contains("IRON_INGOT x8") && out.contains("[money] Steve: 0.0"), out);
        // Eight ingots and level 5 meet Blacksmith's requirements, so it takes every ingot, gives
        // the beef and runs the added command.
        out = run("level Steve 5", "click Steve 1", "inv Steve");
        assertTrue(out.contains("Steve completed Blacksmith") && out.contains("COOKED_BEEF x4"), out);
        assertTrue(out.contains("[server] ran: say Steve forged"), out);
        assertFalse(out.contains("IRON_INGOT"), out);
        open("Alex");
        // Alex holds the diamonds but fails the placeholder, while Steve passes it even though the
        // configured value is lowercase.
        out = run("give Alex DIAMOND 3", "click Alex 2", "give Steve DIAMOND 3", "click Steve 2");
        assertFalse(out.contains("Alex completed"), out);
        assertTrue(out.contains("Steve completed Jeweler"), out);
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void coolDownRefusesASecondCompletion(String database) throws Exception {
        // Lumberjack's cool down drops from 60 seconds to 1.
        start(database, c -> c.replace("cooldown: 60\n    currency: 5", "cooldown: 1\n    currency: 5"));
        open("Steve");
        // 48 logs cover three Lumberjack completions of 16 each; the 3 diamonds are for Jeweler.
        run("give Steve OAK_LOG 48", "give Steve DIAMOND 3", "click Steve 0");
        String out = run("click Steve 0", "inv Steve");
        // The second click is refused with under a second left, reported as 0, and the logs stay
        // at 32.
        assertTrue(out.contains("Still on cool down for: 0 seconds.") && out.contains("OAK_LOG x32"), out);
        // 1100 ms outlasts the 1-second cool down.
        Thread.sleep(1100);
        // Lumberjack done again after its cool down: Jeweler, never done, is free
        out = run("click Steve 0", "click Steve 2");
        assertTrue(out.contains("Steve completed Lumberjack") && out.contains("Steve completed Jeweler"), out);
        Thread.sleep(1100);
        // Lumberjack done once more: Jeweler keeps its own cool down
        out = run("click Steve 0", "click Steve 2");
        assertTrue(out.contains("Steve completed Lumberjack"), out);
        // Jeweler was completed about a second earlier, so its own cool down still shows a
        // remaining time in the 290s.
        assertTrue(out.matches("(?s).*Still on cool down for: 29\\d seconds\\..*"), out);
    }
}
