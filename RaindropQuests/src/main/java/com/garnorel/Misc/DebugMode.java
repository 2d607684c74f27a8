/*
 * Reads extended_debug from config.yml once, when constructed, and a missing key reads as false.
 * Later config changes do not reach this instance.
 */
package com.garnorel.Misc;

import com.garnorel.RaindropQuests;

public class DebugMode {

    private final boolean extendedDebug;

    public DebugMode(RaindropQuests plugin) {
        this.extendedDebug = plugin.getConfig().getBoolean("extended_debug");
    }

    public boolean getExtendedDebug() {
        return extendedDebug;
    }
}
