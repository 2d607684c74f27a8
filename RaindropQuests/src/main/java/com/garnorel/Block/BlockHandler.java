package com.garnorel.Block;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;

import org.bukkit.Material;

public class BlockHandler {

    private final RaindropQuests plugin;

    public BlockHandler(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * @param data stored block strings ("world,x,y,z,MATERIAL")
     * @return the blocks; one whose material this server does not know is skipped
     */
    public ArrayList<Block> loadBlockData(ArrayList<String> data) {
        ArrayList<Block> blocks = new ArrayList<>();
        for (String s : data) {
            // Expects five comma-separated fields. Fewer throws ArrayIndexOutOfBoundsException,
            // and a non-integer coordinate throws NumberFormatException.
            String[] parts = s.split(",");
            // The exact constant name is matched, e.g. "STONE". An unknown name gives null and
            // that entry is left out.
            Material material = Material.getMaterial(parts[4].trim());
            if (material == null) {
                continue;
            }
            blocks.add(new Block(parts[0].trim(), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()),
                    Integer.parseInt(parts[3].trim()), material));
        }
        return blocks;
    }
}
