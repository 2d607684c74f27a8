package com.garnorel.Block;

import org.bukkit.Material;

/**
 * A stored block, kept in the database as "world,x,y,z,MATERIAL"
 */
public record Block(String world, int x, int y, int z, Material material) {

    /**
     * Must keep the "world,x,y,z,MATERIAL" order that BlockHandler.loadBlockData splits on.
     */
    @Override
    public String toString() {
        return world + "," + x + "," + y + "," + z + "," + material.name();
    }
}
