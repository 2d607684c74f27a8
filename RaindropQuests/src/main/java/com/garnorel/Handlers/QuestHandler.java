/*
 * Handles a click on a quest slot in two versions, one for the SQLite store in db and one for the
 * other store in data. The two follow the same steps and differ only in their failure messages.
 * Each checks the quest's cooldown, then item requirements and placeholder requirements. Only if
 * every check passes does it take the items and update currency, quest count, passive statuses,
 * completion times and per-quest tallies. It then pays Vault money, hands out command and item
 * rewards, and sends the completion message. The clicked raw slot is used as the index into
 * settings.quests, so slot i must be quest i.
 */
package com.garnorel.Handlers;

import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class QuestHandler {

    /**
     * Cooldown is met when more milliseconds have passed since the stored completion time than
     * coolDown times 1000. For example, with a cooldown of 60 and a completion 10,000 ms ago,
     * 10,000 is not above 60,000, so the else branch reports 50 seconds left. The stored time must
     * parse as a long.
     */
    public void handleQuestSQLite(@NotNull RaindropQuests plugin, InventoryClickEvent e, @NotNull Player p, @NotNull Quest q) {
        if (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName())) > (q.getCoolDown() * 1000L)) {
            // Requirements are read from the quest at the clicked raw slot, not from q. The two
            // match only when slot and quest index line up. TreeMap keys come in sorted order.
            TreeMap<String, String> requirements = plugin.settings.quests.get(e.getRawSlot()).getRequirements();
            Set<String> list = requirements.keySet();
            boolean hasItems = true, placeholder = true;
            String[] str = new String[plugin.settings.numberOfQuests];
            for (String s : list) {
                // Keys starting with papi in any case are placeholder checks handled in the next
                // loop. All other keys must be exact Material names. An unknown name makes
                // requireNonNull throw a NullPointerException.
                if (s.toLowerCase().startsWith("papi")) {
                    continue;
                }
                // The required amount is the map value parsed as an int. One failing material sets
                // hasItems false, but the loop still visits the rest.
                if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.getMaterial(s))), Integer.parseInt(requirements.get(s)))) {
                    hasItems = false;
                }
            }
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    try {
                        int required = Integer.parseInt(requirements.get(s));
                        // substring(5) drops the first five characters of the key, and the rest is
                        // resolved through PlaceholderAPI. When both sides parse as ints, the
                        // player's value must be at least the required one.
                        int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                        if (playerValue < required) {
                            placeholder = false;
                        }
                    } catch (NumberFormatException err) {
                        // When either side is not a number, the resolved text must equal the
                        // required value, ignoring case.
                        if (!PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s))) {
                            placeholder = false;
                        }
                    }
                }
            }
            // Builds a snapshot of every quest's completion time with the clicked slot set to now.
            // It is saved only on success, so a failed attempt does not restart the cooldown.
            for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                if (e.getRawSlot() == i) {
                    str[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    str[i] = plugin.settings.db.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }
            }
            // Items are removed only after both checks pass, so a failed attempt takes nothing
            // from the inventory.
            if (hasItems && placeholder) {
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) {
                        continue;
                    }
                    p.getInventory().removeItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(s)), Integer.parseInt(requirements.get(s))));
                }
                // Passive statuses are reread in passiveNames order and written back unchanged.
                // setMainTable reads indexes 0 to 17, so passiveNames needs at least 18 entries or
                // get throws IndexOutOfBoundsException.
                ArrayList<Integer> ints = new ArrayList<>();
                for (String passive : plugin.settings.passiveNames) {
                    ints.add(plugin.settings.db.getPassiveStatus(p, passive));
                }
                // The new currency is the stored currency plus this quest's currency reward, and
                // the quest count goes up by one.
                plugin.settings.db.setMainTable(p,
                        (plugin.settings.db.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()),
                        (plugin.settings.db.getQuests(p.getUniqueId().toString())) + 1,
                        (ints.get(0)),
                        (ints.get(1)),
                        (ints.get(2)),
                        (ints.get(3)),
                        (ints.get(4)),
                        (ints.get(5)),
                        (ints.get(6)),
                        (ints.get(7)),
                        (ints.get(8)),
                        (ints.get(9)),
                        (ints.get(10)),
                        (ints.get(11)),
                        (ints.get(12)),
                        (ints.get(13)),
                        (ints.get(14)),
                        (ints.get(15)),
                        (ints.get(16)),
                        (ints.get(17)),
                        0, 0);
                if (plugin.settings.vault) {
                    // The Vault deposit goes to the clicking entity cast to Player, and the amount
                    // comes from the quest's getVault.
                    plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                }
                plugin.settings.db.setDateTable(p, str);
                // Rewrites every quest's tally. Only the quest whose name matches q, ignoring
                // case, gets one added: a stored tally of 4 becomes 5. The stored tally must parse
                // as an int.
                String[] limits = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                        limits[i] = String.valueOf(Integer.parseInt(plugin.settings.db.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName())) + 1);
                    } else {
                        limits[i] = plugin.settings.db.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                    }

                }
                plugin.settings.db.setQuestsTable(p, limits);
                TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards();
                for (String reward : rewards.keySet()) {
                    //Check if has CMD: at the beginning
                    if (reward.regionMatches(true, 0, "CMD:", 0, 4)) {
                        for (int i = 0; i < rewards.get(reward); i++) {
                            // Run the command from the server console
                            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), plugin.misc.getPlayerForMessage(reward.substring(reward.startsWith("/", 4) ? 5 : 4), p));
                        }
                    } else {
                        // Any other reward key must be a Material name, and the stack size is the
                        // mapped value.
                        p.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(reward)), rewards.get(reward)));
                    }
                }
                // The Completed message goes through the quest's own routing options and the
                // Discord entry named Quests.
                plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer(), plugin.settings.discords.get("Quests"));
            } else {
                BaseComponent[] component = new ComponentBuilder("You do not meet the requirements!").create();
                p.spigot().sendMessage(component);
            }
        } else {
            // The remaining time is the cooldown in ms minus the elapsed ms, divided by 1000.
            // Integer division rounds it down to whole seconds.
            BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((q.getCoolDown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getQuestTime(p.getUniqueId().toString(), q.getName())))) / 1000L)).append(" seconds.").create();
            p.spigot().sendMessage(component);
        }
    }

    /**
     * Runs the same steps as handleQuestSQLite against the data store. Failure messages here are
     * sent as plain text and not as chat components.
     */
    public void handleQuestMySQL(@NotNull RaindropQuests plugin, InventoryClickEvent e, @NotNull Player p, @NotNull Quest q) {
        // Uses the same cooldown test as the SQLite version. The stored time from data must parse
        // as a long.
        if (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName())) > (q.getCoolDown() * 1000L)) {
            TreeMap<String, String> requirements = plugin.settings.quests.get(e.getRawSlot()).getRequirements();
            Set<String> list = requirements.keySet();
            boolean hasItems = true, placeholder = true;
            String[] str = new String[plugin.settings.numberOfQuests];
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    continue;
                }
                if (!p.getInventory().containsAtLeast(new ItemStack(Objects.requireNonNull(Material.getMaterial(s))), Integer.parseInt(requirements.get(s)))) {
                    hasItems = false;
                }
            }
            for (String s : list) {
                if (s.toLowerCase().startsWith("papi")) {
                    try {
                        int required = Integer.parseInt(requirements.get(s));
                        int playerValue = Integer.parseInt(PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)));
                        if (playerValue < required) {
                            placeholder = false;
                        }
                    } catch (NumberFormatException err) {
                        if (!PlaceholderAPI.setPlaceholders(p.getPlayer(), s.substring(5)).equalsIgnoreCase(requirements.get(s))) {
                            placeholder = false;
                        }
                    }
                }
            }
            // As above, the new time snapshot is saved only on success.
            for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                if (e.getRawSlot() == i) {
                    str[i] = String.valueOf(System.currentTimeMillis());
                } else {
                    str[i] = plugin.settings.data.getQuestTime(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                }
            }

            if (hasItems && placeholder) {
                for (String s : list) {
                    if (s.toLowerCase().startsWith("papi")) {
                        continue;
                    }

                    p.getInventory().removeItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(s)), Integer.parseInt(requirements.get(s))));
                }
                ArrayList<Integer> ints = new ArrayList<>();
                for (String passive : plugin.settings.passiveNames) {
                    ints.add(plugin.settings.data.getPassiveStatus(p, passive));
                }
                // The main row is written with the same layout as the SQLite version, so the same
                // limit of 18 passives holds.
                plugin.settings.data.setMainTable(p,
                        (plugin.settings.data.getCurrency(p.getUniqueId().toString()) + plugin.settings.quests.get(e.getRawSlot()).getCurrency()),
                        (plugin.settings.data.getQuests(p.getUniqueId().toString())) + 1,
                        (ints.get(0)),
                        (ints.get(1)),
                        (ints.get(2)),
                        (ints.get(3)),
                        (ints.get(4)),
                        (ints.get(5)),
                        (ints.get(6)),
                        (ints.get(7)),
                        (ints.get(8)),
                        (ints.get(9)),
                        (ints.get(10)),
                        (ints.get(11)),
                        (ints.get(12)),
                        (ints.get(13)),
                        (ints.get(14)),
                        (ints.get(15)),
                        (ints.get(16)),
                        (ints.get(17)),
                        0, 0);
                if (plugin.settings.vault) {
                    plugin.settings.economy.depositPlayer((Player) e.getWhoClicked(), plugin.settings.quests.get(e.getRawSlot()).getVault());
                }
                plugin.settings.data.setDateTable(p, str);
                String[] limits = new String[plugin.settings.numberOfQuests];
                for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                    if (q.getName().equalsIgnoreCase(plugin.settings.quests.get(i).getName())) {
                        // Only the completed quest's tally goes up by one. The others are copied
                        // as stored.
                        limits[i] = String.valueOf(Integer.parseInt(plugin.settings.data.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName())) + 1);
                    } else {
                        limits[i] = plugin.settings.data.getQuestTally(p.getUniqueId().toString(), plugin.settings.quests.get(i).getName());
                    }

                }
                plugin.settings.data.setQuestsTable(p, limits);
                TreeMap<String, Integer> rewards = plugin.settings.quests.get(e.getRawSlot()).getRewards();
                for (String reward : rewards.keySet()) {
                    //Check if has CMD: at the beginning
                    if (reward.regionMatches(true, 0, "CMD:", 0, 4)) {
                        // Command rewards are run from the console as many times as the mapped
                        // value.
                        for (int i = 0; i < rewards.get(reward); i++) {
                            // Run the command from the server console
                            plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), plugin.misc.getPlayerForMessage(reward.substring(reward.startsWith("/", 4) ? 5 : 4), p));
                        }
                    } else {
                        p.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.getMaterial(reward)), rewards.get(reward)));
                    }
                }
                plugin.settings.send.sendMessage(p, q.getMessage().getMessages().get("Completed"), q.getMessage().getDiscord(), q.getMessage().getLogger(), q.getMessage().getBroadcast(), q.getMessage().getPlayer(), plugin.settings.discords.get("Quests"));
            } else {
                // This message names only items, but it is also sent when a placeholder check
                // fails.
                p.sendMessage("You do not have the required items!");
            }
        } else {
            // The remaining seconds are worked out as in the SQLite version and rounded down.
            p.sendMessage("Still on cool down for: " + ((q.getCoolDown() * 1000L) - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getQuestTime(p.getUniqueId().toString(), q.getName())))) / 1000L + " seconds.");
        }
    }
}
