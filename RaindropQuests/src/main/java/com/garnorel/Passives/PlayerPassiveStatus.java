/*
 * Holds one int status value per player for each of the same 22 passive names used by
 * PlayerPassiveCoolDown. Values can be reached through typed getters and setters or through
 * getPassiveStatus and setPassiveStatus, which map a string key to the matching field. Unlike the
 * cooldown record, the string setter rejects unknown names by throwing, while the string getter
 * still returns 0 for them.
 */
package com.garnorel.Passives;

import org.jetbrains.annotations.NotNull;

public class PlayerPassiveStatus {

    /**
     * Fields share names and order with the PlayerPassiveCoolDown fields but hold ints rather than
     * timestamps. A new passive needs a field here, plus a getter, a setter, a newPlayer() line
     * and a case in each switch.
     */
    private int wood_passive, iron_passive, gold_passive, diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend, potion_strength, superheat, transmogrification, craftnethertools, craftnetherweapons, craftnetherarmor, condense, expedire, mixologist, transmutation, crystallize, mechanization, collector, slipstream;

    /**
     * Starts every status at zero by calling newPlayer(), the same method used to reset an
     * existing record.
     */
    public PlayerPassiveStatus() {
        newPlayer();
    }

    /**
     * Typed accessors skip the key lookup and accept or return any int, including negatives.
     */
    public int getWood_passive() {
        return wood_passive;
    }

    public int getIron_passive() {
        return iron_passive;
    }

    public int getGold_passive() {
        return gold_passive;
    }

    public int getDiamond_passive() {
        return diamond_passive;
    }

    public int getNether_passive() {
        return nether_passive;
    }

    public int getBonus_passive() {
        return bonus_passive;
    }

    public int getPotion_return() {
        return potion_return;
    }

    public int getPotion_extend() {
        return potion_extend;
    }

    public int getPotion_strength() {
        return potion_strength;
    }

    public int getSuperheat() {
        return superheat;
    }

    public int getTransmogrification() {
        return transmogrification;
    }

    public int getCraftnethertools() {
        return craftnethertools;
    }

    public int getCraftnetherweapons() {
        return craftnetherweapons;
    }

    public int getCraftnetherarmor() {
        return craftnetherarmor;
    }

    public int getCondense() {
        return condense;
    }

    public int getExpedire() {
        return expedire;
    }

    public int getMixologist() {
        return mixologist;
    }

    public int getTransmutation() {
        return transmutation;
    }

    public int getCrystallize() {
        return crystallize;
    }

    public int getMechanization() {
        return mechanization;
    }

    public int getCollector() {
        return collector;
    }

    public int getSlipstream() {
        return slipstream;
    }

    /**
     * Setting through these methods never throws, unlike setPassiveStatus with a bad key.
     */
    public void setWood_passive(int wood_passive) {
        this.wood_passive = wood_passive;
    }

    public void setIron_passive(int iron_passive) {
        this.iron_passive = iron_passive;
    }

    public void setGold_passive(int gold_passive) {
        this.gold_passive = gold_passive;
    }

    public void setDiamond_passive(int diamond_passive) {
        this.diamond_passive = diamond_passive;
    }

    public void setNether_passive(int nether_passive) {
        this.nether_passive = nether_passive;
    }

    public void setBonus_passive(int bonus_passive) {
        this.bonus_passive = bonus_passive;
    }

    public void setPotion_return(int potion_return) {
        this.potion_return = potion_return;
    }

    public void setPotion_extend(int potion_extend) {
        this.potion_extend = potion_extend;
    }

    public void setPotion_strength(int potion_strength) {
        this.potion_strength = potion_strength;
    }

    public void setSuperheat(int superheat) {
        this.superheat = superheat;
    }

    public void setTransmogrification(int transmogrification) {
        this.transmogrification = transmogrification;
    }

    public void setCraftnethertools(int craftnethertools) {
        this.craftnethertools = craftnethertools;
    }

