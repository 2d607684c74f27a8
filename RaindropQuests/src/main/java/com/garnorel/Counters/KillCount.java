/*
 * Holds one player's kill tallies in two public maps, one for mythic mobs and one for vanilla
 * mobs, and both maps start empty.
 */
package com.garnorel.Counters;

import com.garnorel.RaindropQuests;

import java.util.HashMap;
import java.util.UUID;

/**
 * A player's kills, by mob type
 */
public class KillCount {

    public HashMap<String, Integer> mythicMobKills = new HashMap<>();
    public HashMap<String, Integer> vanillaMobKills = new HashMap<>();

    public KillCount(RaindropQuests plugin, UUID uuid) {
    }
}
