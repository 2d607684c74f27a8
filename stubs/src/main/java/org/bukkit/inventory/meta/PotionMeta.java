// Stand-in for Bukkit's PotionMeta (stubs/: see README).
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionData base = new PotionData(PotionType.WATER, false, false);

    public PotionData getBasePotionData() {
        return base;
    }

    /**
     * No null check here; Bukkit's rejects a null PotionData.
     */
    public void setBasePotionData(PotionData data) {
        this.base = data;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && base.equals(((PotionMeta) o).base);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + base.hashCode();
    }
}
