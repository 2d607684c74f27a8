package com.garnorel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts RaindropQuests in the stand-in server (stubs/: standin.Console) with the shipped config.yml,
 * on SQLite or on the MariaDB database that .ci/run creates (tables under a prefix of their own).
 */
public abstract class ConsoleTest {
    @TempDir
    protected Path dir;
    protected Console console;
    protected RaindropQuests plugin;
    /**
     * Base 36 of the nanosecond clock keeps each test's MySQL tables apart from any other run's,
     * and lets stopServer drop exactly this test's tables.
     */
    protected final String prefix = "t" + Long.toString(System.nanoTime(), 36) + "_";

    protected String start(String database) throws IOException {
        return start(database, config -> config);
    }

    /** Writes config.yml (database type, table prefix, then the test's own edit) and enables the plugin; returns what it printed. */
    protected String start(String database, UnaryOperator<String> edit) throws IOException {
        Path config = dir.resolve("plugins/RaindropQuests/config.yml");
        // The config is written only on the first start. A restart keeps the file and so ignores
        // the database argument.
        if (!Files.exists(config)) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        .replace("database: SQLite", "database: " + database).replace("rdq_", prefix);
                Files.createDirectories(config.getParent());
                Files.writeString(config, edit.apply(text));
            }
        }
        console = new Console(dir.toFile(), getClass().getClassLoader());
        plugin = RaindropQuests.getInstance();
        return console.run("");
    }

    /** Stops the server and starts it again on the same data folder and config. */
    protected String restart() throws IOException {
        console.stop();
        // The null is never read: config.yml already exists from the first start, so the database
        // type stays as it was.
        return start(null);
    }

    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(console.run(line));
        }
        return out.toString();
    }

    protected String uuid(String name) {
        return console.player(name).getUniqueId().toString();
    }

    protected static Connection mysql() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/raindropquests", "rdq", "rdq");
    }

    @AfterEach
    void stopServer() throws SQLException {
        if (console != null) {
            console.stop();
        }
        // Only MySQL tables outlive the test; the SQLite file sits in the temporary directory.
        if (plugin != null && plugin.settings.dbType.equalsIgnoreCase("MySQL")) {
            try (Connection conn = mysql()) {
                // Names are collected before any DROP, so the metadata result set is read in full
                // first.
                List<String> tables = new ArrayList<>();
                ResultSet rs = conn.getMetaData().getTables("raindropquests", null, prefix + "%", null);
                while (rs.next()) {
                    tables.add(rs.getString("TABLE_NAME"));
                }
                for (String table : tables) {
                    conn.createStatement().executeUpdate("DROP TABLE " + table);
                }
            }
        }
    }
}
