/*
 * Checks the potion passives Potion_Return, Potion_Strength and Potion_Extend as drinks run
 * through the console. Each passive needs its permission and its toggle in the passives window,
 * changes the effect or returns the bottle, and then goes on a cool down that refuses it on later
 * drinks. It also pins the base durations Potions.getPotionDuration gives for the forms its two
 * flags select.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorel.Listeners.Potions;

import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PotionsTest extends ConsoleTest {

    /**
     * Splitting with limit -1 keeps trailing empty parts, so a match at the very end still counts:
     * "a x b x" split on "x" gives 3 parts, hence 2. The text is a regex.
     */
    private static int count(String out, String text) {
        return out.split(text, -1).length - 1;
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void potionPassivesWorkAndHoldTheirCoolDown(String database) throws Exception {
        start(database);
        // Steve: Potion_Return and Potion_Strength on; Alex: Potion_Extend; Zed: Potion_Extend on, no permission
        run("join Steve", "join Alex", "join Zed", "perm Steve RaindropQuests.passive.Potion_Return",
                "perm Steve RaindropQuests.passive.Potion_Strength", "perm Alex RaindropQuests.passive.Potion_Extend",
                "Steve /rq", "click Steve 6", "click Steve 6", "click Steve 9",
                "Alex /rq", "click Alex 6", "click Alex 7", "Zed /rq", "click Zed 6", "click Zed 7");

        // Steve's Return hands back the bottle, shown as POTION x1, and Strength raises the
        // amplifier to 2 for 3600 ticks.
        String out = run("drink Steve STRENGTH", "inv Steve");
        assertTrue(out.contains("You saved a potion!"), out);
        assertTrue(out.contains("POTION x1 (STRENGTH)"), out);
        assertTrue(out.contains("Strength multiplied by 2.0"), out);
        assertTrue(out.contains("INCREASE_DAMAGE amplifier 2, 3600 ticks"), out);
        // Alex's extended speed starts at 480 seconds and Extend doubles it to 960; 960 × 20 ticks
        // per second is 19200.
        out = run("drink Alex SPEED extended", "inv Alex");
        assertTrue(out.contains("Potion duration increased to 960.0 seconds"), out);
        assertTrue(out.contains("SPEED amplifier 0, 19200 ticks"), out);
        // Zed toggled Extend without its permission, so the plain 180 seconds, or 3600 ticks,
        // applies, and the effect line is the only output.
        out = run("drink Zed SPEED", "inv Zed");
        assertEquals("[effect] Zed: SPEED amplifier 0, 3600 ticks", out.strip());

        // both of Steve's passives stay on cool down, drink after drink
        for (int i = 0; i < 2; i++) {
            out = run("drink Steve STRENGTH");
            // Both of Steve's passives print a cool-down line with 50 to 59 seconds left, and no
            // bottle is saved.
            assertEquals(2, count(out, "Still on cool down for: 5\\d seconds."), out);
            assertFalse(out.contains("saved"), out);
        }
        assertTrue(run("drink Alex SPEED").contains("Still on cool down"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void aPotionWithoutAnEffectUsesNoPassive(String database) throws Exception {
        start(database);
        run("join Ann", "perm Ann RaindropQuests.passive.Potion_Extend", "perm Ann RaindropQuests.passive.Potion_Strength",
                "Ann /rq", "click Ann 6", "click Ann 7", "click Ann 9");
        // A water bottle triggers no passive and nothing is returned. The SPEED drink right after
        // still gets both Extend, 180 doubled to 360 seconds, and Strength, so water started no
        // cool down.
        assertEquals("[inv] Ann: empty", run("drink Ann WATER", "inv Ann").strip());
        String out = run("drink Ann SPEED");
        assertTrue(out.contains("Potion duration increased to 360.0 seconds") && out.contains("Strength multiplied by 2.0"), out);
    }

    @Test
    void potionDurationOfEachForm() {
        // The plain form lasts 180 seconds; the second flag set gives 480 and the third gives 90.
        assertEquals(180, Potions.getPotionDuration(PotionEffectType.SPEED, false, false));
        assertEquals(480, Potions.getPotionDuration(PotionEffectType.SPEED, true, false));
        assertEquals(90, Potions.getPotionDuration(PotionEffectType.SPEED, false, true));
    }
}
