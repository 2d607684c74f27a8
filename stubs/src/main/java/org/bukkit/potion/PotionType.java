// Stand-in for Bukkit's PotionType (stubs/: see README).
package org.bukkit.potion;

/**
 * Only some of Bukkit's potion types, without isUpgradeable or isExtendable.
 */
public enum PotionType {
    WATER(null), SPEED(PotionEffectType.SPEED),
    STRENGTH(PotionEffectType.INCREASE_DAMAGE), WEAKNESS(PotionEffectType.WEAKNESS), JUMP(PotionEffectType.JUMP),
    REGEN(PotionEffectType.REGENERATION), FIRE_RESISTANCE(PotionEffectType.FIRE_RESISTANCE),
    NIGHT_VISION(PotionEffectType.NIGHT_VISION), WATER_BREATHING(PotionEffectType.WATER_BREATHING),
    INVISIBILITY(PotionEffectType.INVISIBILITY), POISON(PotionEffectType.POISON);

    private final PotionEffectType effectType;

    PotionType(PotionEffectType effectType) {
        this.effectType = effectType;
    }

    public PotionEffectType getEffectType() {
        return effectType;
    }
}
