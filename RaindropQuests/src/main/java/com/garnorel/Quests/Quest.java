/*
 * Description of one quest: its menu icon, its cooldown in seconds, requirements and rewards as
 * key-sorted maps, currency and vault values, and a Message. The maps and the message are stored
 * and returned as given, so a change made through a getter changes the quest.
 */
package com.garnorel.Quests;

import com.garnorel.Messages.Message;

import java.util.TreeMap;

import org.bukkit.Material;

public class Quest {

    private final String name;
    private final Material material;
    private final int coolDown;
    /**
     * A TreeMap keeps its keys sorted, so QuestItem's lore lists them in key order.
     */
    private final TreeMap<String, String> requirements;
    private final int currency;
    private final double vault;
    private final TreeMap<String, Integer> rewards;
    private final Message message;

    public Quest(String name, Material material, int coolDown, TreeMap<String, String> requirements, int currency,
                 double vault, TreeMap<String, Integer> rewards, Message message) {
        this.name = name;
        this.material = material;
        this.coolDown = coolDown;
        this.requirements = requirements;
        this.currency = currency;
        this.vault = vault;
        this.rewards = rewards;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public Material getMaterial() {
        return material;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public TreeMap<String, String> getRequirements() {
        return requirements;
    }

    public int getCurrency() {
        return currency;
    }

    public double getVault() {
        return vault;
    }

    public TreeMap<String, Integer> getRewards() {
        return rewards;
    }

    public Message getMessage() {
        return message;
    }
}
