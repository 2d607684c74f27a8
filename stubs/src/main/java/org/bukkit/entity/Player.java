// Stand-in for Bukkit's Player: an online player of the console (stubs/: see README).
package org.bukkit.entity;

import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements HumanEntity, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;
    private final Set<String> permissions = new ConcurrentSkipListSet<>(String.CASE_INSENSITIVE_ORDER);
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    private int level;
    private SimpleWindow openWindow;

    public Player(String name, String ip) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.address = new InetSocketAddress(ip, 25565);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are stripped and the line goes to the server's output rather than to a
        // client.
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names added through addPermission count here, whereas Bukkit also grants
        // permissions by their defaults and by operator status.
        return permissions.contains(permission);
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        Set<PermissionAttachmentInfo> infos = new LinkedHashSet<>();
        permissions.forEach(p -> infos.add(new PermissionAttachmentInfo(p, true)));
        return infos;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    // Replaces an effect of the same type.
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        // Effects here never expire, whereas in Bukkit they are removed once their duration runs
        // out.
        return new ArrayList<>(effects.values());
    }

    // The rest is the stand-in's own: the console and InvUI use it.

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public SimpleWindow getOpenWindow() {
        return openWindow;
    }

    public void setOpenWindow(SimpleWindow window) {
        this.openWindow = window;
    }
}
