/*
 * Exercises the storage layers directly against the database a started plugin opened. It covers
 * SQLGetter's per-player getters and setters, kill and potion counters, block data, the
 * random-quest table and column edits, UpdateSchema's column widening, and DBInterface2's generic
 * string, int, blob and row calls on both SQLite and MySQL. Each test starts the plugin itself, so
 * nothing carries between tests. The MySQL-only tests go through startMySQL, which joins Steve and
 * Alex so their rows exist before any getter runs. Lookups for a uuid that never joined are
 * expected to return zero, "0" or an empty value.
 */
package com.garnorel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.MySQL.UpdateSchema;
import com.garnorel.Records.CollectorInventory;
import com.garnorel.Records.HopperInventory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The storage classes' public calls on the database the plugin opened: SQLGetter and UpdateSchema (MySQL), DBInterface2 (both). */
class DataLayersTest extends ConsoleTest {
    /**
     * A fresh random uuid that no player has, so it matches no row in any table; it drives every
     * fallback check below.
     */
    private static final String NOBODY = UUID.randomUUID().toString();
    private SQLGetter data;
    private Player steve;
    private String id;

    /**
     * Both players join before settings.data is read, so every getter has Steve's and Alex's rows
     * to hit; steve and id both refer to Steve.
     */
    private void startMySQL() throws Exception {
        start("MySQL");
        run("join Steve", "join Alex");
        data = plugin.settings.data;
        steve = console.player("Steve");
        id = uuid("Steve");
    }

    /**
     * Resolves a key such as main_table to the MySQL table name stored in settings.mysql;
     * EnableTest shows these names carry the configured prefix.
     */
    private String table(String key) {
        return plugin.settings.mysql.get(key);
    }

