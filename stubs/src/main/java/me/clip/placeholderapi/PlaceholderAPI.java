// Stand-in for PlaceholderAPI: fills %player_name% and %player_level% (stubs/: see README).
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        if (player == null || text == null) {
            return text;
        }
        return text.replace("%player_name%", player.getName()).replace("%player_level%", String.valueOf(player.getLevel()));
    }
}
