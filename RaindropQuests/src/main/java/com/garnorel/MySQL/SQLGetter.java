/*
 * Reads and writes the plugin's per-player records and shared state in a SQL database over JDBC.
 * Table names come from plugin.settings.mysql. Several tables take their column lists at runtime
 * from the configured quests, passive names and mob types, and from the PotionID and
 * SplashPotionID enums, so the tables created by createTable must match the settings that later
 * statements are built from. Each public method gets a connection from plugin.settings.sql and
 * runs its statement in try-with-resources; updateBlockData is the one method that runs many
 * statements. When extended debug is on, each method that builds a statement logs it first. On
 * SQLException the methods log and return a default value instead of throwing. Row writes use
 * REPLACE INTO, which in MySQL deletes any row with the same primary key before inserting, so each
 * such write replaces a whole row.
 */
package com.garnorel.MySQL;

import com.garnorel.Block.Block;
import com.garnorel.Counters.KillCount;
import com.garnorel.Enum.PotionID;
import com.garnorel.Enum.SplashPotionID;
import com.garnorel.RaindropQuests;
import com.garnorel.SQLite.Database;
import com.garnorel.SQLite.Errors;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Keeps no state besides the plugin handle and reads plugin.settings afresh on every call, so
 * table names and column lists reflect the settings at the moment a method runs.
 */
public class SQLGetter {

    private final RaindropQuests plugin;

    public SQLGetter(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Builds one CREATE TABLE IF NOT EXISTS statement per table (main, quests, date, blocks,
     * passives, counter, potions and random), then runs them all. Because of IF NOT EXISTS, a
     * table that already exists keeps its old columns, so a quest, mob type or potion added to
     * settings later gets no new column here. dropColumn and setColumnName below alter existing
     * tables.
     */
    public void createTable() {
        // Main table holds one row per uuid with integer currency, a quest count and one int per
        // passive. This column order is the same one used by the 24 placeholders in setMainTable.
        String tokensMainTable =
                "CREATE TABLE IF NOT EXISTS " +
                        plugin.settings.mysql.get("main_table") +
                        "(uuid VARCHAR(255) NOT NULL," +
                        "player VARCHAR(255) NOT NULL," +
                        "currency int NOT NULL," +
                        "quests int NOT NULL," +
                        "wood_passive int NOT NULL," +
                        "iron_passive int NOT NULL," +
                        "gold_passive int NOT NULL," +
                        "diamond_passive int NOT NULL," +
                        "nether_passive int NOT NULL," +
                        "bonus_passive int NOT NULL," +
                        "potion_return int NOT NULL," +
                        "potion_extend int NOT NULL," +
                        "potion_strength int NOT NULL," +
                        "superheat int NOT NULL," +
                        "transmogrification int NOT NULL," +
                        "craftnethertools int NOT NULL," +
                        "craftnetherweapons int NOT NULL," +
                        "craftnetherarmor int NOT NULL," +
                        "condense int NOT NULL," +
                        "expedire int NOT NULL," +
                        "mixologist int NOT NULL," +
                        "transmutation int NOT NULL," +
                        "crystallize int NOT NULL," +
                        "passive19 int NOT NULL," +
                        "PRIMARY KEY (uuid));";
        // Same passive columns as the main table but stored as strings, and read back through
        // getPassiveTime. Only crystallize and passive19 may be NULL here.
        String tokensPassivesTable =
                "CREATE TABLE IF NOT EXISTS " +
                        plugin.settings.mysql.get("passives_table") +
                        "(uuid VARCHAR(255) NOT NULL," +
                        "player VARCHAR(255) NOT NULL," +
                        "wood_passive VARCHAR(255) NOT NULL," +
                        "iron_passive VARCHAR(255) NOT NULL," +
                        "gold_passive VARCHAR(255) NOT NULL," +
                        "diamond_passive VARCHAR(255) NOT NULL," +
                        "nether_passive VARCHAR(255) NOT NULL," +
                        "bonus_passive VARCHAR(255) NOT NULL," +
                        "potion_return VARCHAR(255) NOT NULL," +
                        "potion_extend VARCHAR(255) NOT NULL," +
                        "potion_strength VARCHAR(255) NOT NULL," +
                        "superheat VARCHAR(255) NOT NULL," +
                        "transmogrification VARCHAR(255) NOT NULL," +
                        "craftnethertools VARCHAR(255) NOT NULL," +
                        "craftnetherweapons VARCHAR(255) NOT NULL," +
                        "craftnetherarmor VARCHAR(255) NOT NULL," +
                        "condense VARCHAR(255) NOT NULL," +
                        "expedire VARCHAR(255) NOT NULL," +
                        "mixologist VARCHAR(255) NOT NULL," +
                        "transmutation VARCHAR(255) NOT NULL," +
                        "crystallize VARCHAR(255)," +
                        "passive19 VARCHAR(255)," +
                        "PRIMARY KEY (uuid));";
        // The quests and date tables share a layout: uuid as key, the player name, then one
        // varchar column per configured quest, appended in the loop below.
        StringBuilder tokensQuestsTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " +
                plugin.settings.mysql.get("quests_table") +
                " (uuid VARCHAR(255) NOT NULL," +
                "player varchar(32) NOT NULL,");
        StringBuilder tokensDateTable = new StringBuilder("CREATE TABLE IF NOT EXISTS " +
                plugin.settings.mysql.get("date_table") +
                " (uuid VARCHAR(255) NOT NULL," +
                "player varchar(32) NOT NULL,");
        // The random table has no uuid column and is keyed on enabled. It also holds a random
        // number, the last run text and one column per quest.
        StringBuilder randomTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(plugin.settings.mysql.get("random_table")).append(" (")
                .append("enabled int(1) NOT NULL,")
                .append("random int(9) NOT NULL,")
                .append("last_run varchar(64) NOT NULL,");


        // Stops one short of numberOfQuests so the last quest can be appended together with the
        // closing PRIMARY KEY clause, which avoids a trailing comma. With quests a, b and c,
        // columns a and b are added here and c on the next lines. At least one quest must be
        // configured, or get(numberOfQuests - 1) throws.
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            tokensQuestsTable.append(plugin.settings.quests.get(i).getName()).append(" varchar(32) NOT NULL,");
            tokensDateTable.append(plugin.settings.quests.get(i).getName()).append(" varchar(32) NOT NULL,");
            randomTable.append(plugin.settings.quests.get(i).getName()).append(" int(1) NOT NULL,");
        }

        tokensQuestsTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));");
        tokensDateTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append(" varchar(32) NOT NULL,PRIMARY KEY (uuid));");
        randomTable.append(plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName()).append(" varchar(32) NOT NULL, PRIMARY KEY (enabled));");

        // Stores one serialized block string per row, keyed by its position in the list that
        // updateBlockData writes.
        String blockData =
                "CREATE TABLE IF NOT EXISTS " +
                        plugin.settings.mysql.get("blocks_table") +
                        " (id int NOT NULL," +
                        "blockdata varchar(1024) NOT NULL, " +
                        "PRIMARY KEY (id));";

        // One nullable int column per entry in allMobTypes. addPlayerToCounterTable later fills
        // each of them with 0 for a new player.
        StringBuilder counterData =
                new StringBuilder("CREATE TABLE IF NOT EXISTS " +
                        plugin.settings.mysql.get("counter_table") +
                        " (uuid varchar(255) NOT NULL,");
        for(String s:plugin.settings.allMobTypes){
            counterData.append(s).append(" int(7),");
        }
        counterData.append("PRIMARY KEY (uuid));");

        // Potion columns are the names of every PotionID constant followed by every SplashPotionID
        // constant, in enum order. addPlayerToPotionsTable builds its column list in this same
        // order.
        StringBuilder potionTable =
                new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(plugin.settings.mysql.get("potions_table")).append(" (")
                .append("`uuid` varchar(255) NOT NULL,");
        for(var p:PotionID.values()){
            potionTable.append(p.name()).append(" int(9) NOT NULL,");
        }
        for (var s:SplashPotionID.values()){
            potionTable.append(s.name()).append(" int(9) NOT NULL,");
        }
        potionTable.append("PRIMARY KEY (uuid));");

        // All eight statements are prepared before any of them runs. An SQLException while
        // preparing one skips the rest, and try-with-resources closes the statements already
        // prepared.
        try (PreparedStatement ps = plugin.settings.sql
                .getConnection()
                .prepareStatement(tokensMainTable);
             PreparedStatement ps2 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(tokensQuestsTable.toString());
             PreparedStatement ps3 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(tokensDateTable.toString());
             PreparedStatement ps4 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(blockData);
             PreparedStatement ps5 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(tokensPassivesTable);
             PreparedStatement ps6 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(counterData.toString());
             PreparedStatement ps7 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(potionTable.toString());
             PreparedStatement ps8 = plugin.settings.sql
                     .getConnection()
                     .prepareStatement(randomTable.toString());
        ) {
            if (plugin.settings.pm.getExtendedDebug()) {
                plugin.getLogger().info("Running query: " + ps);
                plugin.getLogger().info("Running query: " + ps2);
                plugin.getLogger().info("Running query: " + ps3);
                plugin.getLogger().info("Running query: " + ps4);
                plugin.getLogger().info("Running query: " + ps5);
                plugin.getLogger().info("Running query: " + ps6);
                plugin.getLogger().info("Running query: " + ps7);
                plugin.getLogger().info("Running query: " + ps8);
            }
            // Runs in this order: main, quests, date, blocks, passives, counter, potions, random.
            // A failure at one table leaves every later table in this list uncreated, since
            // control jumps to the catch.
            ps.executeUpdate();
            ps2.executeUpdate();
            ps3.executeUpdate();
            ps4.executeUpdate();
            ps5.executeUpdate();
            ps6.executeUpdate();
            ps7.executeUpdate();
            ps8.executeUpdate();
        } catch (SQLException e) {
            // This path differs from the rest of the class: it renders the full stack trace to
            // text and writes it to the server's global logger, not the plugin logger.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));

            Bukkit.getLogger().warning(errors.toString());
        }
    }

    /**
     * Returns the currency column of the row with this uuid. It returns 0 when no such row exists
     * or the query fails, so a missing player and a player with zero currency look the same to
     * callers.
     */
    public Integer getCurrency(String uuid) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
            // The WHERE clause already filters by uuid, and uuid is the primary key, so at most
            // one row comes back. The equals check repeats that match exactly, letter case
            // included.
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid))
                    return rs.getInt("currency");
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Tells whether the given table has a row with this uuid. table is placed into the SQL text as
     * written, so it must be a real table name that has a uuid column. A failed query also yields
     * false.
     */
    public boolean isPlayer(String uuid, String table) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
             while (rs.next()) {
                if (rs.getString("uuid").equals(uuid)) return true;
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return false;
    }

    /**
     * Same lookup as getCurrency but for the quests column. It returns 0 for a missing row or a
     * failed query.
     */
    public Integer getQuests(String uuid) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid))
                    return rs.getInt("quests");
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Updates one column of the passives table for the given uuid. Both column and data go into
     * the SQL text as written; only uuid is bound as a parameter. So data must already be a valid
     * SQL value, such as a quoted string. If the uuid has no row, the UPDATE matches nothing and
     * no row is created.
     */
    public void setStringData(String uuid, String column, String data) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("UPDATE " + plugin.settings.mysql.get("passives_table") + " SET " + column + "=" + data	+ " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Picks the date table. getPassiveTime and getQuestTally below differ only in which table name
     * they pass to getQuest.
     */
    public String getQuestTime(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("date_table"));
    }

    public String getPassiveTime(String uuid, String passive) {
        return getQuest(uuid, passive, plugin.settings.mysql.get("passives_table"));
    }

    public String getQuestTally(String uuid, String quest) {
        return getQuest(uuid, quest, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Returns the named column of the player's row as text. When no row exists or the query fails,
     * it returns the string 0. If the row exists but the column holds SQL NULL, getString returns
     * null rather than 0. quest is read by column label, so it must name an existing column, or
     * getString throws and the method falls back to 0.
     */
    private String getQuest(String uuid, String quest, String table) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + table + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equals(uuid))
                    return rs.getString(quest);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "0";
    }

    /**
     * Writes a full row to the date table. values must hold one string per configured quest, in
     * the order of plugin.settings.quests.
     */
    public void setDateTable(Player player, String[] values) {
        setTable(player, values, plugin.settings.mysql.get("date_table"));
    }

    public void setQuestsTable(Player player, String[] values) {
        setTable(player, values, plugin.settings.mysql.get("quests_table"));
    }

    /**
     * Gets a statement with one column per quest from getPreparedStatementQuest, then lets
     * setupStatement bind and run it. The connection comes from plugin.settings.sql and stays open
     * here; only the statement is closed.
     */
    private void setTable(Player player, String[] values, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            try (PreparedStatement ps = getPreparedStatementQuest(conn, statement, plugin)) {
                setupStatement(player, values, ps);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Passive counterpart of setTable. The columns are the passive names plus passive19, so values
     * needs passiveNames.size() + 1 entries.
     */
    private void runPassiveSet(Player player, String[] values, String table) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            String statement = "REPLACE INTO " + table + " (player,uuid,";
            try (PreparedStatement ps = getPreparedStatementPassive(conn, statement, plugin)) {
                setupStatement(player, values, ps);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Binds parameter 1 to the lower-cased player name and parameter 2 to the uuid. This matches
     * the (player,uuid, prefix that both callers put at the start of their statements. The entries
     * of values then go to parameters 3 onward, so three values land in 3, 4 and 5. values must
     * fill exactly the remaining placeholders. Too many makes setString throw for an index out of
     * range, and too few leaves a parameter unset, which makes executeUpdate fail.
     */
    private void setupStatement(Player player, String[] values, PreparedStatement ps) throws SQLException {
        ps.setString(1, player.getName().toLowerCase());
        ps.setString(2, player.getUniqueId().toString());
        for (int i = 3; i < values.length + 3; i++) {
            ps.setString(i, values[i - 3]);
        }
        if (plugin.settings.pm.getExtendedDebug())
            plugin.getLogger().info("Running query: " + ps);
        ps.executeUpdate();
    }

    /**
     * Adds every configured quest name as a column, plus a matching number of placeholders. For
     * quests a, b and c and the prefix REPLACE INTO t (player,uuid, the result is REPLACE INTO t
     * (player,uuid,a,b,c) VALUES(?,?,?,?,?). That is two placeholders for player and uuid,
     * numberOfQuests - 1 from the repeat, and one closing placeholder.
     */
    public static PreparedStatement getPreparedStatementQuest(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        StringBuilder statementBuilder = new StringBuilder(statement);
        for (int i = 0; i < plugin.settings.numberOfQuests - 1; i++) {
            statementBuilder.append(plugin.settings.quests.get(i).getName()).append(",");
        }
        statement = statementBuilder.toString();

        statement += plugin.settings.quests.get(plugin.settings.numberOfQuests - 1).getName() + ") VALUES(?,?,";
        statement += "?,".repeat(Math.max(0, plugin.settings.numberOfQuests - 1));
        statement += "?)";

        return conn.prepareStatement(statement);
    }

    /**
     * Follows the scheme of getPreparedStatementQuest, with passiveNames as the columns and
     * passive19 always last. With passive names x and y it gives (player,uuid,x,y,passive19)
     * VALUES(?,?,?,?,?), which is passiveNames.size() + 3 placeholders.
     */
    public static PreparedStatement getPreparedStatementPassive(Connection conn, String statement, RaindropQuests plugin) throws SQLException {
        StringBuilder statementBuilder = new StringBuilder(statement);
        for (String st : plugin.settings.passiveNames) {
            statementBuilder.append(st).append(",");
        }
        statement = statementBuilder.toString();

        statement += "passive19"; //last entry
        statement += ") VALUES(?,?,";
        statement += "?,".repeat(plugin.settings.passiveNames.size());
        statement += "?)";

        return conn.prepareStatement(statement);
    }

    /**
     * Inserts the player's potions row, or resets it, with every potion and splash potion count
     * set to 0. REPLACE removes an existing row with the same uuid first, so calling this for a
     * known player wipes their counts. The uuid is written into the SQL text in double quotes
     * rather than bound as a parameter.
     */
    public void addPlayerToPotionsTable(Player player) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + plugin.settings.mysql.get("potions_table") + " (uuid,");
            for (var p : PotionID.values()) {
                statement.append(p.name()).append(",");
            }
            for (var s : SplashPotionID.values()) {
                statement.append(s.name()).append(",");
            }
            // Removes the trailing comma left by the two loops; the same substring step closes the
            // VALUES list further down. For example, with constants A and B in PotionID and C in
            // SplashPotionID, the statement ends as (uuid,A,B,C) VALUES("<uuid>",0,0,0).
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));

            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            // Adds one zero for each potion column, taken from the same enum lengths that built
            // the column list, so both lists have the same count.
            statement.append("0,".repeat(PotionID.values().length));
            statement.append("0,".repeat(SplashPotionID.values().length));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");

            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info(statement.toString());
            try (PreparedStatement ps = conn.prepareStatement(statement.toString())) {
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Reads only the first row of the random table. It returns true when that row's enabled value
     * is 1. It returns false for any other value, for an empty table or for a failed query.
     * checkRandomTable instead scans every row.
     */
    public boolean randomEnabled(){
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT enabled FROM " + plugin.settings.mysql.get("random_table"))) {
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) return false;
            if (rs.getInt("enabled") == 1) return true;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            return false;
        }
        return false;
    }

    /**
     * Returns last_run from the first row of the random table. An empty table or a failed query
     * gives an empty string, and a NULL value comes back as null.
     */
    public String getQuestRefreshTime() {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT last_run FROM " + plugin.settings.mysql.get("random_table"))) {
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) return "";
            return rs.getString("last_run");
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return "";
    }

    /**
     * Reads the named quest column from the first row of the random table. It returns 0 for an
     * empty table or a failed query. quest is placed into the SQL text, so it must be an existing
     * column name.
     */
    public int checkQuestRandomList(String quest){
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT "+ quest + " FROM " + plugin.settings.mysql.get("random_table"))) {
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) return 0;
            return rs.getInt(quest);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Writes a row of the random table. enabled is the primary key, so a call with enabled 1
     * replaces the earlier row with enabled 1 but leaves a row with enabled 0 in place. date and
     * each quests entry go into the SQL text as written, so a text value must arrive already
     * quoted. quests must hold one value per configured quest, in quest order.
     */
    public void updateRandomTable(int enabled, int random, String date, String[] quests) {
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + plugin.settings.mysql.get("random_table") + " (enabled,random,last_run,");
            for (int i = 0; i < plugin.settings.numberOfQuests; i++) {
                statement.append(plugin.settings.quests.get(i).getName()).append(",");
            }
            // Drops the comma after the last quest column. With quests a and b, the statement
            // becomes REPLACE INTO t (enabled,random,last_run,a,b) VALUES(1,7,<date>,<a value>,<b
            // value>) once the values are added.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));

            statement.append(") VALUES(").append(enabled).append(",").append(random).append(",").append(date).append(",");
            for (String s : quests) {
                statement.append(s).append(",");
            }
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");

            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info(statement.toString());
            try (PreparedStatement ps = conn.prepareStatement(statement.toString())) {
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Scans every row of the random table and returns true at the first one whose enabled value is
     * 1. It returns false when no row matches, when the table is empty, or when the query fails.
     */
    public boolean checkRandomTable(){
        try{
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("SELECT * FROM ").append(plugin.settings.mysql.get("random_table"));
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info(statement.toString());
            try (PreparedStatement ps = conn.prepareStatement(statement.toString())) {
                ResultSet rs = ps.executeQuery();
                while(rs.next()) {
                    if (rs.getInt("enabled") == 1) return true;
                }
            }
        }catch (SQLException ex){
            plugin.getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(),ex);
            return false;
        }
        return false;
    }

    /**
     * Inserts the player's counter row, or resets it, with 0 in each allMobTypes column. It builds
     * the statement and trims the trailing commas in the same way as addPlayerToPotionsTable. An
     * existing row for this uuid is replaced, so its kill counts go back to 0.
     */
    public void addPlayerToCounterTable(Player player){
        try {
            Connection conn = plugin.settings.sql.getConnection();
            StringBuilder statement = new StringBuilder("REPLACE INTO " + plugin.settings.mysql.get("counter_table") + " (uuid,");
                for(String s : plugin.settings.allMobTypes){
                    statement.append(s).append(",");
                }
            // If allMobTypes is empty, this trim removes the comma after uuid, and the second trim
            // removes the comma after the quoted uuid. The statement then becomes (uuid)
            // VALUES("<uuid>"), which is still valid.
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));

            statement.append(") VALUES(\"").append(player.getUniqueId()).append("\",");
            statement.append("0,".repeat(plugin.settings.allMobTypes.size()));
            statement = new StringBuilder(statement.substring(0, statement.length() - 1));
            statement.append(")");

            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info(statement.toString());
            try (PreparedStatement ps = conn.prepareStatement(statement.toString())) {
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Updates one passive column of the main table. The column name goes into the SQL text, while
     * value and uuid are bound. value must not be null, because setInt unboxes it.
     */
    public void setPassive(Player player, String passive, Integer value) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set " + passive + "=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Overwrites currency with value rather than adding to it. A player without a main-table row
     * stays without one, because the UPDATE matches nothing.
     */
    public void setCurrency(Player player, Integer value) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("UPDATE " + plugin.settings.mysql.get("main_table") + " set currency=? WHERE uuid=?")) {
            ps.setInt(1, value);
            ps.setString(2, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * values needs passiveNames.size() + 1 entries, ending with the passive19 value, as laid out
     * by getPreparedStatementPassive.
     */
    public void setPassivesTable(Player player, String[] values) {
         runPassiveSet(player, values, plugin.settings.mysql.get("passives_table"));
    }

    /**
     * Returns the player's value in the named passive column of the main table. It returns null
     * when the player has no row or the query fails, so callers must check for null before
     * unboxing. The column is selected in lower case, and JDBC matches column labels without
     * regard to case, so getInt with the name as given still finds it.
     */
    public Integer getPassiveStatus(Player player, String passive) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT " + passive.toLowerCase() + " FROM " + plugin.settings.mysql.get("main_table") + " WHERE uuid = ?")) {
            ps.setString(1, player.getUniqueId().toString());
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) return null;
            return rs.getInt(passive);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return null;
    }

    /**
     * Collects every uuid in the main table. On failure it returns the uuids read before the
     * error, possibly none, and never null.
     */
    public ArrayList<String> getAllPlayers(){
        ArrayList<String> list = new ArrayList<>();
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT uuid FROM " + plugin.settings.mysql.get("main_table"))) {
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                list.add(rs.getString("uuid"));
            }
        }catch(SQLException ex){
            plugin.getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(),ex);
        }
        return list;
    }

    /**
     * Replaces the whole blocks table with data. It calls Database.messageBlockUpdate first, then
     * empties the table with TRUNCATE, then writes each entry with its list index as id. Each row
     * uses its own statement, and a failed row is logged and skipped, so the table can end up
     * holding only some entries. If the truncate fails, the loop still runs, so rows with ids at
     * or above data.size() can remain. An empty list leaves the table empty.
     */
    public void updateBlockData(ArrayList<String> data) {
        Database.messageBlockUpdate(data, plugin);
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("TRUNCATE TABLE " + plugin.settings.mysql.get("blocks_table"))) {
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            try (PreparedStatement ps = plugin.settings.sql.getConnection()
                        .prepareStatement("REPLACE INTO " + plugin.settings.mysql.get("blocks_table") + "(id,blockdata) VALUES(?,?)")) {
                ps.setInt(1, i);
                ps.setString(2, s);
                if (plugin.settings.pm.getExtendedDebug())
                    plugin.getLogger().info("Running query: " + ps);
                ps.executeUpdate();
            } catch (SQLException ex) {
                plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
            }
        }
    }

    /**
     * Sets one potion column to amount. A null amount returns at once without touching the
     * database. Both the column name and the amount go into the SQL text; only uuid is bound.
     */
    public void setPotionCount(String uuid, String potion, Integer amount) {
        if(amount == null) return;
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("UPDATE " + plugin.settings.mysql.get("potions_table") + " SET " + potion + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Same as setPotionCount, but for one mob column of the counter table. A null amount returns
     * early.
     */
    public void setKillCount(String uuid, String mob, Integer amount) {
        if(amount == null) return;
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("UPDATE " + plugin.settings.mysql.get("counter_table") + " SET " + mob + "=" + amount + " WHERE uuid=?")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ps.executeUpdate();
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Selects every row of the counter table and hands the prepared statement to
     * runKillDataFromLoad, which fills plugin.settings.playerKills.
     */
    @Deprecated
    public void loadAllKillData(){
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("counter_table") + ";")) {
            runKillDataFromLoad(ps,plugin);
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }

    }

    /**
     * Runs ps and turns each row into a KillCount keyed by the row's uuid. For each mythic mob
     * type and each vanilla mob type it copies that column's int into the matching map, then
     * stores the KillCount in playerKills, replacing any earlier entry for that uuid. A NULL
     * column reads as 0 through getInt. Every mob type must exist as a column, or getInt throws
     * SQLException. A uuid that is not valid UUID text makes UUID.fromString throw
     * IllegalArgumentException, which is not an SQLException.
     */
    @Deprecated
    public static void runKillDataFromLoad(final PreparedStatement ps, RaindropQuests plugin) throws SQLException {
        if (plugin.settings.pm.getExtendedDebug()) plugin.getLogger().info("Running query: " + ps.toString());
        ResultSet rs = ps.executeQuery();
        while (rs.next()){
            var id = UUID.fromString(rs.getString("uuid"));
            var kc = new KillCount(plugin, id);
            for(String s:plugin.settings.mythicMobTypes){
                kc.mythicMobKills.put(s, rs.getInt(s));
            }
            for(String s:plugin.settings.vanillaMobsTypes){
                kc.vanillaMobKills.put(s, rs.getInt(s));
            }
            plugin.settings.playerKills.put(id,kc);
        }
    }

    /**
     * Removes a column from the named table. Both names go into the SQL text as written, and
     * errors are logged, not thrown.
     */
    public void dropColumn(String table, String column) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("ALTER TABLE " + table + " DROP COLUMN " + column)) {
            ps.executeUpdate();
        }catch (SQLException ex){
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }

    /**
     * Renames oldColumn to newColumn in the named table, keeping its data. Errors are logged, not
     * thrown.
     */
    public void setColumnName(String table, String oldColumn, String newColumn) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("ALTER TABLE " + table + " RENAME COLUMN " + oldColumn + " TO " + newColumn)) {
            ps.executeUpdate();
        }catch (SQLException ex){
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
    }


    /**
     * Lists the table's column labels in table order, taken from the metadata of a SELECT *
     * result. This works even when the table has no rows, since the rows themselves are not read.
     * An empty array means the query failed.
     */
    public String[] getColumnNames(String table) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + table)) {
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int count = md.getColumnCount();
            String[] columns = new String[count];
            for (int i = 1; i <= count; i++) {
                columns[i - 1] = md.getColumnLabel(i);
            }
            return columns;
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return new String[0];
    }

    /**
     * Returns the named potion column for the player's row. It returns 0 when there is no row,
     * when the value is NULL, or when the query fails. Here the uuid match ignores case, unlike in
     * getCurrency and getQuests.
     */
    public int getPotionCount(String uuid, String potion) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("potions_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid))
                    return rs.getInt(potion);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Counter-table version of getPotionCount. It also matches uuid without regard to case, and
     * returns 0 for a missing row, a NULL count or a failed query.
     */
    public int getKillCount(String uuid, String entity) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("counter_table") + " WHERE uuid = ?;")) {
            ps.setString(1, uuid);
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps.toString());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getString("uuid").equalsIgnoreCase(uuid))
                    return rs.getInt(entity);
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        return 0;
    }

    /**
     * Reads every blockdata string and returns what blockHandler.loadBlockData makes of the list.
     * A failed query still reaches loadBlockData, with only the rows read before the error,
     * possibly none.
     */
    public ArrayList<Block> getBlockData() {
        ArrayList<String> temp = new ArrayList<>();
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("SELECT * FROM " + plugin.settings.mysql.get("blocks_table") + ";")) {
            if (plugin.settings.pm.getExtendedDebug())
                plugin.getLogger().info("Running query: " + ps);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                temp.add(rs.getString("blockdata"));
            }
        } catch (SQLException ex) {
            plugin.getLogger().log(Level.SEVERE, Errors.sqlConnectionExecute(), ex);
        }
        if (plugin.settings.pm.getExtendedDebug())
            plugin.getLogger().info(temp.toString());
        return plugin.settings.blockHandler.loadBlockData(temp);
    }

    /**
     * Writes a complete main-table row for the player in one REPLACE, creating the row if it is
     * absent. Every Integer argument is unboxed by setInt in setupPreparedStatement, so none may
     * be null. Passing the values the row already holds still deletes and reinserts it.
     */
    public void setMainTable(Player player, Integer currency, Integer quests,
                             Integer wood_passive, Integer iron_passive, Integer gold_passive, Integer diamond_passive,
                             Integer nether_passive, Integer bonus_passive, Integer potion_return, Integer potion_extend,
                             Integer potion_strength, Integer superheat, Integer transmog, Integer CraftNetherTools,
                             Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense, Integer expedire,
                             Integer mixologist, Integer transmutation, Integer crystallize, Integer passive19) {
        try (PreparedStatement ps = plugin.settings.sql.getConnection()
                    .prepareStatement("REPLACE INTO " + plugin.settings.mysql.get("main_table")
                            + "(uuid,player,currency,quests,"
                            + "wood_passive,iron_passive,gold_passive,diamond_passive,nether_passive,"
                            + "bonus_passive,potion_return,potion_extend,potion_strength,superheat,"
                            + "transmogrification,craftnethertools,craftnetherweapons,craftnetherarmor,"
                            + "condense,expedire,mixologist,transmutation,crystallize,passive19) VALUES"
                            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            setupPreparedStatement(player, currency, quests, wood_passive, iron_passive, gold_passive,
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

    /**
     * Binds the 24 placeholders in the column order of setMainTable's statement: uuid, then the
     * lower-cased player name, then currency, quests and the twenty passive values. Binding is by
     * position only, so reordering either the column list or these calls puts values into the
     * wrong columns.
     */
    public static void setupPreparedStatement(Player player, Integer currency, Integer quests,
                                              Integer wood_passive, Integer iron_passive, Integer gold_passive,
                                              Integer diamond_passive, Integer nether_passive, Integer bonus_passive, Integer potion_return,
                                              Integer potion_extend, Integer potion_strength, Integer superheat, Integer transmog,
                                              Integer CraftNetherTools, Integer CraftNetherWeapons, Integer CraftNetherArmor, Integer condense,
                                              Integer expedire, Integer mixologist, Integer transmutation, Integer crystallize,
                                              Integer passive19, PreparedStatement ps) throws SQLException {
        // The main table takes uuid first and the name second, the reverse of the player,uuid
        // order used by setupStatement.
        ps.setString(1, player.getUniqueId().toString());
        ps.setString(2, player.getName().toLowerCase());
        ps.setInt(3, currency);
        ps.setInt(4, quests);
        ps.setInt(5, wood_passive);
        ps.setInt(6, iron_passive);
        ps.setInt(7, gold_passive);
        ps.setInt(8, diamond_passive);
        ps.setInt(9, nether_passive);
        ps.setInt(10, bonus_passive);
        ps.setInt(11, potion_return);
        ps.setInt(12, potion_extend);
        ps.setInt(13, potion_strength);
        ps.setInt(14, superheat);
        ps.setInt(15, transmog);
        ps.setInt(16, CraftNetherTools);
        ps.setInt(17, CraftNetherWeapons);
        ps.setInt(18, CraftNetherArmor);
        ps.setInt(19, condense);
        ps.setInt(20, expedire);
        ps.setInt(21, mixologist);
        ps.setInt(22, transmutation);
        ps.setInt(23, crystallize);
        ps.setInt(24, passive19);
    }
}
