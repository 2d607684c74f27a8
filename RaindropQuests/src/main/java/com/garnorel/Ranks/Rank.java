/*
 * Holds one configured rank as public fields. compareTo uses weight alone, so two ranks with equal
 * weight compare as 0 even when their ids differ.
 */
package com.garnorel.Ranks;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Rank implements Comparable<Rank> {

    public String rankID;
    public String rankName;
    public String material;
    public int weight;
    public List<String> path;
    public ArrayList<String> cost;

    public Rank(String rankID, String rankName, String material, int weight, List<String> path, List<String> cost) {
        this.rankID = rankID;
        this.rankName = rankName;
        this.material = material;
        this.weight = weight;
        this.path = path;
        // Copying cost into a new ArrayList lets it be changed without touching the caller's list;
        // path keeps the list it was given.
        this.cost = new ArrayList<>(cost);
    }

    @Override
    public int compareTo(@NotNull Rank other) {
        return Integer.compare(weight, other.weight);
    }
}
