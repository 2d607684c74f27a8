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
     * @return the blocks; a string that is not a block is logged and skipped
     */
    public ArrayList<Block> loadBlockData(ArrayList<String> data) {
        ArrayList<Block> blocks = new ArrayList<>();
        for (String s : data) {
            String[] parts = s.split(",");
            Material material = parts.length == 5 ? Material.getMaterial(parts[4].trim()) : null;
            if (material == null) {
                plugin.getLogger().warning("Skipping stored block: " + s);
                continue;
            }
            try {
                blocks.add(new Block(parts[0].trim(), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()), material));
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Skipping stored block: " + s);
            }
        }
        return blocks;
    }
}
