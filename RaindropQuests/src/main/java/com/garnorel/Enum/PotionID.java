package com.garnorel.Enum;

/**
 * Vanilla drinkable potions; each name is also a column of the potions table
 */
public enum PotionID {
    /**
     * Names must match potions table columns, so renaming a constant changes the column used.
     */
    POTION_OF_HEALING,
    POTION_OF_HARMING,
    POTION_OF_SWIFTNESS,
    POTION_OF_SLOWNESS,
    POTION_OF_STRENGTH,
    POTION_OF_WEAKNESS,
    POTION_OF_LEAPING,
    POTION_OF_REGENERATION,
    POTION_OF_FIRE_RESISTANCE,
    POTION_OF_NIGHT_VISION,
    POTION_OF_WATER_BREATHING,
    POTION_OF_INVISIBILITY,
    POTION_OF_POISON
}
