/*
 * Builds a one-row HTML table for one configured rank, showing its name, material, weight and
 * path, with the logo, stylesheet and scripts referenced as external files.
 */
package com.garnorel.NanoHTTPD;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;

public class RankHTML {
    private final RaindropQuests plugin;

    public RankHTML(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public String getRankPage(String rankID) {
        // An ID that is not a key gives a null rank, and the field reads below then throw
        // NullPointerException.
        Rank rank = plugin.settings.ranks.ranks.get(rankID);
        // The material is looked up as an upper-cased Material constant and shown title-cased,
        // e.g. diamond_sword becomes Diamond Sword; the bracketed, comma-separated text of the
        // path's toString is turned into one item per line.
        return "<!DOCTYPE html>\n<html lang=\"en\" style=\"background-color: black\"><head>\n        <div class=\"header\">\n            <img src=\"./RDQ-512-Logo.jpg\" alt=\"logo\">\n        </div>\n        <meta charset=\"UTF-8\">\n        <title id=\"title\"></title>\n        <script src=\"https://code.jquery.com/jquery-3.5.1.min.js\"></script>\n        <link rel=\"stylesheet\" href=\"index.css\">\n    </head>    <body><table>\n        <tr>\n            <th>Name</th>\n            <th>Material</th>\n            <th> Weight </th>\n            <th>Path</th>\n        </tr>\n        <tr>\n            <td id=\"name\">"
                + rank.rankName + "</td>\n            <td id=\"material\">"
                + WordUtils.capitalizeFully(Material.valueOf(rank.material.toUpperCase()).name().replace("_", " "))
                + "</td>\n            <td id=\"weight\">" + rank.weight + "</td>\n            <td id=\"path\">"
                + rank.path.toString().replace(", ", "\n").replace("[", "").replace("]", "")
                + "</td>\n        </tr>\n    </table>    </body>\n</html>";
    }
}
