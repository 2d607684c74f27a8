/*
 * Drives mob kills through console commands and checks the kill counter table and where the kill
 * message goes: the player, the plugin log, a broadcast and a webhook. The webhook is a local
 * HttpServer whose URL is patched into the config before start. The same edit swaps in the four
 * channel flags, so each test chooses its channels. Only SkeletalKnight kills are expected to send
 * messages, while AngrySludge kills are counted silently.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.sun.net.httpserver.HttpServer;

/** MythicDeathManager: kill counts in the counter table, and the kill message through Send to its channels. */
class KillTest extends ConsoleTest {
    /**
     * The server's handler adds bodies on its own thread while the test reads the list, hence a
     * copy-on-write list.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private HttpServer hook;

    /** Starts with discords.Kills pointing at a local listener that keeps each POST body. */
    private void startWithHook(String database, String flags) throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into the config URL.
        hook = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hook.createContext("/", x -> {
            posts.add(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // 204 with a length of -1 sends no response body, and close ends the exchange.
            x.sendResponseHeaders(204, -1);
            x.close();
        });
        hook.start();
        // Replaces the empty Kills URL and the whole flags block; in the first test the flags
        // string equals the original, so only the URL changes there.
        start(database, c -> c.replace("Kills: \"\"", "Kills: \"http://127.0.0.1:" + hook.getAddress().getPort() + "/k\"")
                .replace("\n  discord: true\n  logger: true\n  broadcast: false\n  player: true", flags));
        run("join Steve", "join Alex");
    }

    @AfterEach
    void stopHook() {
        // Stops the listener with no grace delay so its port is freed; the null check covers a
        // test that failed before creating it.
        if (hook != null) {
            hook.stop(0);
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void killsCountPerPlayerAndMobAndListedMobsSendTheirMessage(String database) throws Exception {
        startWithHook(database, "\n  discord: true\n  logger: true\n  broadcast: false\n  player: true");
        run("kill Steve SkeletalKnight");
        String out = run("kill Steve SkeletalKnight");
        // The mob name is shown with only its first letter in upper case, so SkeletalKnight prints
        // as Skeletalknight; the count is 2 after two kills.
        assertTrue(out.contains("[Steve] Steve - Skeletalknight: 2"), out);
        assertTrue(out.contains("[RaindropQuests] Steve - Skeletalknight: 2"), out);
        assertFalse(out.contains("[broadcast]"), out);
        out = run("kill Steve AngrySludge", "kill Alex SkeletalKnight");
        assertFalse(out.contains("Angrysludge"), out);
        assertTrue(out.contains("[Alex] Alex - Skeletalknight: 1"), out);
        // Three posts in kill order, including the first kill whose output was not captured, and
        // none for AngrySludge.
        assertEquals(List.of("{\"content\":\"Steve - Skeletalknight: 1\"}", "{\"content\":\"Steve - Skeletalknight: 2\"}",
                "{\"content\":\"Alex - Skeletalknight: 1\"}"), posts);
        List<String> rows = new ArrayList<>();
        boolean sqlite = database.equals("SQLite");
        try (Connection conn = sqlite
                ? DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("plugins/RaindropQuests/RaindropQuests.db")) : mysql()) {
            ResultSet rs = conn.createStatement().executeQuery("SELECT uuid, SkeletalKnight, AngrySludge FROM "
                    + (sqlite ? "counter" : plugin.settings.mysql.get("counter_table")));
            while (rs.next()) {
                rows.add(rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt(3));
            }
        }
        assertEquals(2, rows.size(), rows.toString());
        // Each row reads "uuid SkeletalKnight AngrySludge": Steve's "2 1" shows the unlisted mob
        // is still counted, and Alex has "1 0".
        assertTrue(rows.contains(uuid("Steve") + " 2 1"), rows.toString());
        assertTrue(rows.contains(uuid("Alex") + " 1 0"), rows.toString());
    }

    @Test
    void theFlagsChooseTheChannels() throws Exception {
        // Only broadcast is on, so there must be no player line, no log line and no webhook post.
        startWithHook("SQLite", "\n  discord: false\n  logger: false\n  broadcast: true\n  player: false");
        String out = run("kill Steve SkeletalKnight");
        assertTrue(out.contains("[broadcast] Steve - Skeletalknight: 1"), out);
        assertFalse(out.contains("[Steve]") || out.contains("[RaindropQuests] Steve"), out);
        assertEquals(List.of(), posts);
    }
}
