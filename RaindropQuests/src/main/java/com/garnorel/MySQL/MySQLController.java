package com.garnorel.MySQL;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;
import com.garnorel.SQLite.Errors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Table names are read from config once, so settings must be loaded before construction. Table and
 * column names are pasted into the SQL text and only values are bound, so callers must pass fixed
 * names.
 */
public class MySQLController implements DBInterface2 {

    public MySQLController() {
        //MySQL and SQLite tables
        //Saved as final - should not be changed over the course of the server's life
        main = RaindropQuests.getInstance().settings.mysql.get("main_table");
        questLastTable = RaindropQuests.getInstance().settings.mysql.get("date_table");
        questTallyTable = RaindropQuests.getInstance().settings.mysql.get("quests_table");
        blockData = RaindropQuests.getInstance().settings.mysql.get("blocks_table");
        passiveTable = RaindropQuests.getInstance().settings.mysql.get("passives_table");
        counterTable = RaindropQuests.getInstance().settings.mysql.get("counter_table");
        randomTable = RaindropQuests.getInstance().settings.mysql.get("random_table");
        potionTable = RaindropQuests.getInstance().settings.mysql.get("potions_table");
        craftingTable = RaindropQuests.getInstance().settings.mysql.get("crafting_table");
        collectorTable = RaindropQuests.getInstance().settings.mysql.get("collector_table");
        achievementsTable = RaindropQuests.getInstance().settings.mysql.get("achievements_table");
        toggle = RaindropQuests.getInstance().settings.mysql.get("toggle_table");
    }

