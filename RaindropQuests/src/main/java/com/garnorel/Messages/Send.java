/*
 * Delivers one message to any mix of four channels: the player, a server broadcast, the plugin log
 * and a Discord webhook. %player% is replaced first, so every channel gets the same text. The
 * category overload looks the webhook up in settings.discords, and a missing or empty webhook
 * skips Discord without notice. The webhook POST runs on the calling thread and waits for the
 * reply.
 */
package com.garnorel.Messages;

import com.garnorel.RaindropQuests;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Send {

    private final RaindropQuests plugin;

    public Send(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void sendMessage(Player player, String category, String message, boolean discord, boolean logger, boolean broadcast, boolean toPlayer) {
        sendMessage(player, message, discord, logger, broadcast, toPlayer, plugin.settings.discords.get(category));
    }

    public void sendMessage(Player player, String message, boolean discord, boolean logger, boolean broadcast, boolean toPlayer, String webhook) {
        // The player is used here even when toPlayer is false, so it must never be null.
        message = plugin.misc.getPlayerForMessage(message, player);
        if (toPlayer) {
            player.sendMessage(message);
        }
        if (broadcast) {
            Bukkit.broadcastMessage(message);
        }
        if (logger) {
            plugin.getLogger().info(message);
        }
        if (discord && webhook != null && !webhook.isEmpty()) {
            sendDiscord(webhook, message);
        }
    }

    private void sendDiscord(String webhook, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("content", message);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(webhook).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code makes the request complete before disconnect.
            conn.getResponseCode();
        } catch (IOException e) {
            // Failures are only logged. The other channels have already been sent by this point.
            plugin.getLogger().warning("Discord webhook failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
