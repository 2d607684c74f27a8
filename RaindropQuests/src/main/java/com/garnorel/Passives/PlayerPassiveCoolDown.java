/*
 * Holds one player's last-use timestamps for each of 22 named passives, in milliseconds as
 * produced by System.currentTimeMillis() in PassiveUsedScheduler. Each passive has a plain getter
 * and setter, and getPassiveCoolDown and setPassiveCoolDown reach the same fields through a string
 * key. A value of zero means no use has been recorded since construction or the last newPlayer()
 * call.
 */
package com.garnorel.Passives;

import org.jetbrains.annotations.NotNull;

public class PlayerPassiveCoolDown {
    /**
     * One field per passive. Each field must stay matched by name with a case in both switch
     * methods below and a line in newPlayer(). Adding a passive means touching all of those places
     * plus a getter and a setter.
     */
    private long wood_passive, iron_passive, gold_passive, diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend, potion_strength, superheat, transmogrification, craftnethertools, craftnetherweapons, craftnetherarmor, condense, expedire, mixologist, transmutation, crystallize, mechanization, collector, slipstream;

    /**
     * Starts every timestamp at zero through newPlayer(), the same method that resets an existing
     * record in place.
     */
    public PlayerPassiveCoolDown() {
        newPlayer();
    }

    /**
     * The typed getters and setters read and write single fields directly with no checks, so a
     * negative or future time is stored and returned as given.
     */
    public long getWood_passive() {
        return wood_passive;
    }

    public long getIron_passive() {
        return iron_passive;
    }

    public long getGold_passive() {
        return gold_passive;
    }

    public long getDiamond_passive() {
        return diamond_passive;
    }

    public long getNether_passive() {
        return nether_passive;
    }

    public long getBonus_passive() {
        return bonus_passive;
    }

    public long getPotion_return() {
        return potion_return;
    }

    public long getPotion_extend() {
        return potion_extend;
    }

    public long getPotion_strength() {
        return potion_strength;
    }

    public long getSuperheat() {
        return superheat;
    }

    public long getTransmogrification() {
        return transmogrification;
    }

    public long getCraftnethertools() {
        return craftnethertools;
    }

    public long getCraftnetherweapons() {
        return craftnetherweapons;
    }

    public long getCraftnetherarmor() {
        return craftnetherarmor;
    }

    public long getCondense() {
        return condense;
    }

    public long getExpedire() {
        return expedire;
    }

    public long getMixologist() {
        return mixologist;
    }

    public long getTransmutation() {
        return transmutation;
    }

    public long getCrystallize() {
        return crystallize;
    }

    public long getMechanization() {
        return mechanization;
    }

    public long getCollector() {
        return collector;
    }

    public long getSlipstream() {
        return slipstream;
    }

    /**
     * Setters bypass the string lookup, so they work regardless of how a caller spells or cases
     * the passive name.
     */
    public void setWood_passive(long wood_passive) {
        this.wood_passive = wood_passive;
    }

    public void setIron_passive(long iron_passive) {
        this.iron_passive = iron_passive;
    }

    public void setGold_passive(long gold_passive) {
        this.gold_passive = gold_passive;
    }

    public void setDiamond_passive(long diamond_passive) {
        this.diamond_passive = diamond_passive;
    }

    public void setNether_passive(long nether_passive) {
        this.nether_passive = nether_passive;
    }

    public void setBonus_passive(long bonus_passive) {
        this.bonus_passive = bonus_passive;
    }

    public void setPotion_return(long potion_return) {
        this.potion_return = potion_return;
    }

    public void setPotion_extend(long potion_extend) {
        this.potion_extend = potion_extend;
    }

    public void setPotion_strength(long potion_strength) {
        this.potion_strength = potion_strength;
    }

    public void setSuperheat(long superheat) {
        this.superheat = superheat;
    }

    public void setTransmogrification(long transmogrification) {
        this.transmogrification = transmogrification;
    }

    public void setCraftnethertools(long craftnethertools) {
        this.craftnethertools = craftnethertools;
    }

    public void setCraftnetherweapons(long craftnetherweapons) {
        this.craftnetherweapons = craftnetherweapons;
    }

    public void setCraftnetherarmor(long craftnetherarmor) {
        this.craftnetherarmor = craftnetherarmor;
    }

    public void setCondense(long condense) {
        this.condense = condense;
    }

