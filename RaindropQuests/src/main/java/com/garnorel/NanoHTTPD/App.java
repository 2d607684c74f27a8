package com.garnorel.NanoHTTPD;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.NanoHTTPD;
import org.nanohttpd.protocols.http.request.Method;
import org.nanohttpd.protocols.http.response.Response;
import org.nanohttpd.protocols.http.response.Status;

public class App extends NanoHTTPD {
    
    private final RaindropQuests plugin;

    /**
     * The server starts listening as soon as it is constructed, with a 5000 ms socket read timeout
     * and non-daemon threads.
     */
    public App(RaindropQuests plugin) throws IOException {
        super(8080);
        this.plugin = plugin;
        start(5000, false);

    }

    // Plain host address of the player, in the same form as the session's remote address
    private static String hostOf(Player p) {
        // A null socket address yields the text "null", and one without a resolved InetAddress
        // yields the socket address's own text.
        InetSocketAddress a = p.getAddress();
        return a == null || a.getAddress() == null ? String.valueOf(a) : a.getAddress().getHostAddress();
    }

    @Override
    public Response serve(@NotNull IHTTPSession session) {
        Player player = null;
        Rank highestRank = null;
        ArrayList<Rank> playerRanks = new ArrayList<>();
        ArrayList<String> address = new ArrayList<>();
        for(Player p : Bukkit.getOnlinePlayers()) {
            address.add(hostOf(p));
        }
        // Several players behind one IP all match; the loop keeps the last one iterated, and the
        // request is answered for that player.
        if(address.contains(session.getRemoteIpAddress())) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                if(session.getRemoteIpAddress().equals(hostOf(p))) {
                    player = p;
                }
            }
        }
        if(player != null) {
            // Groups named default, in any case, and groups not configured as ranks are skipped,
            // so playerRanks holds only configured Rank objects.
            for(String s : plugin.settings.ranks.lpm.getPlayerGroups(player)) {
                if(s.equalsIgnoreCase("default") || !plugin.settings.ranks.ranks.containsKey(s)) { continue;
                }
                playerRanks.add(plugin.settings.ranks.ranks.get(s));
            }
            for(Rank rank : playerRanks) {
                // Strict greater-than keeps the first of equally weighted ranks, e.g. weights 2,
                // 5, 5 pick the first rank of weight 5; with no ranks, highestRank stays null.
                if(highestRank == null) {
                    highestRank = rank;
                } else if(highestRank.weight < rank.weight) {
                    highestRank = rank;
                }
            }
            // Sorting happens after highestRank is chosen and uses Rank's natural ordering to set
            // the order of the JSON array.
            Collections.sort(playerRanks);
            if (session.getUri().equals("/api/player/ranks")) {
                Gson gson = new Gson();
                for(int i = 0; i < playerRanks.size(); i++) {
                    // the answer's own copy: the configured rank keeps its cost as written
                    Rank configured = playerRanks.get(i);
                    Rank r = new Rank(configured.rankID, configured.rankName, configured.material, configured.weight, configured.path, configured.cost);
                    playerRanks.set(i, r);
                    for(String s : r.cost) {
                        if(s.contains("splash")) {
                            // Splash cost entries are rewritten for display: the last two
                            // characters are dropped and "minecraft:" is prefixed. The
                            // SplashPotionID name for that value is then looked up, and its
                            // friendly name replaces the entry in place.
                            r.cost.set(r.cost.indexOf(s), SplashPotionID.valueOf(SplashPotionID.getNameByValue("minecraft:" + s.substring(0, s.length() - 2))).getFriendlyName());
                        }
                    }
                }
                return Response.newFixedLengthResponse(gson.toJson(playerRanks));
            } else if(session.getUri().equals("/api/player/permissions")) {
                Gson gson = new Gson();
                return Response.newFixedLengthResponse(gson.toJson(plugin.settings.ranks.lpm.getPermissions(player)));
            } else if(session.getUri().equals("/api/player/data")) {
                TreeMap<String, String> playerData = new TreeMap<>();
                playerData.put("name", player.getName());
                playerData.put("uuid", player.getUniqueId().toString());
                playerData.put("address", Objects.requireNonNull(player.getAddress()).toString());
                if(highestRank == null) {
                    playerData.put("highest", "Not Yet Ranked Up!");
                } else {
                    playerData.put("highest", highestRank.rankName);
                }
                Gson gson = new Gson();
                return Response.newFixedLengthResponse(gson.toJson(playerData));
            }
        }
        // Reached when no player matched, and also when a player matched but the URI is none of
        // the three player routes.
        if(session.getUri().equals("/api/tree")) {
            ArrayList<Rank> ranks = new ArrayList<>(plugin.settings.ranks.ranks.values());
            Collections.sort(ranks);
            Gson gson = new Gson();
            return Response.newFixedLengthResponse(gson.toJson(ranks));
        } else if (session.getMethod().equals(Method.GET)) {
            JsonObject json = new JsonObject();
            if (session.getUri().equals("/api/random")) {
                json.addProperty("fucks", plugin.getRand());
                return Response.newFixedLengthResponse(json.toString());
            } else if (session.getUri().equals("/api/player")) {
                Gson gson = new Gson();
                // Returns only the rank stored under the key rank1, whichever client asks.
                return Response.newFixedLengthResponse(gson.toJson(plugin.settings.ranks.ranks.get("rank1")));
            }
        }
        for(Rank rank : plugin.settings.ranks.ranks.values()) {
            if(session.getUri().equalsIgnoreCase("/" + rank.rankID + ".html")) {
                // The URI is compared without regard to case, and then the leading slash and the
                // trailing .html are cut off, e.g. /rank1.html passes rank1 to the page builder.
                return Response.newFixedLengthResponse(plugin.settings.rankHTML.getRankPage(session.getUri().substring(1, session.getUri().length() - 5)));
            }
        }
        // Rank pages are checked first, so only other .html names reach the resource branches; the
        // first extension found in the URI by substring match picks the content type.
        if(session.getUri().contains(".js")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            plugin.getLogger().info("Serving: /www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "application/javascript", in);
        } if(session.getUri().contains(".html")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            plugin.getLogger().info("Serving: www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/html", in);
        } if(session.getUri().contains(".css")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            plugin.getLogger().info("Serving: /www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "text/css", in);
        } if(session.getUri().contains(".jpg")) {
            InputStream in = plugin.getClass().getResourceAsStream("/www" + session.getUri());
            plugin.getLogger().info("Serving: /www" + session.getUri());
            return Response.newChunkedResponse(Status.OK, "image/jpeg", in);
        }
        // Only requests that matched nothing above arrive here.
        if(player == null) {
            String message = "Player not found";
            Gson gson = new Gson();
            return Response.newFixedLengthResponse(gson.toJson(message));
        }
        return Response.newFixedLengthResponse("Wrong URL. Wrompus is sorry :(");
    }
}
