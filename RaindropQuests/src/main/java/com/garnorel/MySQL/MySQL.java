/*
 * Opens one JDBC connection to the MySQL server set in settings.mysql when it is first asked for,
 * and shares it with every caller. Once it is closed, the next call opens a new one.
 */
package com.garnorel.MySQL;

import com.garnorel.RaindropQuests;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL {

    private final RaindropQuests plugin;
    private Connection connection;

    public MySQL(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * @return the connection to the MySQL database of config.yml, reopened when it was closed
     */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(
                    "jdbc:mysql://" + plugin.settings.mysql.get("host") + ":" + plugin.settings.mysql.get("port")
                            + "/" + plugin.settings.mysql.get("database"),
                    plugin.settings.mysql.get("username"),
                    plugin.settings.mysql.get("password"));
        }
        return connection;
    }
}