    /**
     * Errors are logged as warnings and swallowed, so the remaining tables are still attempted.
     * The shared connection stays open.
     */
    public void createTable(String statement) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement(statement)) { //Get a prepared statement and execute it
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug())
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Bukkit.getLogger().warning(errors.toString());
        }
    }

    /**
     * Create MySQL tables if non-existent
     */
    public void runTableCreation() {
        //Creates a tokens table where tokens for the player are stored, uuid is the player's UUID(Universally Unique IDentifier)
        //Quests table will be for the amount of quests people have completed
        //Date table will track the date of last completion
        String tokensMainTable;
        String tokensTogglePassivesTable;
        StringBuilder tokensQuestsTable;
        StringBuilder tokensDateTable;
        StringBuilder tokensRandomTable;
        String tokensBlockData;
        StringBuilder counterData;
        StringBuilder tokensPotionTable;
        String craftingTableToken;
        String collectorTableToken;
        String achievementsTableToken;
        String tokensPassivesTable;
        //All table data Strings
        tokensMainTable = "CREATE TABLE IF NOT EXISTS " + main +"(uuid VARCHAR(255) NOT NULL,player VARCHAR(255),currency int(1),quests int(1),"+
                "wood_passive int(1),iron_passive int(1),gold_passive int(1),diamond_passive int(1),nether_passive int(1),bonus_passive int(1),"+
                "potion_return int(1),potion_extend int(1),potion_strength int(1),"+
                "superheat int(1),transmogrification int(1),craftnethertools int(1),craftnetherweapons int(1),craftnetherarmor int(1),"+
                "condense int(1),expedire int(1),mixologist int(1),transmutation int(1),"+
                "crystallize int(1),mechanization int(1),collector int(1),slipstream int(1),"+
                "PRIMARY KEY (uuid));";
        // Same passive columns as the main table, without the player, currency and quests columns.
        tokensTogglePassivesTable = "CREATE TABLE IF NOT EXISTS "+toggle+"(uuid VARCHAR(255) NOT NULL,"+
                "wood_passive int(1),iron_passive int(1),gold_passive int(1),diamond_passive int(1),nether_passive int(1),bonus_passive int(1),"+
                "potion_return int(1),potion_extend int(1),potion_strength int(1),"+
                "superheat int(1),transmogrification int(1),craftnethertools int(1),craftnetherweapons int(1),craftnetherarmor int(1),"+
                "condense int(1),expedire int(1),mixologist int(1),transmutation int(1),"+
                "crystallize int(1),mechanization int(1),collector int(1),slipstream int(1),"+
                "PRIMARY KEY (uuid));";
        // Passive columns here are text, not int, and hold one value per passive.
        tokensPassivesTable = "CREATE TABLE IF NOT EXISTS "+passiveTable+"(uuid VARCHAR(255) NOT NULL,player VARCHAR(255),"+
                "wood_passive VARCHAR(255),iron_passive VARCHAR(255),gold_passive VARCHAR(255),diamond_passive VARCHAR(255),nether_passive VARCHAR(255),bonus_passive VARCHAR(255),"+
                "potion_return VARCHAR(255),potion_extend VARCHAR(255),potion_strength VARCHAR(255),"+
                "superheat VARCHAR(255),transmogrification VARCHAR(255),craftnethertools VARCHAR(255),craftnetherweapons VARCHAR(255),craftnetherarmor VARCHAR(255),"+
                "condense VARCHAR(255),expedire VARCHAR(255),mixologist VARCHAR(255),transmutation VARCHAR(255),"+
                "crystallize VARCHAR(255),mechanization VARCHAR(255),collector VARCHAR(255),slipstream VARCHAR(255),"+
                "PRIMARY KEY (uuid));";
        // Every statement uses IF NOT EXISTS, so a table that already exists keeps its columns.
        // Quests, mob types or potion constants added later get no column in it.
        tokensQuestsTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questTallyTable + " (uuid VARCHAR(255) NOT NULL,player varchar(32),");
        tokensDateTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " + questLastTable + " (uuid VARCHAR(255),player varchar(32),");
        // Keyed on enabled, so the table holds at most one row per enabled value.
        tokensRandomTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(randomTable).append(" (").append("enabled int(1),").append("random int(9),").append("last_run varchar(64),");
        // The loop stops one short, so the last quest can be appended with the primary key.
        // Example: 3 quests add quests 0 and 1 here and quest 2 below. With numberOfQuests 0,
        // get(-1) below throws.
        for(int i = 0; i < RaindropQuests.getInstance().settings.numberOfQuests - 1; i++) {
            tokensQuestsTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(" int(32),");
            tokensDateTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(" varchar(32),");
            tokensRandomTable.append(RaindropQuests.getInstance().settings.quests.get(i).getName()).append(" int(1),");
        }
        //Cap off the queries with the last quest column and the primary key
        tokensQuestsTable.append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append(" int(32),PRIMARY KEY (uuid));");
        tokensDateTable.append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append(" varchar(32),PRIMARY KEY (uuid));");
        tokensRandomTable.append(RaindropQuests.getInstance().settings.quests.get(RaindropQuests.getInstance().settings.numberOfQuests - 1).getName()).append(" int(1),"+" PRIMARY KEY (enabled));");
        //Store the block data
        tokensBlockData = "CREATE TABLE IF NOT EXISTS " + blockData + " (id varchar(255), blockdata varchar(1024), PRIMARY KEY (id));";
        //Create a counter table with a column per mob type
        counterData = new StringBuilder("CREATE TABLE IF NOT EXISTS " + counterTable + " (uuid varchar(255),");
        // One int(7) column per mob type. An empty list leaves only uuid.
        for(String s : RaindropQuests.getInstance().settings.allMobTypes) {
            counterData.append(s).append(" int(7),");
        }
        counterData.append("PRIMARY KEY (uuid));");
        tokensPotionTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(potionTable).append(" (").append("`uuid` varchar(255) NOT NULL,");
        // Columns are named after the enum constants, so renaming a constant changes only newly
        // created tables.
        for(PotionID p : PotionID.values()) {
            tokensPotionTable.append(p.name()).append(" int(9),");
        }
        for(SplashPotionID s : SplashPotionID.values()) {
            tokensPotionTable.append(s.name()).append(" int(9),");
        }
        tokensPotionTable.append("PRIMARY KEY (uuid));");
        //MySQL data table for crafting table
        //inventory is a blob of the inventory of the table
        craftingTableToken = "CREATE TABLE IF NOT EXISTS " + craftingTable + " (`uuid` varchar(512) NOT NULL,`player` varchar(512),`trusted` varchar(512),`party` varchar(512),`bank` varchar(512)," +
                "`location` varchar(512),`storedMaterials` TEXT,`requiredMaterials` TEXT,`inventory` blob(2048),`result` TEXT,PRIMARY KEY (`uuid`));";
        //MySQL table for collector data
        collectorTableToken = "CREATE TABLE IF NOT EXISTS " + collectorTable + " (`uuid` varchar(512) NOT NULL,`player` varchar(512),`toggle` varchar(32),`trusted` varchar(512)," +
                    "`party` varchar(512),`bank` varchar(512),`location` varchar(512),PRIMARY KEY (`uuid`));";
        //MySQL table for achievements data
        //Represent the achievements data as a byte array
        achievementsTableToken = "CREATE TABLE IF NOT EXISTS " + achievementsTable + " (`uuid` varchar(512) NOT NULL,`achievements` blob(2048),PRIMARY KEY (`uuid`));";
        //Execute this all
        createTable(tokensMainTable);
        // No table references another, so the creation order does not matter.
        createTable(tokensTogglePassivesTable);
        createTable(tokensQuestsTable.toString());
        createTable(tokensDateTable.toString());
        createTable(tokensRandomTable.toString());
        createTable(tokensBlockData);
        createTable(counterData.toString());
        createTable(tokensPotionTable.toString());
        createTable(craftingTableToken);
        createTable(collectorTableToken);
        createTable(achievementsTableToken);
        createTable(tokensPassivesTable);
    }
    //Fields
    private final String main;
    private final String questLastTable;
    private final String questTallyTable;
    private final String blockData;
    private final String passiveTable;
    private final String counterTable;
    private final String randomTable;
    private final String potionTable;
    private final String craftingTable;
    private final String collectorTable;
    private final String achievementsTable;
    private final String toggle;

    // Getters
    @Override
    public String getMain() {
        return main;
    }
    @Override
    public String getQuestLastTable() {
        return questLastTable;
    }
    @Override
    public String getQuestTallyTable() {
        return questTallyTable;
    }
    @Override
    public String getPassiveTable() {
        return passiveTable;
    }
    @Override
    public String getCounterTable() {
        return counterTable;
    }
    @Override
    public String getPotionTable() {return potionTable;}
    @Override
    public String getRandomTable() {return randomTable;}
    @Override
    public String getCraftingTable() {
        return craftingTable;
    }
    @Override
    public String getBlockDataTable() {
        return blockData;
    }
    @Override
    public String getCollectorTable() {return collectorTable;}
    @Override
    public String getAchievementsTable() {
        return achievementsTable;
    }
    @Override
    public String getTogglePassiveTable() {
        return toggle;
    }

    /**
     * Get a string query with a single parameter substituted in - will be queried as a string <br>
     * This method is overloaded by type to ensure the correct parameter is added to the prepared statement <br>
     * Scenario: <br>
     * String query = getStringColumn("tableName", "columnName", "conditionColumnName", "conditionColumnValue");  <br>
     * Runs: "SELECT `columnName`  FROM `tableName` WHERE `conditionColumnName` = 'conditionColumnValue';"
     * @param table The table we are getting the string from
     * @param column The column we are getting the string from
     * @param searchParam The column we are searching for the parameter in
     * @param searchValue The value we are searching for
     * @return The string value of the column (or "0" if it fails)
     */
    @Override
    public String getStringColumn(String table, String column, String searchParam, String searchValue) {
        // Only the first row is read, and the result set closes with the statement.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;")) {
            ps.setString(1, searchValue);//Sets the first parameter to searchValue
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            //If the query returns no row, return the default value
            if(!rs.next()) {
                return "0";
            }
            String s = rs.getString(column);
            //First make sure that it isn't null
            //Then make sure that it isn't the string "null"
            if(s == null) {
                return "0";
            }
            // Returns "0" for no row, SQL NULL, the text "null", or a failed query, so callers
            // cannot tell these apart from a stored "0".
            if(!s.equalsIgnoreCase("null")) {
                return s;
            }
            return "0";
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        //Returned when the query fails
        return "0";
    }

    /**
     * Get an integer query with a single parameter substituted in <br>
     * This method is overloaded by type to ensure the correct parameter is added to the prepared statement <br>
     * Scenario: <br>
     * int query = getIntColumn("tableName", "columnName", "conditionColumnName", "conditionColumnValue"); <br>
     * Runs: "SELECT `columnName`  FROM `tableName` WHERE `conditionColumnName` = conditionColumnValue;"
     * @param table The table we are getting the int from
     * @param column The column we are getting the int from
     * @param searchParam The column we are searching for the parameter in
     * @param searchValue The value we are searching for
     * @return The integer value of the column (or 0 if it fails)
     */
    @Override
    public int getIntColumn(String table, String column, String searchParam, String searchValue) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);//Sets the first parameter to searchValue
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            // getInt gives 0 for SQL NULL, so a NULL cell, a missing row and a failure all read as
            // 0.
            ResultSet rs = ps.executeQuery();
            //If the query returns no row, return the default value
            if(!rs.next()) {
                return 0;
            }
            //Just return the integer value
            return rs.getInt(column);
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        //Returned when the query fails
        return 0;
    }

    /**
     * Get a byte array from a MySQL database column
     * @param table The table to query
     * @param column The column to query
     * @param searchParam The column we are searching for the parameter in
     * @param searchValue The value we are searching for
     * @return A bytes from the MySQL database(byte array)
     */
    @Override
    public byte[] getBytesColumn(String table, String column, String searchParam, String searchValue) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            // A missing row or an error gives an empty array, but a row whose cell is SQL NULL
            // gives null from getBytes.
            if(rs.next()) {
                //Get the bytes of the column
                return rs.getBytes(column);
            }

        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return new byte[0];
    }

    /**
     * Get a list of all values from a MySQL database column <br>
     * Do note that this does not have the ability to search for a specific conditional column
     * @param table The table to query
     * @param primaryKey The column to query
     * @return A list of all values of the column in the MySQL database
     */
    @Override
    public ArrayList<String> getAllPrimaryValues(String table, String primaryKey) {
        ArrayList<String> list = new ArrayList<>();
        // No WHERE clause, so every row is read. An error partway keeps the values read before it.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + primaryKey + "` FROM `" + table + "` ;")) {
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                list.add(rs.getString(primaryKey));
            }
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return list;
    }

    /**
     * Check if a UUID exists in the MySQL database (if it is in the database, it will return a row!) <br>
     * This method is overloaded by type to ensure the correct parameter is added to the prepared statement <br>
     * Simply put: If the row only returns when the value is the exact match!<br>
     * Scenario: <br>
     * SELECT `column` FROM `table` WHERE `primaryKey`=?; <br>
     * boolean exists = true // If it exists, it will return a row!
     * @param table The table to check for the UUID
     * @param column The column to return
     * @param searchParam The column to check for the UUID
     * @param searchValue The value (as a string) to check for - will be searched for exactly(no wildcards!)
     * @return True if the UUID exists in the MySQL database, false if not
     */
    @Override
    public boolean checkForPrimary(String table, String column, String searchParam, String searchValue) {
        // True only when at least one row matches. A failed query also returns false, the same as
        // not found.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;")) {
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            //if it exists, return true! If not, return false
            return rs.next();

        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return false;
        }
    }

    /**
     * Check if a UUID exists in the MySQL database (if it is in the database, it will return true!) <br>
     * This method is overloaded by type to ensure the correct parameter is added to the prepared statement <br>
     * Simply put: If it returns true, the row has data in it!<br>
     * Scenario: <br>
     * SELECT `column` FROM `table` WHERE `primaryKey`=?; <br>
     * boolean exists = true // If it exists, it will return a row!
     * @param table The table to check for the UUID
     * @param column The column to return
     * @param searchParam The column to check for the UUID
     * @param searchValue The value to check for - will be searched for exactly(no wildcards!)
     * @return true if the UUID exists in the MySQL database, false if not
     */
    @Override
    public boolean checkForPrimary(String table, String column, String searchParam, int searchValue) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "` = ?;")) {
            ps.setInt(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            //If a row is returned, then it exists
            return rs.next();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return false;
        }
    }

    /**
     * Get a row of data from a MySQL database column <br>
     * Do note that this does not have the ability to search for a separate conditional column (the queried column is also the search column!)
     * @param table The table to query
     * @param column The column to query
     * @param primaryKey The value to search for in the column
     * @return A single row from the MySQL database
     */
    @Override
    public ResultSet getRow(String table, String column, String primaryKey) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // Selects and matches the same column, so a returned row only contains the search
            // value itself. The caller must close the ResultSet, and null comes back on error.
            PreparedStatement ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + column + "` =?;");
            ps.setString(1, primaryKey);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
            }
            // the caller reads the rows; closing them closes the statement
            ps.closeOnCompletion();
            return ps.executeQuery();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return null;
        }
    }

    /**
     * Set a value to a column in MySQL database <br>
     * @param table The table to query
     * @param column The column to query
     * @param searchParam The column we are searching for the parameter in
     * @param searchValue The value we are searching for
     * @param newValue The new value to set
     */
    @Override
    public void setStringValue(String table, String column, String searchParam, String searchValue, String newValue) {
        // UPDATE changes nothing when no row matches. No row is inserted, so addRow must run
        // first.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;")) {
            //Replace the first ? with the new value, the second with the search value
            ps.setString(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();

        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Set a value to an integer column in MySQL database <br>
     * @param table The table to query
     * @param column The column to query
     * @param searchParam The column we are searching for the parameter in
     * @param newValue The new value to set
     * @param searchValue The value we are searching for
     */
    @Override
    public void setIntValue(String table, String column, String searchParam, String searchValue, int newValue) {
        // Same rule as setStringValue: no matching row means no change.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("UPDATE `" + table + "` SET `" + column + "` =? WHERE `" + searchParam + "` = ?;")) {
            //Replace the first ? with the new value, the second with the search value
            ps.setInt(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Set a byte array value to a column in MySQL database <br>
     * @param table The table to query
     * @param column The column to query
     * @param searchParam The column we are searching for the parameter in
     * @param searchValue The value we are searching for
     * @param newValue The new value to set(a byte array)
     */
    @Override
    public void setBlobValue(String table, String column, String searchParam, String searchValue, byte[] newValue) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("UPDATE `" + table+"` SET `" + column + "` =? WHERE `" + searchParam+"`=?;")) {
            ps.setBytes(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Create new row in MySQL database <br>
     * This one sets the primary key column of the new row to the value of parameter value
     * @param table The table to query
     * @param primaryKey The column to query
     * @param value The value to set
     */
    @Override
    public void addRow(String table, String primaryKey, String value) {
        // INSERT IGNORE makes a duplicate key a silent no-op in MySQL. All other columns get their
        // defaults.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("INSERT IGNORE INTO `" + table + "` (`" + primaryKey + "`) VALUES (?);")) {
            ps.setString(1, value);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Create new row in MySQL database <br>
     * This one sets the primary key column of the new row to the value of parameter value
     * @param table The table to query
     * @param primaryKey The column to query
     * @param value The value to set
     */
    @Override
    public void addRow(String table, String primaryKey, int value) {
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("INSERT IGNORE INTO `" + table + "` (`" + primaryKey + "`) VALUES (?);")) {
            ps.setInt(1, value);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Create new row in MySQL database <br>
     * This one sets the primary key column to parameter value and the data column to parameter data
     * @param table The table to query
     * @param primaryKey The column to query
     * @param value The value to set
     * @param dataKey The data column to query
     * @param data The data to set
     */
    @Override
    public void addRow(String table, String primaryKey, String value, String dataKey, String data) {
        // Only the key and one data column are set. A duplicate key is ignored as above.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("INSERT IGNORE INTO `" +table+ "`( `" + primaryKey + "`,`" + dataKey + "`) VALUES (?,?);")) {
            ps.setString(1, value);
            ps.setString(2, data);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Delete a row from a MySQL database<br>
     * @param table The table to query
     * @param column The column to query
     * @param searchParam The value we are searching for in the column
     */
    @Override
    public void removeRow(String table, String column, String searchParam) {
        // Deletes every row whose column equals the value, not just the first one.
        try (PreparedStatement ps = RaindropQuests.getInstance().settings.sql.getConnection().prepareStatement("DELETE FROM `" + table+"` WHERE `" + column + "`=?;")) { //Delete a specific row from a table
            ps.setString(1, searchParam);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();

        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Add a row to the crafting table in the MySQL database
     * @param table The table to add the row in
     * @param hi The hopper inventory record object to be added
     */
    @Override
    public void addRow(String table, HopperInventory hi) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // Plain INSERT, so an existing uuid raises SQLException, which is logged here. The
            // column list must match the binding order in setHoppers.
            RaindropQuests.getInstance().misc.setHoppers(hi, conn, "INSERT INTO `" + table + "` (uuid, player, trusted, party, bank, location, storedMaterials,requiredMaterials,inventory,result) VALUES(?,?,?,?,?,?,?,?,?,?);");
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Add a row to the collector table in the MySQL database
     * @param table The table to add the row in
     * @param ci The collector inventory record object to be added
     */
    @Override
    public void addRow(String table, CollectorInventory ci) {
        try {
            Connection conn = RaindropQuests.getInstance().settings.sql.getConnection();
            // Plain INSERT, so a duplicate uuid is logged as an error. The column list must match
            // the binding order in setCollector.
            RaindropQuests.getInstance().misc.setCollector(ci, conn, "INSERT INTO `"+table+"` (uuid, player, toggle, trusted, party, bank, location) VALUES(?,?,?,?,?,?,?);");
        } catch(SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }
}
