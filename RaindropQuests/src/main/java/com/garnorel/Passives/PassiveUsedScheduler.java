/*
 * Runs as a scheduled task after a player crafts with a passive. It stamps the player's cooldown
 * record with the current time and sends the configured "Used" message. It then charges the
 * passive's price once per counted unit through Vault, the plugin's own currency column, or both,
 * depending on two settings flags.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class PassiveUsedScheduler extends BukkitRunnable {
    /**
     * Only the clicking player is read from this event.
     */
    private final CraftItemEvent e;
    private final String passive;
    /**
     * Number of times the price is charged in run(); zero or less charges nothing but still
     * records the cooldown and sends the message.
     */
    private final int amount;

    public PassiveUsedScheduler(CraftItemEvent e, String passive, int amount) {
        this.e = e;
        this.passive = passive;
        this.amount = amount;
    }
    @Override
    public void run() {
        PlayerPassiveCoolDown cd = RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.get(e.getWhoClicked().getUniqueId());
        // Lowercased here because PlayerPassiveCoolDown matches only exact lowercase keys; a name
        // it does not know records no time.
        cd.setPassiveCoolDown(passive.toLowerCase(), System.currentTimeMillis());
        RaindropQuests.getInstance().settings.playerPassiveCoolDownMap.put(e.getWhoClicked().getUniqueId(), cd);
        notifyPlayerUsed(passive, e);
        // Example: amount 3 with both vault and customMoney on makes three separate Vault
        // withdrawals and three separate database deductions.
        for (int i = 0; i < amount; i++) {
            if (RaindropQuests.getInstance().settings.vault) {
                removeVaultBalance(passive, e.getWhoClicked());
            }
            if (RaindropQuests.getInstance().settings.customMoney) {
                removeCustomBalance(passive, e.getWhoClicked());
            }
        }
    }

    public void removeVaultBalance(@NotNull String passive, @NotNull HumanEntity player) {
        // Remove currency from player
        RaindropQuests.getInstance().settings.economy.withdrawPlayer((Player) player, RaindropQuests.getInstance().settings.passives.get(passive.toLowerCase()).cost().get("Vault"));
        // Shows the balance read back after the withdrawal, prefixed with the configured currency
        // symbol.
        player.spigot().sendMessage(new ComponentBuilder(RaindropQuests.getInstance().settings.economyVaultSymbol + RaindropQuests.getInstance().settings.economy.getBalance((Player) player)).create());
    }

    /**
     * Reads the player's current currency value, subtracts the passive's currency() price and
     * writes the result back, using the passive name as given.
     */
    public void removeCustomBalance(@NotNull String passive, @NotNull HumanEntity player) {
        // update player's custom balance
        RaindropQuests.getInstance().dbInterface2.setIntValue(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString(), RaindropQuests.getInstance().dbInterface2.getIntColumn(RaindropQuests.getInstance().dbInterface2.getMain(), "currency", "uuid", player.getUniqueId().toString()) - RaindropQuests.getInstance().settings.passives.get(passive).currency());

    }

    public void notifyPlayerUsed(String passive, @NotNull CraftItemEvent e) {
        // Looks up the message entry by the exact passive name and forwards its Used text and its
        // Discord, logger, broadcast and player values under the Passives category.
        RaindropQuests.getInstance().settings.send.sendMessage((Player) e.getWhoClicked(),
                "Passives",
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getMessages().get("Used"),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getDiscord(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getLogger(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getBroadcast(),
                RaindropQuests.getInstance().settings.passivesMessageMap.get(passive).getPlayer()
        );
    }
}