    public void setExpedire(long expedire) {
        this.expedire = expedire;
    }

    public void setMixologist(long mixologist) {
        this.mixologist = mixologist;
    }

    public void setTransmutation(long transmutation) {
        this.transmutation = transmutation;
    }

    public void setCrystallize(long crystallize) {
        this.crystallize = crystallize;
    }

    public void setMechanization(long mechanization) {
        this.mechanization = mechanization;
    }

    public void setCollector(long collector) {
        this.collector = collector;
    }

    public void setSlipstream(long slipstream) {
        this.slipstream = slipstream;
    }

    /**
     * Zeroes all 22 timestamps, returning the record to its newly constructed state; other holders
     * of this object see the reset.
     */
    public void newPlayer() {
        this.wood_passive = 0;
        this.iron_passive = 0;
        this.gold_passive = 0;
        this.diamond_passive = 0;
        this.nether_passive = 0;
        this.bonus_passive = 0;
        this.potion_return = 0;
        this.potion_extend = 0;
        this.potion_strength = 0;
        this.superheat = 0;
        this.transmogrification = 0;
        this.craftnethertools = 0;
        this.craftnetherweapons = 0;
        this.craftnetherarmor = 0;
        this.condense = 0;
        this.expedire = 0;
        this.mixologist = 0;
        this.transmutation = 0;
        this.crystallize = 0;
        this.mechanization = 0;
        this.collector = 0;
        this.slipstream = 0;
    }

    /**
     * Keys are matched case-sensitively against the exact field names, so callers must pass
     * lowercase strings such as "superheat"; "Superheat" falls to the default.
     */
    public long getPassiveCoolDown(@NotNull String passive) {
        return switch (passive) {
            case "wood_passive" -> this.wood_passive;
            case "iron_passive" -> this.iron_passive;
            case "gold_passive" -> this.gold_passive;
            case "diamond_passive" -> this.diamond_passive;
            case "nether_passive" -> this.nether_passive;
            case "bonus_passive" -> this.bonus_passive;
            case "potion_return" -> this.potion_return;
            case "potion_extend" -> this.potion_extend;
            case "potion_strength" -> this.potion_strength;
            case "superheat" -> this.superheat;
            case "transmogrification" -> this.transmogrification;
            case "craftnethertools" -> this.craftnethertools;
            case "craftnetherweapons" -> this.craftnetherweapons;
            case "craftnetherarmor" -> this.craftnetherarmor;
            case "condense" -> this.condense;
            case "expedire" -> this.expedire;
            case "mixologist" -> this.mixologist;
            case "transmutation" -> this.transmutation;
            case "crystallize" -> this.crystallize;
            case "mechanization" -> this.mechanization;
            case "collector" -> this.collector;
            case "slipstream" -> this.slipstream;
            // An unknown name yields 0, the same value as a passive with no recorded use, so a
            // misspelled key cannot be told apart from an unused passive.
            default -> 0;
        };
    }

    /**
     * Writes the time into the field named by passive. There is no default branch, so an unknown
     * or wrongly cased name changes nothing and raises no error; for example,
     * setPassiveCoolDown("Condense", t) leaves condense untouched.
     */
    public void setPassiveCoolDown(@NotNull String passive, long time) {
        switch(passive) {
            case "wood_passive" -> wood_passive = time;
            case "iron_passive" -> iron_passive = time;
            case "gold_passive" -> gold_passive = time;
            case "diamond_passive" -> diamond_passive = time;
            case "nether_passive" -> nether_passive = time;
            case "bonus_passive" -> bonus_passive = time;
            case "potion_return" -> potion_return = time;
            case "potion_extend" -> potion_extend = time;
            case "potion_strength" -> potion_strength = time;
            case "superheat" -> superheat = time;
            case "transmogrification" -> transmogrification = time;
            case "craftnethertools" -> craftnethertools = time;
            case "craftnetherweapons" -> craftnetherweapons = time;
            case "craftnetherarmor" -> craftnetherarmor = time;
            case "condense" -> condense = time;
            case "expedire" -> expedire = time;
            case "mixologist" -> mixologist = time;
            case "transmutation" -> transmutation = time;
            case "crystallize" -> crystallize = time;
            case "mechanization" -> mechanization = time;
            case "collector" -> collector = time;
            // Last of the 22 cases; their order does not matter because every key is distinct.
            case "slipstream" -> slipstream = time;
        }
    }
}
