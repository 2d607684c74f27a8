/*
 * Plugin entry point. onEnable builds shared state in a fixed order: the static instance, Misc,
 * Settings, then the database backend chosen by dbType, where any value other than SQLite means
 * MySQL and both paths set dbInterface2. After that come Vault, the listeners, the command and the
 * web GUI. onDisable stops the web server and closes whichever connection was opened.
 */
package com.garnorel;

import com.garnorel.Commands.CommandManager;
import com.garnorel.Interfaces.DBInterface2;
import com.garnorel.Listeners.MythicDeathManager;
import com.garnorel.Listeners.PlayerJoined;
import com.garnorel.Listeners.Potions;
import com.garnorel.Misc.Misc;
import com.garnorel.MySQL.MySQL;
import com.garnorel.MySQL.MySQLController;
import com.garnorel.MySQL.SQLGetter;
import com.garnorel.MySQL.UpdateSchema;
import com.garnorel.NanoHTTPD.App;
import com.garnorel.Passives.CraftListener;
import com.garnorel.SQLite.Database;
import com.garnorel.SQLite.Errors;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class RaindropQuests extends JavaPlugin {

    private static RaindropQuests instance;
    private final Random random = new Random();
    private App app;
    public Settings settings;
    public Misc misc;
    public DBInterface2 dbInterface2;

    public static RaindropQuests getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first so that getInstance, which CraftListener uses, returns this plugin.
        instance = this;
        // Writes the bundled config.yml only when none exists, before Settings is built.
        saveDefaultConfig();
        misc = new Misc(this);
        settings = new Settings(this);

        if (settings.dbType.equalsIgnoreCase("SQLite")) {
            settings.db = new Database(this);
            settings.db.load();
            dbInterface2 = settings.db;
        } else {
            settings.sql = new MySQL(this);
            settings.data = new SQLGetter(this);
            settings.data.createTable();
            MySQLController controller = new MySQLController();
            dbInterface2 = controller;
            controller.runTableCreation();
            new UpdateSchema(this).updateSchemaMySQL();
        }

        if (settings.vault) {
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            // Without a registered economy provider the feature is switched off rather than
            // failing, so settings.vault stays true only when settings.economy is set.
            if (rsp == null) {
                getLogger().warning("No Vault economy found: vault is off");
                settings.vault = false;
            } else {
                settings.economy = rsp.getProvider();
            }
        }

        getServer().getPluginManager().registerEvents(new PlayerJoined(this), this);
        getServer().getPluginManager().registerEvents(new Potions(this), this);
        getServer().getPluginManager().registerEvents(new MythicDeathManager(this), this);
        getServer().getPluginManager().registerEvents(new CraftListener(), this);
        // The command name is the configured prefix. If plugin.yml does not declare it, getCommand
        // returns null and requireNonNull throws during enable.
        Objects.requireNonNull(getCommand(settings.prefix)).setExecutor(new CommandManager(this));

        // If the web server cannot start, the error is logged and the plugin stays enabled without
        // it. app then stays null, which onDisable checks.
        try {
            app = new App(this);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not start the web GUI", e);
        }
    }

    @Override
    public void onDisable() {
        if (app != null) {
            app.stop();
        }
        // settings is null when onEnable failed or stopped before creating it.
        if (settings == null) {
            return;
        }
        try {
            if (settings.db != null && settings.db.connection != null) {
                settings.db.connection.close();
            }
            if (settings.sql != null) {
                // Goes through getConnection, which opens a connection first if none is open.
                settings.sql.getConnection().close();
            }
        } catch (SQLException e) {
            getLogger().log(Level.SEVERE, Errors.sqlConnectionClose(), e);
        }
    }

    public int getRand() {
        // Any int, negatives included, taken from the plugin's single Random.
        return random.nextInt();
    }

    public void sendLoggerInfo(String s) {
        getLogger().info(s);
    }
}