    public void setCraftnetherweapons(int craftnetherweapons) {
        this.craftnetherweapons = craftnetherweapons;
    }

    public void setCraftnetherarmor(int craftnetherarmor) {
        this.craftnetherarmor = craftnetherarmor;
    }

    public void setCondense(int condense) {
        this.condense = condense;
    }

    public void setExpedire(int expedire) {
        this.expedire = expedire;
    }

    public void setMixologist(int mixologist) {
        this.mixologist = mixologist;
    }

    public void setTransmutation(int transmutation) {
        this.transmutation = transmutation;
    }

    public void setCrystallize(int crystallize) {
        this.crystallize = crystallize;
    }

    public void setMechanization(int mechanization) {
        this.mechanization = mechanization;
    }

    public void setCollector(int collector) {
        this.collector = collector;
    }

    public void setSlipstream(int slipstream) {
        this.slipstream = slipstream;
    }

    /**
     * Sets all 22 statuses back to zero in place, so every reference to this object sees the
     * reset.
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
     * Uses an exact, case-sensitive match on the field name; for example "collector" returns the
     * collector field, while "Collector" falls to the default.
     */
    public int getPassiveStatus(@NotNull String passive) {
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
            // Unknown names return 0, which is also the starting value of every field, so a caller
            // cannot tell a bad key from an unset status.
            default -> 0;
        };
    }

    /**
     * Stores newValue in the field named by passive and returns that same value, so the call can
     * be used inside an expression. For example, setPassiveStatus("condense", 4) sets condense to
     * 4 and returns 4.
     */
    public int setPassiveStatus(@NotNull String passive, int newValue) {
        switch(passive) {
            // Every branch ends in return or throw, which is what lets the method compile without
            // a return statement after the switch.
            case "wood_passive" -> {
                wood_passive = newValue;
                return newValue;
            }
            case "iron_passive" -> {
                iron_passive = newValue;
                return newValue;
            }
            case "gold_passive" -> {
                gold_passive = newValue;
                return newValue;
            }
            case "diamond_passive" -> {
                diamond_passive = newValue;
                return newValue;
            }
            case "nether_passive" -> {
                nether_passive = newValue;
                return newValue;
            }
            case "bonus_passive" -> {
                bonus_passive = newValue;
                return newValue;
            }
            case "potion_return" -> {
                potion_return = newValue;
                return newValue;
            }
            case "potion_extend" -> {
                potion_extend = newValue;
                return newValue;
            }
            case "potion_strength" -> {
                potion_strength = newValue;
                return newValue;
            }
            case "superheat" -> {
                superheat = newValue;
                return newValue;
            }
            case "transmogrification" -> {
                transmogrification = newValue;
                return newValue;
            }
            case "craftnethertools" -> {
                craftnethertools = newValue;
                return newValue;
            }
            case "craftnetherweapons" -> {
                craftnetherweapons = newValue;
                return newValue;
            }
            case "craftnetherarmor" -> {
                craftnetherarmor = newValue;
                return newValue;
            }
            case "condense" -> {
                condense = newValue;
                return newValue;
            }
            case "expedire" -> {
                expedire = newValue;
                return newValue;
            }
            case "mixologist" -> {
                mixologist = newValue;
                return newValue;
            }
            case "transmutation" -> {
                transmutation = newValue;
                return newValue;
            }
            case "crystallize" -> {
                crystallize = newValue;
                return newValue;
            }
            case "mechanization" -> {
                mechanization = newValue;
                return newValue;
            }
            case "collector" -> {
                collector = newValue;
                return newValue;
            }
            case "slipstream" -> {
                slipstream = newValue;
                return newValue;
            }
            // An unknown or wrongly cased name throws IllegalStateException carrying the key,
            // unlike setPassiveCoolDown, which ignores such names. Callers must pass an exact
            // lowercase field name or catch the exception.
            default -> {
                throw new IllegalStateException("Unexpected value: " + passive);
            }
        }
    }
}
