/*
 * Builds the read-only Info item for the plugin's inventory GUIs, whose lore lists a player's
 * figures. Each time the item is rendered, the lore is rebuilt from the configured store: the
 * SQLite store in db when dbType is SQLite, otherwise the store in data. That keeps the numbers
 * current. Clicking the item does nothing.
 */
package com.garnorel.GUI;

import com.garnorel.RaindropQuests;

import de.studiocode.inventoryaccess.component.BaseComponentWrapper;
import de.studiocode.inventoryaccess.component.ComponentWrapper;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

public class InfoItem extends BaseItem {

    private final RaindropQuests plugin;
    /**
     * The player whose currency, balance and quest count the lore shows; it is fixed when the item
     * is created.
     */
    public Player player;

    public InfoItem(RaindropQuests plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
    }

    @Override
    public ItemProvider getItemProvider() {
        // Lines are added in a fixed order: custom currency if enabled, then the Vault balance if
        // enabled, then the quest count, which is always present. With both options off, the lore
        // has one line.
        BaseComponent[] component;
        List<ComponentWrapper> cw = new ArrayList<>();
        // The dbType match ignores case. Any value other than SQLite falls through to the data
        // store.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            if (plugin.settings.customMoney) {
                component = new ComponentBuilder(plugin.settings.customMoneyName + ": " + plugin.settings.db.getCurrency(player.getUniqueId().toString())).create();
                cw.add(new BaseComponentWrapper(component));
            }
        } else {
            if (plugin.settings.customMoney) {
                component = new ComponentBuilder(plugin.settings.customMoneyName + ": " + plugin.settings.data.getCurrency(player.getUniqueId().toString())).create();
                cw.add(new BaseComponentWrapper(component));
            }
        }
        if (plugin.settings.vault) {
            // The Vault balance is cast to int, so the fraction is cut off: a balance of 12.99
            // shows as 12 after the symbol.
            component = new ComponentBuilder("Money: " + plugin.settings.economyVaultSymbol + (int) plugin.settings.economy.getBalance(player)).create();
            cw.add(new BaseComponentWrapper(component));
        }
        // The quest count comes from the same store choice as the currency line above.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            component = new ComponentBuilder("Quests: " + plugin.settings.db.getQuests(player.getUniqueId().toString())).create();
        } else {
            component = new ComponentBuilder("Quests: " + plugin.settings.data.getQuests(player.getUniqueId().toString())).create();
        }
        cw.add(new BaseComponentWrapper(component));
        // The item uses the configured info symbol, is named Info in blue, and hides enchantment
        // and attribute tooltips.
        return new ItemBuilder(plugin.settings.info_symbol)
                .setDisplayName(new ComponentBuilder("Info").color(ChatColor.BLUE).create())
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {

    }
}
