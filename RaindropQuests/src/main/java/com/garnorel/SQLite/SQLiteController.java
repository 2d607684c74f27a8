/*
 * Provides the plugin's SQLite-backed store of keyed rows through single-statement helpers that
 * read one column, test for a row, insert, update or delete, each by matching one column against
 * one value. Subclasses supply connections through getSQLConnection and a load step, and
 * initialize runs a probe select against a fixed list of tables. Each helper pastes table and
 * column names into the SQL inside backticks, binds only the values as parameters, and logs the
 * statement when extended debug is on. A SQLException is logged rather than thrown, and the method
 * returns a default instead. The set methods only update, so a row must first be inserted with
 * addRow before its values can be set.
 */
package com.garnorel.SQLite;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Left abstract so that a subclass decides where connections come from; all query logic here works
 * on whatever getSQLConnection returns.
 */
public abstract class SQLiteController implements DBInterface2 {
    /**
     * Only createTable assigns this field; the other methods keep their connection in a local
     * variable.
     */
    public Connection connection;
    /**
     * Called once at the start of every query method, so each call can receive a fresh connection.
     * Most methods close the connection when they finish; getRow and the two inventory inserts do
     * not.
     */
    public abstract Connection getSQLConnection();

    public abstract void load();
    /**
     * Probes eleven tables, one after another, with the first argument as the table and the other
     * two as column and parameter. A table that cannot be queried only produces a logged error,
     * and the remaining probes still run.
     */
    public void initialize() {
        createTable("RaindropQuests", "uuid", "uuid");
        createTable("quests_tally", "uuid", "uuid");
        createTable("quest_last", "uuid", "uuid");
        createTable("block_data", "blockdata", "blockdata");
        createTable("passives", "uuid", "uuid");
        createTable("counter", "uuid", "uuid");
        createTable("potions", "uuid", "uuid");
        // Unlike the others, this table is probed on an enabled column instead of a uuid column.
        createTable("random", "enabled", "enabled");
        createTable("crafting", "uuid", "uuid");
        createTable("collectors", "uuid", "uuid");
        createTable("achievements", "uuid", "uuid");
    }
    /**
     * Despite its name, this method issues only a SELECT and never creates anything. The result is
     * discarded, so the only visible effect is a logged SQLException when the table or column is
     * missing.
     */
    public void createTable(String table, String column, String searchParam){
        connection = getSQLConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            // Both placeholders receive the same string, so for a non-null searchParam the
            // condition compares a value with itself and matches every row. The table and column
            // names are interpolated directly rather than bound.
            ps = connection.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE ? = ?;");
            ps.setString(1,searchParam);
            ps.setString(2,searchParam);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            // The result set is never read; running the query is enough to check that the table
            // and column can be resolved.
            rs = ps.executeQuery();

        } catch (SQLException ex) {
            // The failure is logged at SEVERE and the method returns normally, so initialize
            // continues with the next table.
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            // Runs on both success and failure. Either argument may be null when prepareStatement
            // or executeQuery threw before assignment.
            close(ps,rs);
        }
    }
    /**
     * Each argument is null-checked on its own, so a partly built query can still be cleaned up.
     * The field connection is left open here.
     */
    public void close(PreparedStatement ps,ResultSet rs){
        try {
            if (ps != null)
                ps.close();
            if (rs != null)
                rs.close();
        } catch (SQLException ex) {
            // A failure while closing is logged and swallowed, so callers never see it.
            RaindropQuests.getInstance().getLogger().severe(ex.toString());
        }
    }
    //Main Stuff
    @Override
    public String getStringColumn(String table, String column, String searchParam, String searchValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // Only searchValue is bound. The table, column and searchParam strings are inserted
            // verbatim between backticks.
            ps = conn.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE `"+searchParam+"` = ?;");
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The value is read by column name, so the column argument must match the selected
                // column's label. Only the first matching row is read.
                String raw = rs.getString(column);
                if(raw == null){
                    //Will Send 0 as default
                    return "0";
                } else if(raw.equalsIgnoreCase("null")){
                    // A stored text value of null in any case, for example "NULL" or "Null", is
                    // treated like SQL NULL and also reported as "0".
                    return "0";
                }
                return raw;
            } else {
                // A missing row gives the same "0" as a null value, so callers cannot tell an
                // absent key from an empty column.
                return "0";
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            // Closing the statement also closes the ResultSet it produced, which is why rs needs
            // no close of its own here.
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        // Reached only after a SQLException has been logged. Every path out of this method
        // therefore yields a non-null string.
        return "0";
    }
    @Override
    public int getIntColumn(String table, String column, String searchParam, String searchValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE `"+searchParam+"` = ?;");
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // JDBC getInt turns SQL NULL into 0, so a null column, a stored 0 and a missing
                // row all produce 0 to the caller.
                return rs.getInt(column);
            } else {
                return 0;
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        // Reached only when the query failed, which makes an error indistinguishable from a
        // missing row or a zero value.
        return 0;
    }
    @Override
    public byte[] getBytesColumn(String table, String column, String searchParam, String searchValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE `"+searchParam+"`=?;");
            ps.setString(1, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // JDBC getBytes returns null for SQL NULL, so this path can hand back null even
                // though the other paths return an empty array.
                return rs.getBytes(column);
            } else {
                // Returns an empty array rather than null when no row matches, so callers can
                // check length.
                return new byte[0];
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        // Also an empty array when the query failed after the SQLException was logged.
        return new byte[0];
    }
    @Override
    public ArrayList<String> getAllPrimaryValues(String table, String primaryKey) {
        Connection conn = null;
        PreparedStatement ps = null;
        ArrayList<String> list = new ArrayList<>();
        try {
            conn = getSQLConnection();
            // Has no WHERE clause and no extended-debug logging; it reads the column from every
            // row of the table.
            ps = conn.prepareStatement("SELECT `"+primaryKey+"` FROM `"+table+"`;");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Values are added in the order the database returns them, and duplicates are kept
                // if the column is not unique.
                list.add(rs.getString(primaryKey));
            }
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        // Empty if the table has no rows or the query failed. If an error occurs partway through
        // reading, the rows already added are still returned.
        return list;
    }
    @Override
    public boolean checkForPrimary(String table, String column, String searchParam, String searchValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // The selected column only needs to exist; the boolean result depends on whether any
            // row matches.
            ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;");
            ps.setString(1, searchValue);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            // True if at least one row matches, whether one row or many.
            return rs.next();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        // False means either no matching row or a failed query that has already been logged.
        return false;
    }
    @Override
    public boolean checkForPrimary(String table, String column, String searchParam, int searchValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("SELECT `" + column + "` FROM `" + table + "` WHERE `" + searchParam + "`=?;");
            // Same lookup as the String overload, but binds an int, so integer key columns are
            // compared numerically.
            ps.setInt(1, searchValue);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
        return false;
    }
    @Override
    public ResultSet getRow(String table, String column, String primaryKey) {
       Connection conn = null;
       PreparedStatement ps = null;
       try{
           conn = getSQLConnection();
           // The same column is both selected and matched, so each returned row holds only the key
           // value itself, once for each row whose key equals primaryKey.
           ps = conn.prepareStatement("SELECT `"+column+"` FROM `"+table+"` WHERE `"+column+"` =?;");
           ps.setString(1,primaryKey);
           if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
               RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps.toString());
           }
           // the caller reads the rows; closing them closes the statement
           ps.closeOnCompletion();
           // The connection is not closed in this method because the returned ResultSet still
           // depends on it.
           return ps.executeQuery();
       } catch (SQLException ex) {
           RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        }
            // Null is returned only after a logged SQLException, so callers must check for null
            // before reading rows.
            return null;
    }
    @Override
    public void setStringValue(String table, String column, String searchParam, String searchValue, String newValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // Updates every row whose searchParam column equals searchValue. If none match,
            // nothing changes and no error is raised.
            ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;");
            ps.setString(1, newValue);
            ps.setString(2, searchValue);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            // The affected-row count is ignored, so an update of a missing row passes silently.
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void setIntValue(String table, String column, String searchParam, String searchValue, int newValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;");
            // Parameter order follows the SQL: the new value in position 1, the key in position 2.
            ps.setInt(1, newValue);
            ps.setString(2, searchValue);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void setBlobValue(String table, String column, String searchParam, String searchValue, byte[] newValue) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            ps = conn.prepareStatement("UPDATE `" + table + "` SET `" + column + "` = ? WHERE `" + searchParam + "` = ?;");
            // Stores the array as a BLOB, the counterpart of getBytesColumn.
            ps.setBytes(1, newValue);
            ps.setString(2, searchValue);
            if(RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void addRow(String table, String primaryKey, String value){
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // INSERT OR IGNORE is SQLite syntax. If the key already exists under a unique or
            // primary constraint, the existing row is left untouched and no exception occurs.
            ps = conn.prepareStatement("INSERT OR IGNORE INTO `" + table + "` (`"+primaryKey+"`) VALUES (?);");
            ps.setString(1, value);
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
                }
            // Only the key column is given a value, so the other columns take their defaults until
            // the set methods fill them in.
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void addRow(String table, String primaryKey, int value){
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // The int counterpart of the insert above, binding the key with setInt.
            ps = conn.prepareStatement("INSERT OR IGNORE INTO `" + table + "` (`"+primaryKey+"`) VALUES (?);");
            ps.setInt(1, value);
                if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                    RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
                }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void addRow(String table, String primaryKey, String value, String dataKey, String data){
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // The key and one data column are written together. If the key already exists, the
            // data is dropped without an error, so changing it requires setStringValue.
            ps = conn.prepareStatement("INSERT OR IGNORE INTO `" + table + "`( `"+primaryKey+"`,`"+dataKey+"`) VALUES (?,?);");
            ps.setString(1, value);
            ps.setString(2, data);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();
        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void removeRow(String table, String column, String searchParam) {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getSQLConnection();
            // Here column is the column matched and searchParam is the value it must equal. Every
            // matching row is deleted.
            ps = conn.prepareStatement("DELETE FROM `" + table + "` WHERE `" + column + "` = ?;");
            ps.setString(1, searchParam);
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug()) {
                RaindropQuests.getInstance().sendLoggerInfo("Running query: " + ps);
            }
            ps.executeUpdate();

        } catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        } finally {
            try {
                if (ps != null)
                    ps.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException ex) {
                RaindropQuests.getInstance().getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), ex);
            }
        }
    }
    @Override
    public void addRow(String table, HopperInventory hi) {
        try {
            Connection conn = getSQLConnection();
            // Binding and execution are handed to setHoppers together with the connection, which
            // this method does not close. This is a plain INSERT, so a duplicate key raises a
            // SQLException that is logged below. The ten columns listed fix the order in which the
            // helper has to bind its ten values.
            RaindropQuests.getInstance().misc.setHoppers(hi,conn,"INSERT INTO `" + table + "` " +
                            "(uuid, player, trusted, party, bank, " +
                            "location, storedMaterials,requiredMaterials,inventory,result) " +
                            "VALUES(?,?,?,?,?,?,?,?,?,?);");
        }catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        }
    }
    @Override
    public void addRow(String table, CollectorInventory ci) {
        try {
            Connection conn = getSQLConnection();
            // Follows the same pattern as the hopper insert, with seven columns and seven
            // placeholders, including a toggle column. The connection is passed on and not closed
            // here.
            RaindropQuests.getInstance().misc.setCollector(ci,conn,"INSERT INTO `" + table + "` " +
                    "(uuid, player, toggle, trusted, party, " +
                     "bank, location) " +
                    "VALUES(?,?,?,?,?,?,?);");
        }catch (SQLException ex) {
            RaindropQuests.getInstance().getLogger().log(Level.SEVERE,Errors.sqlConnectionExecute(), ex);
        }
    }
}
