package com.garnorel.Records;

/**
 * A row of the crafting table
 */
public record HopperInventory(String uuid, String player, String trusted, String party, String bank, String location,
                              String storedMaterials, String requiredMaterials, byte[] inventory, String result) {
}
