/*
 * Creates and reads the plugin's SQLite tables in one database file, supplying the connection and
 * table names that the inherited controller methods use. load() builds one CREATE TABLE IF NOT
 * EXISTS statement per table from the configured quests, passives and mob types and the potion
 * enums, runs them all on one Statement, then calls initialize(). Readers pass a table, a column
 * and the player's uuid to the inherited getIntColumn or getStringColumn. Writers use REPLACE INTO
 * keyed by uuid, so each call inserts or overwrites the whole row. SQL errors are logged rather
 * than thrown.
 */
package com.garnorel.SQLite;

import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.RaindropQuests;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.entity.Player;

/**
 * The SQLite database: file RaindropQuests.db in the plugin's data folder
 */
public class Database extends SQLiteController {

    /**
     * The plugin supplies the data folder, the logger and the settings (quests, passive names, mob
     * types, debug flag) that every method here reads.
     */
    private final RaindropQuests plugin;

    public Database(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * @return the open connection, opened again when it was closed (the controller's methods close it after each call)
     */
    @Override
    public Connection getSQLConnection() {
        try {
            // The cached connection is reused while it is open, so several calls in a row share
            // it.
            if (connection != null && !connection.isClosed()) {
                return connection;
            }
            // The file sits in the plugin's data folder, and the SQLite driver creates it if it
            // does not exist yet.
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "RaindropQuests.db"));
            return connection;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, "SQLite exception on initialize", ex);
        }
        // Reached only after a failed open: the error has been logged and the caller gets null
        // instead of an exception.
        return null;
    }

    /**
     * Creates every table that is missing, then checks them
     */
    @Override
    public void load() {
        // One comma-separated list supplies the passive column names for the main, passives and
        // toggle tables. For example, replace(",", " int NOT NULL,") turns "a,b" into "a int NOT
        // NULL,b", and the text appended after it types the last name.
        String passives = "wood_passive,iron_passive,gold_passive,diamond_passive,nether_passive,bonus_passive,"
                + "potion_return,potion_extend,potion_strength,superheat,transmogrification,craftnethertools,"
                + "craftnetherweapons,craftnetherarmor,condense,expedire,mixologist,transmutation";
        ArrayList<String> tables = new ArrayList<>();
        // Main table: currency, quest count and one int per passive, plus crystallize and
        // passive19, with one row per uuid.
        tables.add("CREATE TABLE IF NOT EXISTS " + getMain() + " (uuid VARCHAR(255) NOT NULL,player VARCHAR(255) NOT NULL,"
                + "currency int NOT NULL,quests int NOT NULL," + passives.replace(",", " int NOT NULL,") + " int NOT NULL,"
                + "crystallize int NOT NULL,passive19 int NOT NULL,PRIMARY KEY (uuid));");
        // The passives table stores each passive's last-use time as text. Only crystallize and
        // passive19 may be null.
        tables.add("CREATE TABLE IF NOT EXISTS " + getPassiveTable() + " (uuid VARCHAR(255) NOT NULL,player VARCHAR(255) NOT NULL,"
                + passives.replace(",", " VARCHAR(255) NOT NULL,") + " VARCHAR(255) NOT NULL,"
                + "crystallize VARCHAR(255),passive19 VARCHAR(255),PRIMARY KEY (uuid));");
        // quest_last, quests_tally and random each get one column per configured quest, named by
        // Quest.getName() as raw SQL, so quest names must be valid SQLite column names.
        StringBuilder questLast = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getQuestLastTable() + " (uuid VARCHAR(255) NOT NULL,player varchar(32) NOT NULL,");
        StringBuilder questTally = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getQuestTallyTable() + " (uuid VARCHAR(255) NOT NULL,player varchar(32) NOT NULL,");
        // The random table is keyed by enabled, so it holds one row per value of that column.
        StringBuilder random = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getRandomTable() + " (enabled int(1) NOT NULL,random int(9),last_run varchar(64),");
        // numberOfQuests is set to quests.size() in Settings, so the loop adds a column for every
        // configured quest, in config order.
        for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
            String quest = plugin.settings.quests.get(i).getName();
            questLast.append(quest).append(" varchar(32) NOT NULL,");
            questTally.append(quest).append(" varchar(32) NOT NULL,");
            random.append(quest).append(" int(1),");
        }
        tables.add(questLast.append("PRIMARY KEY (uuid));").toString());
        tables.add(questTally.append("PRIMARY KEY (uuid));").toString());
        tables.add(random.append("PRIMARY KEY (enabled));").toString());
        // The counter table has one nullable int column per mob in allMobTypes, mythic mobs first
        // and then vanilla.
        StringBuilder counter = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getCounterTable() + " (uuid varchar(255) NOT NULL,");
        for (String mob : plugin.settings.allMobTypes) {
            counter.append(mob).append(" int(7),");
        }
        tables.add(counter.append("PRIMARY KEY (uuid));").toString());
        // The potions table gets one column per PotionID constant, then one per SplashPotionID
        // constant, named by the constant's name.
        StringBuilder potions = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getPotionTable() + " (`uuid` varchar(255) NOT NULL,");
        for (PotionID p : PotionID.values()) {
            potions.append(p.name()).append(" int(9) NOT NULL,");
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            potions.append(s.name()).append(" int(9) NOT NULL,");
        }
        tables.add(potions.append("PRIMARY KEY (uuid));").toString());
        // Block data is stored as text keyed by an integer id.
        tables.add("CREATE TABLE IF NOT EXISTS " + getBlockDataTable() + " (id int NOT NULL,blockdata varchar(1024),PRIMARY KEY (id));");
        // The crafting table's columns mirror the HopperInventory record's fields, with the
        // inventory held as a blob.
        tables.add("CREATE TABLE IF NOT EXISTS " + getCraftingTable() + " (`uuid` varchar(512) NOT NULL,`player` varchar(512),`trusted` varchar(512),`party` varchar(512),`bank` varchar(512),"
                + "`location` varchar(512),`storedMaterials` TEXT,`requiredMaterials` TEXT,`inventory` blob(2048),`result` TEXT,PRIMARY KEY (`uuid`));");
        // The collector table's columns mirror the CollectorInventory record's fields.
        tables.add("CREATE TABLE IF NOT EXISTS " + getCollectorTable() + " (`uuid` varchar(512) NOT NULL,`player` varchar(512),`toggle` varchar(32),`trusted` varchar(512),"
                + "`party` varchar(512),`bank` varchar(512),`location` varchar(512),PRIMARY KEY (`uuid`));");
        tables.add("CREATE TABLE IF NOT EXISTS " + getAchievementsTable() + " (`uuid` varchar(512) NOT NULL,`achievements` blob(2048),PRIMARY KEY (`uuid`));");
        // The toggle table holds an on/off int per passive plus crystallize, mechanization,
        // collector and slipstream, and has no player column.
        tables.add("CREATE TABLE IF NOT EXISTS " + getTogglePassiveTable() + " (uuid VARCHAR(255) NOT NULL,"
                + passives.replace(",", " int(1),") + " int(1),"
                + "crystallize int(1),mechanization int(1),collector int(1),slipstream int(1),PRIMARY KEY (uuid));");

        // Every statement uses IF NOT EXISTS, so running load again on an existing file changes
        // nothing. A table created earlier keeps its old columns even after quests or mobs are
        // added to the config.
        connection = getSQLConnection();
        try (Statement s = connection.createStatement()) {
            for (String table : tables) {
                if (plugin.settings.pm.getExtendedDebug())
                    plugin.getLogger().info("Running query: " + table);
                // The loop runs inside one try block, so the first failing statement stops it and
                // the tables after it in the list are not created.
                s.executeUpdate(table);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        // initialize() from the controller runs after the statements whether or not they
        // succeeded.
        initialize();
    }

    // SQLite table names
    @Override
    public String getMain() {
        return "RaindropQuests";
    }

    @Override
    public String getQuestLastTable() {
        return "quest_last";
    }

    @Override
    public String getQuestTallyTable() {
        return "quests_tally";
    }

    @Override
    public String getPassiveTable() {
        return "passives";
    }

    @Override
    public String getCounterTable() {
        return "counter";
    }

    @Override
    public String getPotionTable() {
        return "potions";
    }

    @Override
    public String getRandomTable() {
        return "random";
    }

    @Override
    public String getCraftingTable() {
        return "crafting";
    }

    @Override
    public String getBlockDataTable() {
        return "block_data";
    }

    @Override
    public String getCollectorTable() {
        return "collectors";
    }

    @Override
    public String getAchievementsTable() {
        return "achievements";
    }

    @Override
    public String getTogglePassiveTable() {
        return "toggle";
    }

    public boolean isPlayer(String uuid, String table) {
        // Delegates to the controller's checkForPrimary, matching the given uuid against the uuid
        // column of whichever table is named.
        return checkForPrimary(table, "uuid", "uuid", uuid);
    }

    public int getCurrency(String uuid) {
        return getIntColumn(getMain(), "currency", "uuid", uuid);
    }

    public int getQuests(String uuid) {
        return getIntColumn(getMain(), "quests", "uuid", uuid);
    }

    /**
     * @return 1 when the passive is enabled for the player, else 0
     */
    public int getPassiveStatus(Player player, String passive) {
        // The passive name is lowercased to match the main table's lowercase columns, so
        // "CraftNetherTools" reads the craftnethertools column.
        return getIntColumn(getMain(), passive.toLowerCase(), "uuid", player.getUniqueId().toString());
    }

    /**
     * @return the time (ms) the quest was last completed, "0" if never
     */
    public String getQuestTime(String uuid, String quest) {
        // The quest name is used directly as the column name in quest_last.
        return getStringColumn(getQuestLastTable(), quest, "uuid", uuid);
    }

    public String getQuestTally(String uuid, String quest) {
        return getStringColumn(getQuestTallyTable(), quest, "uuid", uuid);
    }

    /**
     * @return the time (ms) the passive was last used, "0" if never
     */
    public String getPassiveTime(String uuid, String passive) {
        // The passive name is used as given. Unlike getPassiveStatus it is not lowercased, but
        // SQLite treats column names case-insensitively.
        return getStringColumn(getPassiveTable(), passive, "uuid", uuid);
    }

    public int getKillCount(String uuid, String mob) {
        // The mob name picks the column, so it should be one of allMobTypes.
        return getIntColumn(getCounterTable(), mob, "uuid", uuid);
    }

    public void setKillCount(String uuid, String mob, Integer amount) {
        // Writes only this mob's column of the player's counter row, through the controller's
        // setIntValue.
        setIntValue(getCounterTable(), mob, "uuid", uuid, amount);
    }

    public void setMainTable(Player player, Integer currency, Integer quests,
                             Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive,
                             Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend,
                             Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools,
                             Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire,
                             Integer mixologist, Integer transmutation, Integer crystallize, Integer passive19) {
        // REPLACE removes any row with the same uuid before inserting, so all 24 values are bound
        // on every call: uuid, player, currency, quests, the 18 passive columns, crystallize and
        // passive19.
        try (PreparedStatement ps = getSQLConnection().prepareStatement("REPLACE INTO " + getMain()
                + "(uuid,player,currency,quests,"
                + "wood_passive,iron_passive,gold_passive,diamond_passive,nether_passive,"
                + "bonus_passive,potion_return,potion_extend,potion_strength,superheat,"
                + "transmogrification,craftnethertools,craftnetherweapons,craftnetherarmor,"
                + "condense,expedire,mixologist,transmutation,crystallize,passive19) VALUES"
                + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            // Binding the parameters is left to the SQLGetter helper, whose argument order matches
            // the column list above.
            SQLGetter.setupPreparedStatement(player, currency, quests, wood_passive, iron_passive, gold_passive,
                    diamond_passive, nether_passive, bonus_passive, potion_return, potion_extend, potion_strength,
                    superheat, transmog, CraftNetherTools, CraftNetherWeapons, CraftNetherArmor, condense, expedire,
                    mixologist, transmutation, crystallize, passive19, ps);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    public void setDateTable(Player player, String[] values) {
        // Same row writer as setQuestsTable; only the target table differs.
        setQuestTable(player, values, getQuestLastTable());
    }

    public void setQuestsTable(Player player, String[] values) {
        setQuestTable(player, values, getQuestTallyTable());
    }

    private void setQuestTable(Player player, String[] values, String table) {
        // SQLGetter completes the column list and placeholders. Parameters 1 and 2 match the
        // "(player,uuid," prefix, in that order.
        try (PreparedStatement ps = SQLGetter.getPreparedStatementQuest(getSQLConnection(), "REPLACE INTO " + table + " (player,uuid,", plugin)) {
            // The player name is stored lowercased.
            ps.setString(1, player.getName().toLowerCase());
            ps.setString(2, player.getUniqueId().toString());
            // Quest i binds to parameter i+3; with three quests, values[0..2] go to parameters 3,
            // 4 and 5. values needs at least numberOfQuests entries.
            for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                ps.setString(i + 3, values[i]);
            }
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * @param values the times of the passives, in the order of passiveNames (a further value is not written:
     *               passive19 is set to null)
     */
    public void setPassivesTable(Player player, String[] values) {
        try (PreparedStatement ps = SQLGetter.getPreparedStatementPassive(getSQLConnection(), "REPLACE INTO " + getPassiveTable() + " (player,uuid,", plugin)) {
            // count is the number of passive keys read from config.yml.
            int count = plugin.settings.passiveNames.size();
            ps.setString(1, player.getName().toLowerCase());
            ps.setString(2, player.getUniqueId().toString());
            for (int i = 0; i < count; i++) {
                // values[i] binds parameter i+3, so values needs at least count entries.
                ps.setString(i + 3, values[i]);
            }
            // With 18 passive names, values fill parameters 3 to 20 and parameter 21 receives
            // null.
            ps.setString(count + 3, null);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    public void addPlayerToCounterTable(Player player) {
        // Creates or resets the player's counter row with 0 for every mob type.
        addPlayerWithZeros(player, getCounterTable(), plugin.settings.allMobTypes);
    }

    public void addPlayerToPotionsTable(Player player) {
        // Builds the columns in the same order as the potions table: PotionID constants first,
        // then SplashPotionID.
        ArrayList<String> columns = new ArrayList<>();
        for (PotionID p : PotionID.values()) {
            columns.add(p.name());
        }
        for (SplashPotionID s : SplashPotionID.values()) {
            columns.add(s.name());
        }
        addPlayerWithZeros(player, getPotionTable(), columns);
    }

    /**
     * Writes the player's row of the table with 0 in each of the columns
     */
    private void addPlayerWithZeros(Player player, String table, List<String> columns) {
        // For columns a and b this builds "REPLACE INTO t (uuid,a,b) VALUES(?,0,0)". Only uuid is
        // bound; the zeros are literals in the SQL.
        StringBuilder statement = new StringBuilder("REPLACE INTO " + table + " (uuid");
        for (String column : columns) {
            statement.append(",").append(column);
        }
        // An empty column list gives "(uuid) VALUES(?)", so only the uuid is written.
        statement.append(") VALUES(?").append(",0".repeat(columns.size())).append(")");
        try (PreparedStatement ps = getSQLConnection().prepareStatement(statement.toString())) {
            ps.setString(1, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            // REPLACE also resets an existing row for this uuid to all zeros.
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    public static void messageBlockUpdate(ArrayList<String> data, RaindropQuests plugin) {
        // Logs only how many entries were passed, not their contents.
        plugin.getLogger().info("Updating block data: " + data.size() + " block(s)");
    }
}
