/*
 * Message variant that also holds a list of mob names, stored as given, beside the inherited texts
 * and flags.
 */
package com.garnorel.Messages;

import java.util.List;
import java.util.Map;

public class MobKillMessage extends Message {

    private final List<String> mobs;

    public MobKillMessage(Map<String, String> messages, boolean discord, boolean logger, boolean broadcast, boolean player, List<String> mobs) {
        super(messages, discord, logger, broadcast, player);
        this.mobs = mobs;
    }

    public List<String> getMobs() {
        return mobs;
    }
}
