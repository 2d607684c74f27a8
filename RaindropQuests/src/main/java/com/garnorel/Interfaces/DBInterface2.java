/*
 * Declares the table-name getters and the generic read, check, write, add and remove calls that
 * the rest of the plugin makes without knowing the backend. At start onEnable picks one
 * implementation by the configured database type and stores it in the plugin's dbInterface2 field.
 * Callers pass table and column names as plain strings.
 */
package com.garnorel.Interfaces;

import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * The database calls shared by the SQLite and MySQL controllers
 */
public interface DBInterface2 {

    // Table names
    String getMain();

    String getQuestLastTable();

    String getQuestTallyTable();

    String getPassiveTable();

    String getCounterTable();

    String getPotionTable();

    String getRandomTable();

    String getCraftingTable();

    String getBlockDataTable();

    String getCollectorTable();

    String getAchievementsTable();

    String getTogglePassiveTable();

    // Get
    String getStringColumn(String table, String column, String searchParam, String searchValue);

    /**
     * CraftListener and PassiveItem use this column of the main table as a 0/1 on-switch for a
     * passive, looked up by the player's uuid.
     */
    int getIntColumn(String table, String column, String searchParam, String searchValue);

    byte[] getBytesColumn(String table, String column, String searchParam, String searchValue);

    ArrayList<String> getAllPrimaryValues(String table, String primaryKey);

    ResultSet getRow(String table, String column, String primaryKey);

    // Check
    boolean checkForPrimary(String table, String column, String searchParam, String searchValue);

    boolean checkForPrimary(String table, String column, String searchParam, int searchValue);

    // Set
    void setStringValue(String table, String column, String searchParam, String searchValue, String newValue);

    /**
     * PassiveItem writes 1 or 0 here to switch a passive on or off for a player's uuid.
     */
    void setIntValue(String table, String column, String searchParam, String searchValue, int newValue);

    void setBlobValue(String table, String column, String searchParam, String searchValue, byte[] newValue);

    // Add and remove
    void addRow(String table, String primaryKey, String value);

    void addRow(String table, String primaryKey, int value);

    void addRow(String table, String primaryKey, String value, String dataKey, String data);

    /**
     * Misc.setHoppers and Misc.setCollector bind these records' fields, in column order, into a
     * prepared statement.
     */
    void addRow(String table, HopperInventory hi);

    void addRow(String table, CollectorInventory ci);

    void removeRow(String table, String column, String searchParam);
}
