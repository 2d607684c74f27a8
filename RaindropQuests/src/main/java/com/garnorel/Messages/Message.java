/*
 * Carries a set of message texts keyed by string. It also holds four flags named like
 * Send.sendMessage's channel switches: Discord, logger, broadcast and player. The map is stored
 * and returned as given.
 */
package com.garnorel.Messages;

import java.util.Map;

public class Message {

    private final Map<String, String> messages;
    private final boolean discord;
    private final boolean logger;
    private final boolean broadcast;
    private final boolean player;

    public Message(Map<String, String> messages, boolean discord, boolean logger, boolean broadcast, boolean player) {
        this.messages = messages;
        this.discord = discord;
        this.logger = logger;
        this.broadcast = broadcast;
        this.player = player;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public boolean getDiscord() {
        return discord;
    }

    public boolean getLogger() {
        return logger;
    }

    public boolean getBroadcast() {
        return broadcast;
    }

    public boolean getPlayer() {
        return player;
    }
}
