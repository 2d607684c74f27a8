/*
 * On each craft, looks at every configured passive whose item names include the crafted material,
 * case ignored. It schedules a PassiveUsedScheduler when the crafter has the passive's permission,
 * has that passive's column set to 1 in the main table, and is past its cooldown.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

public class CraftListener implements Listener {

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        ItemStack crafted = event.getCurrentItem();
        UUID uuid = event.getWhoClicked().getUniqueId();
        // Creates the crafter's cooldown tracker on the first craft, so the check below never gets
        // null.
        PlayerPassiveCoolDown cd = RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.computeIfAbsent(uuid, k -> new PlayerPassiveCoolDown());
        for (Passive passive : RaindropQuests.getInstance().settings.passives.values()) {
            if (passive.itemNames().stream().noneMatch(crafted.getType().name()::equalsIgnoreCase)) {
                continue;
            }
            if (!event.getWhoClicked().hasPermission("RaindropQuests.passive." + passive.name())
                    || RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), passive.name().toLowerCase(), "uuid", uuid.toString()) != 1) {
                continue;
            }
            // coolDown is in seconds and the stored time in milliseconds. With 30 s and a last use
            // at 10000 ms, the passive stays blocked until 40000 ms.
            if (System.currentTimeMillis() - cd.getPassiveCoolDown(passive.name().toLowerCase()) < passive.coolDown() * 1000L) {
                continue;
            }
            new PassiveUsedScheduler(event, passive.name(), crafted.getAmount()).runTask(RaindropQuests.getInstance());
        }
    }
}
