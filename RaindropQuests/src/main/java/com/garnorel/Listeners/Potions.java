/*
 * Runs three potion passives when a player drinks a potion. Potion_Return may give the potion
 * back, Potion_Extend reapplies its effect with a longer duration, and Potion_Strength reapplies
 * it at a configured amplifier. A passive fires only if the player has its permission, its stored
 * status is on and its cooldown has run out; otherwise the remaining time is shown. Each passive
 * that fires stamps its own slot in a shared array of passive times with the current clock and
 * fills the other slots from stored times. That array is written back once, at the end.
 * getPotionDuration supplies the base durations, in seconds, that the extend and strength effects
 * scale.
 */
package com.garnorel.Listeners;

import com.garnorel.RaindropQuests;

import java.util.Objects;
import java.util.Random;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

/**
 * Class to handle potion passives
 *
 */
public class Potions implements Listener {
    private final RaindropQuests plugin;

    public Potions(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles when a player consumes a potion
     * @param event - PlayerItemConsumeEvent
     */
    @EventHandler
    public void onConsume(PlayerItemConsumeEvent event) {
        // Holds one slot per passive name, in order, plus a last slot the loops never reach. A
        // null first slot after the passive blocks means no passive fired during this event.
        String[] str = new String[plugin.settings.passiveNames.size() + 1];

        ItemStack consumed = event.getItem();

        // Items other than a drinkable potion, such as food or milk, leave the handler without any
        // change.
        if (consumed.getType().equals(Material.POTION)) {

            PotionMeta pot = (PotionMeta) consumed.getItemMeta();

            // Store selection works as elsewhere: "SQLite" in any case means db, anything else
            // means data. The three passive blocks are checked one after another, so a single
            // drink can fire several passives.
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                // Both the permission and a stored status of 1 are needed. Any other status skips
                // the passive without a message.
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Return") && plugin.settings.db.getPassiveStatus(event.getPlayer(), "Potion_Return") == 1) {
                    // Elapsed time is the current clock minus the stored millisecond timestamp,
                    // compared with coolDown seconds times 1000. With a 60-second cooldown and
                    // 45,500 ms elapsed, the passive is still blocked. Exactly 60,000 ms elapsed
                    // still counts as blocked, because the test is less-than-or-equal. A stored
                    // time that is not a number makes parseLong throw.
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Return").name()))) <= (long) plugin.settings.passives.get("Potion_Return").coolDown() * 1000) {
                        // The remaining time is the cooldown in ms minus the elapsed ms, divided
                        // by 1000 and rounded down. Continuing the example, (60,000 - 45,500) /
                        // 1000 gives 14 seconds.
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Return").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Return").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else {
                        // Potion_Return has no effect-type check, so it can run for any potion.
                        // Its cooldown restarts whether or not the potion is actually given back.
                        runPotMeta(event, consumed, pot);
                        int j = 0;
                        // Walks passiveNames in order, keeping the array index j in step with it.
                        // The passive that fired gets the current time. Every other slot that is
                        // still empty is filled with that passive's stored time.
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Return")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Extend") && plugin.settings.db.getPassiveStatus(event.getPlayer(), "Potion_Extend") == 1) {
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Extend").name()))) <= (long) plugin.settings.passives.get("Potion_Extend").coolDown() * 1000) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Extend").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Extend").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else if (pot.getBasePotionData().getType().getEffectType() != null) {
                        assert pot != null;
                        runPotExtend(event, pot);
                        int j = 0;
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Extend")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Strength") && plugin.settings.db.getPassiveStatus(event.getPlayer(), "Potion_Strength") == 1) {
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Strength").name()))) <= (long) plugin.settings.passives.get("Potion_Strength").coolDown() * 1000) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Strength").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Strength").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else if (pot.getBasePotionData().getType().getEffectType() != null) {
                        assert pot != null;
                        // Reapplies the base effect for getPotionDuration seconds times 20 ticks,
                        // at amplifier (int) amount. An amount of 2.5 on a plain 180-second
                        // strength potion gives 3600 ticks at amplifier 2. Whether the potion was
                        // upgraded changes only the duration, not the amplifier used here.
                        event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * 20, (int) plugin.settings.getPassive("Potion_Strength").amount()));
                        // The message shows the configured amount as a raw double, such as "2.5",
                        // not the truncated amplifier.
                        BaseComponent[] component = new ComponentBuilder("Strength multiplied by ").append(String.valueOf(plugin.settings.getPassive("Potion_Strength").amount())).create();
                        event.getPlayer().spigot().sendMessage(component);
                        int j = 0;
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Strength")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.db.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
            } else {
                // The same three passives as the SQLite branch, with every status and time read
                // going through data.
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Return") && plugin.settings.data.getPassiveStatus(event.getPlayer(), "Potion_Return") == 1) {
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Return").name()))) <= (long) plugin.settings.passives.get("Potion_Return").coolDown() * 1000) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Return").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Return").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else {
                        runPotMeta(event, consumed, pot);
                        int j = 0;
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Return")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Extend") && plugin.settings.data.getPassiveStatus(event.getPlayer(), "Potion_Extend") == 1) {
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Extend").name()))) <= (long) plugin.settings.passives.get("Potion_Extend").coolDown() * 1000) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Extend").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Extend").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else if (pot.getBasePotionData().getType().getEffectType() != null) {
                        assert pot != null;
                        runPotExtend(event, pot);
                        int j = 0;
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Extend")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
                if (event.getPlayer().hasPermission("RaindropQuests.passive.Potion_Strength") && plugin.settings.data.getPassiveStatus(event.getPlayer(), "Potion_Strength") == 1) {
                    if ((System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Strength").name()))) <= (long) plugin.settings.passives.get("Potion_Strength").coolDown() * 1000) {
                        BaseComponent[] component = new ComponentBuilder("Still on cool down for: ").append(String.valueOf(((long) plugin.settings.passives.get("Potion_Strength").coolDown() * 1000 - (System.currentTimeMillis() - Long.parseLong(plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), plugin.settings.passives.get("Potion_Strength").name())))) / 1000)).append(" seconds.").create();
                        event.getPlayer().spigot().sendMessage(component);
                    } else if (pot.getBasePotionData().getType().getEffectType() != null) {
                        assert pot != null;
                        event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * 20, (int) plugin.settings.getPassive("Potion_Strength").amount()));
                        BaseComponent[] component = new ComponentBuilder("Strength multiplied by ").append(String.valueOf(plugin.settings.getPassive("Potion_Strength").amount())).create();
                        event.getPlayer().spigot().sendMessage(component);
                        int j = 0;
                        for (String s : plugin.settings.passiveNames) {
                            if (s.equalsIgnoreCase("Potion_Strength")) {
                                str[j] = String.valueOf(System.currentTimeMillis());
                            } else if (str[j] == null) {
                                str[j] = plugin.settings.data.getPassiveTime(event.getPlayer().getUniqueId().toString(), s);
                            }
                            j++;
                        }
                    }
                }
            }

            // The first loop step always writes slot 0, either with the current time or with a
            // stored time. It therefore stays null only when no passive fired, in which case
            // nothing is saved.
            if (str[0] == null) {
                return;
            }
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                plugin.settings.db.setPassivesTable(event.getPlayer(), str);
            } else {
                plugin.settings.data.setPassivesTable(event.getPlayer(), str);
            }

        }
    }

    /**
     * Gives the drunk potion back with the Potion_Return chance, but only when the potion's base
     * type is named in that passive's item list. The cooldown is handled by the caller.
     */
    private void runPotMeta(PlayerItemConsumeEvent event, ItemStack consumed, PotionMeta pot) {
        boolean found = false;

        for (String tempPot : plugin.settings.getPassive("Potion_Return").itemNames()) {
            // Each item name is upper-cased and passed to PotionType.valueOf. A name that matches
            // no potion type throws IllegalArgumentException, and a null entry is skipped. The
            // loop does not stop at the first match.
            if (tempPot != null && pot.getBasePotionData().getType().equals(PotionType.valueOf(tempPot.toUpperCase()))) {
                found = true;
            }
        }

        // Randomize to see if potion is saved
        Random random = new Random();
        // nextDouble gives a value from 0 up to but not including 1. A chance of 0.25 succeeds on
        // about one drink in four; 0 never succeeds, and 1 or more always does.
        double r = random.nextDouble();
        if (r < plugin.settings.getPassive("Potion_Return").chance() && found) {
            // The consumed ItemStack from the event is added back to the inventory, including its
            // potion meta.
            event.getPlayer().getInventory().addItem(consumed);
            BaseComponent[] component = new ComponentBuilder("You saved a potion!").create();
            event.getPlayer().spigot().sendMessage(component);
        }
    }

    /**
     * Reapplies the base effect for its base duration times the Potion_Extend amount, converted to
     * ticks and cut to an int. A plain 180-second speed potion with amount 1.5 gives 180 * 1.5 *
     * 20 = 5400 ticks. The amplifier is 1 for an upgraded potion and 0 otherwise.
     */
    private void runPotExtend(PlayerItemConsumeEvent event, PotionMeta pot) {
        event.getPlayer().addPotionEffect(Objects.requireNonNull(pot.getBasePotionData().getType().getEffectType()).createEffect((int) (getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * plugin.settings.getPassive("Potion_Extend").amount() * 20), pot.getBasePotionData().isUpgraded() ? 1 : 0));
        // The message shows the scaled duration as a double, so the example above reads "270.0
        // seconds".
        BaseComponent[] component = new ComponentBuilder("Potion duration increased to ").append(String.valueOf(getPotionDuration(pot.getBasePotionData().getType().getEffectType(), pot.getBasePotionData().isExtended(), pot.getBasePotionData().isUpgraded()) * plugin.settings.getPassive("Potion_Extend").amount())).append(" seconds").create();
        event.getPlayer().spigot().sendMessage(component);
    }

    /**
     * Returns the base duration of a potion effect
     * @param effect - PotionEffectType
     * @param isExtended - Boolean if potion is extended
     * @param upgraded - Boolean if potion is upgraded
     * @return int - Potion duration in seconds
     */
    public static int getPotionDuration(PotionEffectType effect, Boolean isExtended, Boolean upgraded) {
        // Level 2 stands for an upgraded potion. For effects with an upgraded case, that case
        // ignores isExtended.
        int level;
        if (upgraded) {
            level = 2;
        } else {
            level = 1;
        }
        // Each value is a tick count divided by 20 to give seconds. Regeneration upgraded gives
        // ceil(450 / 20.0) = ceil(22.5) = 23.
        if (effect == PotionEffectType.REGENERATION) {
            if (level == 2) {
                return (int) Math.ceil(450 / 20.0);
            } else {
                // Plain regeneration gives 900 / 20 = 45 seconds; extended gives ceil(90.0) = 90.
                return isExtended ? (int) Math.ceil(1800 / 20.0) : 900 / 20;
            }
        } else if (effect == PotionEffectType.SPEED) {
            if (level == 2) {
                return (int) Math.ceil(1800 / 20.0);
            } else {
                // Plain speed gives 180 seconds, extended 480, and upgraded 90. Strength and jump
                // below use the same three values.
                return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
            }
        } else if (effect == PotionEffectType.FIRE_RESISTANCE) {
            // Fire resistance, night vision, water breathing and invisibility have no upgraded
            // case here, so only isExtended matters: 480 seconds extended, 180 otherwise.
            return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
        } else if (effect == PotionEffectType.NIGHT_VISION) {
            return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
        } else if (effect == PotionEffectType.INCREASE_DAMAGE) {
            if (level == 2) {
                return (int) Math.ceil(1800 / 20.0);
            } else {
                return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
            }
        } else if (effect == PotionEffectType.JUMP) {
            if (level == 2) {
                return (int) Math.ceil(1800 / 20.0);
            } else {
                return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
            }
        } else if (effect == PotionEffectType.WATER_BREATHING) {
            return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
        } else if (effect == PotionEffectType.INVISIBILITY) {
            return isExtended ? (int) Math.ceil(9600 / 20.0) : 3600 / 20;
        } else if (effect == PotionEffectType.POISON) {
            if (level == 2) {
                // Poison upgraded gives ceil(22.0) = 22 seconds, one less than regeneration's 23.
                return (int) Math.ceil(440 / 20.0);
            } else {
                return isExtended ? (int) Math.ceil(1800 / 20.0) : 900 / 20;
            }
        } else if (effect == PotionEffectType.WEAKNESS) {
            // Weakness and slowness give 240 seconds when extended and 90 otherwise; the upgraded
            // flag is not checked.
            return isExtended ? (int) Math.ceil(4800 / 20.0) : 1800 / 20;
        } else if (effect == PotionEffectType.SLOW) {
            return isExtended ? (int) Math.ceil(4800 / 20.0) : 1800 / 20;
        }
        // Any other effect type gets 0 seconds, so Potion_Extend and Potion_Strength then create
        // an effect lasting 0 ticks.
        return 0;
    }
}
