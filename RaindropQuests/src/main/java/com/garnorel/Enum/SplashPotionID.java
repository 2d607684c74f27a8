package com.garnorel.Enum;

/**
 * Vanilla splash potions; each name is also a column of the potions table
 */
public enum SplashPotionID {
    SPLASH_POTION_OF_HEALING("minecraft:splash_potion_of_healing"),
    SPLASH_POTION_OF_HARMING("minecraft:splash_potion_of_harming"),
    SPLASH_POTION_OF_SWIFTNESS("minecraft:splash_potion_of_swiftness"),
    SPLASH_POTION_OF_SLOWNESS("minecraft:splash_potion_of_slowness"),
    SPLASH_POTION_OF_STRENGTH("minecraft:splash_potion_of_strength"),
    SPLASH_POTION_OF_WEAKNESS("minecraft:splash_potion_of_weakness"),
    SPLASH_POTION_OF_LEAPING("minecraft:splash_potion_of_leaping"),
    SPLASH_POTION_OF_REGENERATION("minecraft:splash_potion_of_regeneration"),
    SPLASH_POTION_OF_FIRE_RESISTANCE("minecraft:splash_potion_of_fire_resistance"),
    SPLASH_POTION_OF_NIGHT_VISION("minecraft:splash_potion_of_night_vision"),
    SPLASH_POTION_OF_WATER_BREATHING("minecraft:splash_potion_of_water_breathing"),
    SPLASH_POTION_OF_INVISIBILITY("minecraft:splash_potion_of_invisibility"),
    SPLASH_POTION_OF_POISON("minecraft:splash_potion_of_poison");

    private final String value;

    SplashPotionID(String value) {
        this.value = value;
    }

    /**
     * @param value a value such as "minecraft:splash_potion_of_healing"
     * @return the name of the constant with that value, or null if there is none
     */
    public static String getNameByValue(String value) {
        for (SplashPotionID s : values()) {
            // Matched ignoring case, and the first match is returned.
            if (s.value.equalsIgnoreCase(value)) {
                return s.name();
            }
        }
        // Callers must check for null when the value is unknown.
        return null;
    }

    /**
     * @return the name as the game shows it, e.g. "Splash Potion of Healing"
     */
    public String getFriendlyName() {
        StringBuilder friendly = new StringBuilder();
        // Example: SPLASH_POTION_OF_FIRE_RESISTANCE becomes "Splash Potion of Fire Resistance",
        // with "of" kept lower case.
        for (String word : name().toLowerCase().split("_")) {
            // Spaces go only between words, never leading.
            if (!friendly.isEmpty()) {
                friendly.append(' ');
            }
            // Every word is non-empty because no constant name has doubled or edge underscores, so
            // charAt(0) cannot throw.
            friendly.append(word.equals("of") ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return friendly.toString();
    }
}
