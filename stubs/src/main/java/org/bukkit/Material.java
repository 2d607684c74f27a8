// Stand-in for Bukkit's Material: the materials the plugin and its config name (stubs/: see README).
package org.bukkit;

/**
 * Only these materials exist here. Any other name gives null from getMaterial, where Bukkit knows
 * every material.
 */
public enum Material {
    AIR, BLACK_STAINED_GLASS_PANE, POTION, SPLASH_POTION, BOOK, NETHER_STAR, WRITABLE_BOOK, BREWING_STAND, ARROW,
    OAK_LOG, COBBLESTONE, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, NETHERITE_INGOT, BREAD, COOKED_BEEF,
    BLAZE_POWDER, NETHERITE_PICKAXE, NETHERITE_AXE, NETHERITE_SHOVEL, NETHERITE_HOE, NETHERITE_SWORD,
    NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS, IRON_BLOCK, GOLD_BLOCK,
    DIAMOND_BLOCK, EMERALD_BLOCK, AMETHYST_SHARD, FEATHER;

    // The material of that exact name, or null.
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
