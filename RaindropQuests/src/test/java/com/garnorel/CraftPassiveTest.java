/*
 * Runs the plugin through console commands on SQLite and on MySQL to check that CraftNetherTools
 * needs both its permission and its toggle. The test also checks that the passive charges money
 * and raindrops once per craft and then blocks further crafts while on cool down. A second test
 * checks that the per-player cool down and status holders keep a separate value for each passive
 * name.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorel.Passives.PlayerPassiveCoolDown;
import com.garnorel.Passives.PlayerPassiveStatus;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CraftPassiveTest extends ConsoleTest {

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void craftChargesBothCostsOnceACoolDown(String database) throws Exception {
        // Writes the shipped config with the chosen database type and enables the plugin.
        start(database);
        run("join Steve", "Steve /rq", "click Steve 6", "click Steve 12", "money Steve 100");
        // toggled on, but without the passive's permission: nothing
        assertEquals("[money] Steve: 100.0", run("craft Steve NETHERITE_PICKAXE", "money Steve").strip());

        // Once the permission is granted, crafting two axes lowers the balance from 100 to 80 and
        // the raindrops by 2.
        String out = run("perm Steve RaindropQuests.passive.CraftNetherTools", "craft Steve NETHERITE_AXE 2", "money Steve", "Steve /rq", "view Steve");
        assertTrue(out.contains("[Steve] Steve used CraftNetherTools"), out);
        assertTrue(out.contains("[money] Steve: 80.0"), out);
        assertTrue(out.contains("Raindrops: -2"), out);
        UUID id = UUID.fromString(uuid("Steve"));
        // The cool down map is keyed by the player's UUID and read with the passive's lowercase
        // name.
        long used = plugin.settings.playerPassiveCoolDownMap.get(id).getPassiveCoolDown("craftnethertools");
        // The stored value is a millisecond timestamp, expected within five seconds of now.
        assertTrue(System.currentTimeMillis() - used < 5000, "cool down set at " + used);

        // on cool down, an item no enabled passive names, then off cool down but the passive off: nothing
        assertEquals("[money] Steve: 80.0", run("craft Steve NETHERITE_PICKAXE", "craft Steve DIAMOND_BLOCK", "money Steve").strip());
        // A stored time of 0 makes the cool down count as elapsed, so the unchanged balance below
        // is due to the toggle clicks alone.
        plugin.settings.playerPassiveCoolDownMap.get(id).setPassiveCoolDown("craftnethertools", 0);
        run("click Steve 6", "click Steve 12");
        assertEquals("[money] Steve: 80.0", run("craft Steve NETHERITE_PICKAXE", "money Steve").strip());
    }

    @Test
    void eachPassiveNameHasItsOwnValue() {
        // The 22 names are the 18 passive columns plus crystallize, mechanization, collector and
        // slipstream, the same set as the toggle table's columns.
        String[] names = ("wood_passive iron_passive gold_passive diamond_passive nether_passive bonus_passive potion_return"
                + " potion_extend potion_strength superheat transmogrification craftnethertools craftnetherweapons craftnetherarmor"
                + " condense expedire mixologist transmutation crystallize mechanization collector slipstream").split(" ");
        PlayerPassiveCoolDown cd = new PlayerPassiveCoolDown();
        PlayerPassiveStatus status = new PlayerPassiveStatus();
        for (int i = 0; i < names.length; i++) {
            // Each name gets a distinct value from 1 to 22, so two names sharing one field would
            // show up when read back.
            cd.setPassiveCoolDown(names[i], i + 1);
            // setPassiveStatus returns the value it stored.
            assertEquals(i + 1, status.setPassiveStatus(names[i], i + 1));
        }
        // Values are read in a second loop, so a later write that overwrote an earlier name's
        // value cannot go unnoticed.
        for (int i = 0; i < names.length; i++) {
            assertEquals(i + 1, cd.getPassiveCoolDown(names[i]), names[i]);
            assertEquals(i + 1, status.getPassiveStatus(names[i]), names[i]);
        }
        // A name outside the known set throws IllegalStateException instead of being stored.
        assertThrows(IllegalStateException.class, () -> status.setPassiveStatus("flying", 1));
    }
}
