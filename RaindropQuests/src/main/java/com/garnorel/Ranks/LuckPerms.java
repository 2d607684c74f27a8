/*
 * Works out which configured ranks a player holds and which permissions the player has, using
 * Bukkit permission checks. getPlayerGroups only ever reports ids that are keys of the plugin's
 * rank table.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class LuckPerms {

    private final RaindropQuests plugin;

    public LuckPerms(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    // LuckPerms grants a group as the permission group.<name>
    public ArrayList<String> getPlayerGroups(Player player) {
        ArrayList<String> groups = new ArrayList<>();
        // The keys come from a TreeMap, so the result lists rank ids in ascending string order,
        // not by weight.
        for (String id : plugin.settings.ranks.ranks.keySet()) {
            if (player.hasPermission("group." + id)) {
                groups.add(id);
            }
        }
        return groups;
    }

    public ArrayList<String> getPermissions(Player player) {
        ArrayList<String> permissions = new ArrayList<>();
        for (PermissionAttachmentInfo info : player.getEffectivePermissions()) {
            // Entries whose value is false are skipped, so a negated permission is not listed.
            if (info.getValue()) {
                permissions.add(info.getPermission());
            }
        }
        return permissions;
    }
}
