package com.garnorel.Enum;

/**
 * Vanilla drinkable potions; each name is also a column of the potions table
 */
public enum PotionID {
    POTION_OF_HEALING("minecraft:potion_of_healing"),
    POTION_OF_HARMING("minecraft:potion_of_harming"),
    POTION_OF_SWIFTNESS("minecraft:potion_of_swiftness"),
    POTION_OF_SLOWNESS("minecraft:potion_of_slowness"),
    POTION_OF_STRENGTH("minecraft:potion_of_strength"),
    POTION_OF_WEAKNESS("minecraft:potion_of_weakness"),
    POTION_OF_LEAPING("minecraft:potion_of_leaping"),
    POTION_OF_REGENERATION("minecraft:potion_of_regeneration"),
    POTION_OF_FIRE_RESISTANCE("minecraft:potion_of_fire_resistance"),
    POTION_OF_NIGHT_VISION("minecraft:potion_of_night_vision"),
    POTION_OF_WATER_BREATHING("minecraft:potion_of_water_breathing"),
    POTION_OF_INVISIBILITY("minecraft:potion_of_invisibility"),
    POTION_OF_POISON("minecraft:potion_of_poison");

    private final String value;

    PotionID(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
