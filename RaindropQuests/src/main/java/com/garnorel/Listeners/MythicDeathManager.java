/*
 * Listens for MythicMobs death events and, when a player made the kill, adds one to that player's
 * kill count for the mob's name in the store chosen by the configured database type. If the mob's
 * name is in the tracked-mob list, it then announces the new total through the configured message
 * channels.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Class to handle Mythic Mob Death Events
 *
 */
public class MythicDeathManager implements Listener {

    private final RaindropQuests plugin;

    public MythicDeathManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Updates database when a mob is killed
     * @param event - MythicMobDeathEvent
     */
    @EventHandler
    public void onMythicMobDeath(MythicMobDeathEvent event) {
        // Only player kills are counted. Mobs killed by anything else, or with no killer at all,
        // end the handler here.
        if (!(event.getKiller() instanceof Player)) {
            return;
        }
        if (event.getKiller() == null) {
            return;
        }
        // The database type picks the store: "SQLite" in any letter case uses db, and any other
        // value uses data. Both branches otherwise do the same work.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            // The mob name is cut out of the mob type's string form. The first ten characters are
            // dropped, and the text before the first closing brace is kept. If no brace follows,
            // indexOf returns -1 and substring throws.
            String s = event.getMobType().toString().substring(10);
            s = s.substring(0, s.indexOf("}"));
            plugin.getLogger().info("Updating mob: " + s);
            // Reads the stored count for this player's UUID and mob name, then writes that value
            // plus one.
            plugin.settings.db.setKillCount(event.getKiller().getUniqueId().toString(), s, plugin.settings.db.getKillCount(event.getKiller().getUniqueId().toString(), s) + 1);
            if (plugin.settings.mkm.getMobs().contains(s)) {
                // Only the first letter is upper-cased for display, so "SKELETON_KING" is shown as
                // "Skeleton_king".
                String str = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
                // The message reads back the count just written. The four mkm flags and the
                // "Kills" discord entry decide where it is sent.
                plugin.settings.send.sendMessage((Player) event.getKiller(), ((Player) event.getKiller()).getDisplayName() + " - " + str + ": " + plugin.settings.db.getKillCount(event.getKiller().getUniqueId().toString(), s), plugin.settings.mkm.getDiscord(), plugin.settings.mkm.getLogger(), plugin.settings.mkm.getBroadcast(), plugin.settings.mkm.getPlayer(), plugin.settings.discords.get("Kills"));
            }
        } else {
            String s = event.getMobType().toString().substring(10);
            s = s.substring(0, s.indexOf("}"));
            plugin.getLogger().info("Updating mob: " + s);
            plugin.settings.data.setKillCount(event.getKiller().getUniqueId().toString(),s, plugin.settings.data.getKillCount(event.getKiller().getUniqueId().toString(), s) + 1);
            if (plugin.settings.mkm.getMobs().contains(s)) {
                String str = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
                plugin.settings.send.sendMessage((Player) event.getKiller(), ((Player) event.getKiller()).getDisplayName() + " - " + str + ": " + plugin.settings.data.getKillCount(event.getKiller().getUniqueId().toString(), s), plugin.settings.mkm.getDiscord(), plugin.settings.mkm.getLogger(), plugin.settings.mkm.getBroadcast(), plugin.settings.mkm.getPlayer(), plugin.settings.discords.get("Kills"));
            }
        }
    }
}
