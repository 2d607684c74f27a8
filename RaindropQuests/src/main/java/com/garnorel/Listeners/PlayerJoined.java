/*
 * On each join, makes sure the player has a row in each of six tables (main, quest dates, quest
 * tally, passives, counter and potions) and creates any missing row with zeroed values. Each table
 * is checked and filled on its own, so a player missing from only one table gets only that row.
 * With SQLite the table names are fixed strings; otherwise each name is looked up in the mysql
 * settings map. Rows are keyed by the player's UUID string.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import java.io.IOException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Class to handle player joined event
 *
 */
public class PlayerJoined implements Listener {
    private final RaindropQuests plugin;

    public PlayerJoined(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks to ensure player is in the database and adds them if they aren't
     * @param event - PlayerJoinEvent
     * @throws IOException - I/O error
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent event) throws IOException {
        // A case-insensitive match on "SQLite" selects db; every other database type uses data.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            // Checks if player is in database and adds them if they aren't
            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "RaindropQuests")) {
                // The new main row starts with all 22 numeric values at zero.
                plugin.settings.db.setMainTable(event.getPlayer(),0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0,0,0);
            }

            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "quest_last")) {
                // One entry per configured quest, each the string "0". With five quests, the row
                // starts as five "0" strings; with zero quests, the array is empty.
                String[] str = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    str[i] = "0";
                }
                plugin.settings.db.setDateTable(event.getPlayer(), str);
            }

            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "quests_tally")) {
                String[] questsList = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    questsList[i] = "0";
                }
                plugin.settings.db.setQuestsTable(event.getPlayer(),questsList);
            }

            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "passives")) {
                // Passive times start as "0". Potions subtracts the stored time from the current
                // clock, so a zero time lets every passive's cooldown count as already over on
                // first use.
                String[] p = new String[plugin.settings.numberOfPassives];
                for (int i = 0; i < plugin.settings.numberOfPassives; i++) {
                    p[i] = "0";
                }
                plugin.settings.db.setPassivesTable(event.getPlayer(),p);
            }

            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "counter")) {
                // The counter and potions rows are built by the store itself, so only the player
                // is passed.
                plugin.settings.db.addPlayerToCounterTable(event.getPlayer());
            }

            if (!plugin.settings.db.isPlayer(event.getPlayer().getUniqueId().toString(), "potions")) {
                plugin.settings.db.addPlayerToPotionsTable(event.getPlayer());
            }
        } else {
            // Checks if player is in database and adds them if they aren't
            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("main_table"))) {
                plugin.settings.data.setMainTable(event.getPlayer(),0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0,0,0);
            }

            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("date_table"))) {
                String[] s = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    s[i] = "0";
                }
                plugin.settings.data.setDateTable(event.getPlayer(), s);
            }

            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("quests_table"))) {
                String[] questsList = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    questsList[i] = "0";
                }
                plugin.settings.data.setQuestsTable(event.getPlayer(),questsList);
            }

            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("passives_table"))) {
                // This branch builds one more passive entry than numberOfPassives; the SQLite
                // branch uses exactly numberOfPassives. With four passives, this gives five "0"
                // strings.
                String[] p = new String[plugin.settings.numberOfPassives+1];
                for (int i = 0; i < plugin.settings.numberOfPassives+1; i++) {
                    p[i] = "0";
                }
                plugin.settings.data.setPassivesTable(event.getPlayer(), p);
            }

            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("counter_table"))) {
                plugin.settings.data.addPlayerToCounterTable(event.getPlayer());
            }

            if (!plugin.settings.data.isPlayer(event.getPlayer().getUniqueId().toString(), plugin.settings.mysql.get("potions_table"))) {
                plugin.settings.data.addPlayerToPotionsTable(event.getPlayer());
            }
        }
    }
}
