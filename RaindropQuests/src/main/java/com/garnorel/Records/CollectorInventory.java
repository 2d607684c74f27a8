package com.garnorel.Records;

/**
 * A row of the collector table
 */
public record CollectorInventory(String uuid, String player, String toggle, String trusted, String party, String bank,
                                 String location) {
}
