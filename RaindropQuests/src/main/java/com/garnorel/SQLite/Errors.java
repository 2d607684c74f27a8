package com.garnorel.SQLite;

/**
 * The log messages of a failed database call
 */
public class Errors {

    /**
     * The text that starts each SEVERE log line; the exception itself is passed to the logger
     * separately.
     */
    public static String sqlConnectionExecute() {
        return "Couldn't execute SQL statement: ";
    }

    public static String sqlConnectionClose() {
        return "Failed to close SQL connection: ";
    }
}
