/*
 * Builds the rank table from the "ranks" section of config.yml, one Rank per child key, and
 * creates the LuckPerms helper that checks players against those ids.
 */
package com.garnorel.Ranks;

import com.garnorel.RaindropQuests;

import java.util.TreeMap;

import org.bukkit.configuration.ConfigurationSection;

public class Ranks {

    public TreeMap<String, Rank> ranks = new TreeMap<>();
    public LuckPerms lpm;

    public Ranks(RaindropQuests plugin) {
        lpm = new LuckPerms(plugin);
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("ranks");
        // getKeys(false) returns only direct children, so each key is one rank id and is also that
        // rank's rankID.
        for (String id : section.getKeys(false)) {
            ConfigurationSection rank = section.getConfigurationSection(id);
            ranks.put(id, new Rank(id, rank.getString("name"), rank.getString("material"), rank.getInt("weight"),
                    rank.getStringList("path"), rank.getStringList("cost")));
        }
    }
}
