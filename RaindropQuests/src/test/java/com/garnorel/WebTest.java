/*
 * Starts the plugin on SQLite and queries its embedded web server over HTTP on port 8080, as a
 * browser on this machine would. The JSON endpoints pick the player whose join address matches the
 * request, and they order ranks by configured weight. The tests check the /rq open link, the rank
 * tree and player endpoints, a rendered rank page and the static files byte for byte. The second
 * test raises rank1's weight to show that ordering and "highest" follow weight, not rank id.
 */
package com.garnorel;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.junit.jupiter.api.Test;

/** /rq open and the web server (NanoHTTPD/App, RankHTML) as curl sees it from this machine. */
class WebTest extends ConsoleTest {

    /** Content type, a space, then the body. */
    private static String get(String path) throws IOException {
        // The server is expected on the fixed port 8080 of the loopback address.
        URLConnection c = new URL("http://127.0.0.1:8080" + path).openConnection();
        // ISO_8859_1 maps every byte to one char, so binary bodies such as the logo can be
        // compared exactly.
        return c.getContentType() + " " + new String(c.getInputStream().readAllBytes(), ISO_8859_1);
    }

    @Test
    void openLinksTheConfiguredAddressAndTheServerAnswersThePlayer() throws Exception {
        // The link must show the configured web_address, while the requests themselves still go to
        // 127.0.0.1.
        start("SQLite", c -> c.replace("web_address: 127.0.0.1", "web_address: 192.0.2.7"));
        String out = run("join Steve 127.0.0.1", "perm Steve group.rank1", "perm Steve group.rank2", "Steve /rq open");
        assertTrue(out.contains("[Steve] Open the Web GUI <http://192.0.2.7:8080/index.html>"), out);
        assertTrue(out.contains("[RaindropQuests] [group.rank1, group.rank2]"), out);
        String rank1 = "{\"rankID\":\"rank1\",\"rankName\":\"Apprentice\",\"material\":\"IRON_INGOT\",\"weight\":1,\"path\":[\"rank2\"],"
                + "\"cost\":[\"diamond:5\",\"";
        String rank2 = "{\"rankID\":\"rank2\",\"rankName\":\"Journeyman\",\"material\":\"GOLD_INGOT\",\"weight\":2,\"path\":[\"rank3\"],"
                + "\"cost\":[\"diamond:9\",\"emerald:4\"]}";
        // The tree lists costs as raw ids such as splash_potion_of_healing:2, while
        // /api/player/ranks shows them as display names.
        assertTrue(get("/api/tree").startsWith("text/html [" + rank1 + "splash_potion_of_healing:2\"]}," + rank2 + ",{\"rankID\":\"rank3\""));
        assertEquals("text/html " + rank1 + "splash_potion_of_healing:2\"]}", get("/api/player"));
        assertEquals("text/html [" + rank1 + "Splash Potion of Healing\"]}," + rank2 + "]", get("/api/player/ranks"));
        assertTrue(get("/api/tree").contains(rank1 + "splash_potion_of_healing:2\"]}"));
        assertEquals("text/html [\"group.rank1\",\"group.rank2\"]", get("/api/player/permissions"));
        // highest is Journeyman, rank2 at weight 2, the heavier of Steve's two ranks.
        assertEquals("text/html {\"address\":\"/127.0.0.1:25565\",\"highest\":\"Journeyman\",\"name\":\"Steve\",\"uuid\":\""
                + uuid("Steve") + "\"}", get("/api/player/data"));
        // The random endpoint returns a single integer, possibly negative.
        assertTrue(get("/api/random").matches("text/html \\{\"fucks\":-?\\d+}"));
        String page = get("/rank2.html");
        // The rank page shows GOLD_INGOT as "Gold Ingot" in the rendered table.
        assertTrue(page.contains("<td id=\"name\">Journeyman</td>\n            <td id=\"material\">Gold Ingot</td>\n"
                + "            <td id=\"weight\">2</td>\n            <td id=\"path\">rank3</td>"), page);
        assertTrue(get("/index.html").startsWith("text/html <!DOCTYPE html>"));
        assertTrue(get("/index.css").startsWith("text/css body"));
        // The logo must match the classpath resource byte for byte.
        assertEquals("image/jpeg " + new String(getClass().getResourceAsStream("/www/RDQ-512-Logo.jpg").readAllBytes(), ISO_8859_1),
                get("/RDQ-512-Logo.jpg"));
    }

    @Test
    void answersThePlayerAtTheAddressByRankWeight() throws Exception {
        // Raises rank1's weight from 1 to 7 so it outweighs rank2.
        start("SQLite", c -> c.replace("weight: 1", "weight: 7"));
        // Before any join, no player matches the request address.
        assertEquals("text/html \"Player not found\"", get("/api/player/data"));
        // With rank1 now at 7, the lighter rank2 leads the tree.
        assertTrue(get("/api/tree").startsWith("text/html [{\"rankID\":\"rank2\""));
        // Alex joins from another address, so the endpoints still find no player.
        run("join Alex 10.0.0.9", "perm Alex group.rank1");
        assertEquals("text/html \"Player not found\"", get("/api/player/ranks"));
        run("join Steve 127.0.0.1");
        assertTrue(get("/api/player/data").contains("\"highest\":\"Not Yet Ranked Up!\",\"name\":\"Steve\""));
        assertEquals("text/html []", get("/api/player/ranks"));
        run("perm Steve group.rank1", "perm Steve group.rank2");
        // With both ranks, highest is now Apprentice, since rank1 outweighs rank2.
        assertTrue(get("/api/player/data").contains("\"highest\":\"Apprentice\""));
        // The player's ranks come lightest first: rank2, then rank1.
        assertTrue(get("/api/player/ranks").matches("text/html \\[\\{\"rankID\":\"rank2\".*\\{\"rankID\":\"rank1\".*"));
    }
}