    @Test
    void sqlGetterPlayerRowsQuestAndPassiveTimes() throws Exception {
        startMySQL();
        assertTrue(data.isPlayer(id, table("main_table")));
        // getAllPlayers promises no order, so both sides are sorted before comparing.
        assertEquals(List.of(uuid("Alex"), id).stream().sorted().toList(), data.getAllPlayers().stream().sorted().toList());
        // The 3 is what getQuests reads later; getCurrency reads the 11 from setCurrency, whatever
        // setMainTable stored first.
        data.setMainTable(steve, 7, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        data.setCurrency(steve, 11);
        data.setPassive(steve, "iron_passive", 1);
        assertEquals(11, data.getCurrency(id));
        assertEquals(3, data.getQuests(id));
        // The passive is set as iron_passive but read as Iron_Passive and still gives 1, so the
        // test expects this lookup to ignore case.
        assertEquals(1, data.getPassiveStatus(steve, "Iron_Passive"));
        assertEquals(0, data.getPassiveStatus(console.player("Alex"), "iron_passive"));
        // Date and tally arrays map in order to Lumberjack, Blacksmith and Jeweler: Jeweler's time
        // is the third entry, "300", and Blacksmith's tally is the second, "2".
        data.setDateTable(steve, new String[] {"100", "200", "300"});
        data.setQuestsTable(steve, new String[] {"1", "2", "3"});
        assertEquals("300", data.getQuestTime(id, "Jeweler"));
        assertEquals("2", data.getQuestTally(id, "Blacksmith"));
        // Nineteen passive times "1000" to "1018"; transmutation is expected to read "1017", so it
        // is the column at index 17, the eighteenth.
        String[] times = new String[19];
        Arrays.setAll(times, i -> "" + (1000 + i));
        data.setPassivesTable(steve, times);
        // The value goes in as a raw SQL literal, quotes included, and getPassiveTime returns it
        // as 55 without them.
        data.setStringData(id, "condense", "'55'");
        assertEquals("1017", data.getPassiveTime(id, "transmutation"));
        assertEquals("55", data.getPassiveTime(id, "condense"));
        // A uuid with no row falls back to false, 0 or "0" in each getter instead of failing.
        assertFalse(data.isPlayer(NOBODY, table("main_table")));
        assertEquals(0, data.getCurrency(NOBODY));
        assertEquals(0, data.getQuests(NOBODY));
        assertEquals("0", data.getQuestTime(NOBODY, "Lumberjack"));
        assertEquals("0", data.getQuestTally(NOBODY, "Lumberjack"));
        assertEquals("0", data.getPassiveTime(NOBODY, "wood_passive"));
    }

    @Test
    void sqlGetterKillAndPotionCounts() throws Exception {
        startMySQL();
        // The SkeletalKnight count comes through the kill command, while ZOMBIE and the potion
        // count are written directly; all three are read back through the same getters.
        run("kill Steve SkeletalKnight");
        data.setKillCount(id, "ZOMBIE", 4);
        data.setPotionCount(id, "POTION_OF_SWIFTNESS", 6);
        assertEquals(1, data.getKillCount(id, "SkeletalKnight"));
        assertEquals(4, data.getKillCount(id, "ZOMBIE"));
        assertEquals(6, data.getPotionCount(id, "POTION_OF_SWIFTNESS"));
        assertEquals(0, data.getKillCount(NOBODY, "ZOMBIE"));
        assertEquals(0, data.getPotionCount(NOBODY, "POTION_OF_SWIFTNESS"));
        // Clearing the in-memory map first shows that loadAllKillData rebuilds it from the table,
        // with mythic and vanilla mobs kept in separate maps.
        plugin.settings.playerKills.clear();
        data.loadAllKillData();
        var kills = plugin.settings.playerKills.get(UUID.fromString(id));
        assertEquals(1, kills.mythicMobKills.get("SkeletalKnight"));
        assertEquals(4, kills.vanillaMobKills.get("ZOMBIE"));
        // Alex killed nothing, yet his vanilla map holds ZOMBIE as 0, so zero counts are loaded as
        // entries rather than left out.
        assertEquals(0, plugin.settings.playerKills.get(UUID.fromString(uuid("Alex"))).vanillaMobKills.get("ZOMBIE"));
    }

    @Test
    void sqlGetterBlockDataRoundTripsThroughTheBlockHandler() throws Exception {
        startMySQL();
        // With no block written yet, the list is empty rather than null.
        assertEquals(List.of(), data.getBlockData());
        // Each entry is "world,x,y,z,material"; the negative x checks that the sign survives the
        // round trip.
        data.updateBlockData(new ArrayList<>(List.of("world,1,2,3,COBBLESTONE", "world,-4,5,6,OAK_LOG")));
        // Each parsed entry's toString gives back its input string, in insertion order.
        assertEquals("[world,1,2,3,COBBLESTONE, world,-4,5,6,OAK_LOG]", data.getBlockData().toString());
        // A second update replaces the whole stored set, so only the single nether block remains.
        data.updateBlockData(new ArrayList<>(List.of("nether,0,64,0,DIAMOND")));
        var blocks = data.getBlockData();
        assertEquals(1, blocks.size());
        assertEquals("nether", blocks.get(0).world());
        assertEquals(64, blocks.get(0).y());
        assertEquals("DIAMOND", blocks.get(0).material().name());
    }

    @Test
    void sqlGetterRandomQuestsTable() throws Exception {
        startMySQL();
        // Before the random table has a row, it reports disabled, false, an empty refresh time and
        // 0 for every quest.
        assertFalse(data.randomEnabled());
        assertFalse(data.checkRandomTable());
        assertEquals("", data.getQuestRefreshTime());
        assertEquals(0, data.checkQuestRandomList("Lumberjack"));
        // The refresh time is passed as a quoted SQL literal and read back without quotes; the
        // per-quest flags follow Lumberjack, Blacksmith, Jeweler order, as the last assertion
        // reads them back 1, 0, 1.
        data.updateRandomTable(1, 42, "'2024-01-01'", new String[] {"1", "0", "1"});
        assertTrue(data.randomEnabled());
        assertTrue(data.checkRandomTable());
        assertEquals("2024-01-01", data.getQuestRefreshTime());
        assertEquals(List.of(1, 0, 1), List.of(data.checkQuestRandomList("Lumberjack"),
                data.checkQuestRandomList("Blacksmith"), data.checkQuestRandomList("Jeweler")));
    }

    @Test
    void sqlGetterColumnNamesRenameAndDrop() throws Exception {
        startMySQL();
        String main = table("main_table");
        // The main table starts with 24 columns beginning uuid, player, currency; passive19 is the
        // last, at index 23.
        List<String> columns = List.of(data.getColumnNames(main));
        assertEquals(24, columns.size());
        assertEquals(List.of("uuid", "player", "currency"), columns.subList(0, 3));
        // Renames the last column, then drops it under its new name; the remaining 23 names must
        // match the original first 23 in order.
        data.setColumnName(main, "passive19", "slipstream");
        assertEquals("slipstream", data.getColumnNames(main)[23]);
        data.dropColumn(main, "slipstream");
        assertEquals(columns.subList(0, 23), List.of(data.getColumnNames(main)));
        // A table that does not exist gives an empty array instead of an error.
        assertEquals(0, data.getColumnNames("no_such_table").length);
    }

    @Test
    void updateSchemaWidensTheUuidColumns() throws Exception {
        startMySQL();
        try (Connection conn = mysql()) {
            // Narrows the potions uuid column to 36 first so updateSchemaMySQL has something to
            // change; afterwards the metadata must report 255.
            conn.createStatement().executeUpdate("ALTER TABLE " + table("potions_table") + " MODIFY COLUMN uuid VARCHAR(36)");
            new UpdateSchema(plugin).updateSchemaMySQL();
            // Column metadata is looked up under the raindropquests catalog, the MySQL database
            // the plugin uses.
            ResultSet rs = conn.getMetaData().getColumns("raindropquests", null, table("potions_table"), "uuid");
            assertTrue(rs.next());
            assertEquals(255, rs.getInt("COLUMN_SIZE"));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void controllerStringIntAndByteColumns(String database) throws Exception {
        start(database);
        run("join Steve");
        DBInterface2 db = plugin.dbInterface2;
        String id = uuid("Steve");
        // Every call takes the table, the target column, the key column and the key value. The
        // main and quest_last rows come from the join, as MenuTest checks, while the achievements
        // row is added by hand before its blob is set.
        db.setStringValue(db.getQuestLastTable(), "Lumberjack", "uuid", id, "1234");
        db.setIntValue(db.getMain(), "currency", "uuid", id, 9);
        db.addRow(db.getAchievementsTable(), "uuid", id);
        // The bytes include 0 and -1, so a blob round trip must keep zero and negative bytes
        // intact on both backends.
        db.setBlobValue(db.getAchievementsTable(), "achievements", "uuid", id, new byte[] {1, 2, 0, -1});
        assertEquals("1234", db.getStringColumn(db.getQuestLastTable(), "Lumberjack", "uuid", id));
        assertEquals(9, db.getIntColumn(db.getMain(), "currency", "uuid", id));
        assertArrayEquals(new byte[] {1, 2, 0, -1}, db.getBytesColumn(db.getAchievementsTable(), "achievements", "uuid", id));
        // A missing key falls back to "0", 0 or an empty byte array for the string, int and blob
        // getters.
        assertEquals("0", db.getStringColumn(db.getQuestLastTable(), "Lumberjack", "uuid", NOBODY));
        assertEquals(0, db.getIntColumn(db.getMain(), "currency", "uuid", NOBODY));
        assertArrayEquals(new byte[0], db.getBytesColumn(db.getAchievementsTable(), "achievements", "uuid", NOBODY));
    }

    @ParameterizedTest
    @ValueSource(strings = {"SQLite", "MySQL"})
    void controllerRows(String database) throws Exception {
        start(database);
        DBInterface2 db = plugin.dbInterface2;
        // The block data table is keyed by an int id, checked here with the same calls used for
        // string keys.
        db.addRow(db.getBlockDataTable(), "id", 5);
        assertTrue(db.checkForPrimary(db.getBlockDataTable(), "id", "id", 5));
        assertFalse(db.checkForPrimary(db.getBlockDataTable(), "id", "id", 6));
        db.addRow(db.getCollectorTable(), "uuid", "c1", "player", "steve");
        // A second row with the same key c1 leaves the first row alone: player still reads "steve"
        // below, and c1 is listed once.
        db.addRow(db.getCollectorTable(), "uuid", "c1", "player", "alex");
        // Record rows are written field by field: CollectorInventory's third field lands in toggle
        // and its seventh in location; HopperInventory's eighth lands in requiredMaterials and its
        // byte array in inventory.
        db.addRow(db.getCollectorTable(), new CollectorInventory("c2", "steve", "on", "alex", "p", "10", "world,1,2,3"));
        db.addRow(db.getCraftingTable(), new HopperInventory("h1", "steve", "alex", "p", "10", "world,1,2,3", "A", "B", new byte[] {9, 8}, "R"));
        assertEquals("steve", db.getStringColumn(db.getCollectorTable(), "player", "uuid", "c1"));
        assertEquals("on", db.getStringColumn(db.getCollectorTable(), "toggle", "uuid", "c2"));
        assertEquals("world,1,2,3", db.getStringColumn(db.getCollectorTable(), "location", "uuid", "c2"));
        assertEquals("B", db.getStringColumn(db.getCraftingTable(), "requiredMaterials", "uuid", "h1"));
        assertArrayEquals(new byte[] {9, 8}, db.getBytesColumn(db.getCraftingTable(), "inventory", "uuid", "h1"));
        // Keys come back in insertion order, c1 then c2.
        assertEquals(List.of("c1", "c2"), db.getAllPrimaryValues(db.getCollectorTable(), "uuid"));
        // getRow returns a ResultSet positioned before its first row, so next() must be called
        // first; a missing key gives one whose next() is false.
        ResultSet rs = db.getRow(db.getCollectorTable(), "uuid", "c2");
        assertTrue(rs.next());
        assertEquals("c2", rs.getString("uuid"));
        assertFalse(db.getRow(db.getCollectorTable(), "uuid", "c3").next());
        // Removing c2 deletes only that key's row.
        db.removeRow(db.getCollectorTable(), "uuid", "c2");
        assertTrue(db.checkForPrimary(db.getCollectorTable(), "uuid", "uuid", "c1"));
        assertFalse(db.checkForPrimary(db.getCollectorTable(), "uuid", "uuid", "c2"));
        assertEquals(List.of("c1"), db.getAllPrimaryValues(db.getCollectorTable(), "uuid"));
    }
}
