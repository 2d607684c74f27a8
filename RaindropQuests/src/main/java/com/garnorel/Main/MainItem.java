/*
 * Menu button built from a MenuEntry: it shows the entry's material and name. A click opens the
 * menu named by the entry's key.
 */
package com.garnorel.Main;

import com.garnorel.GUI.MainGUI;
import com.garnorel.GUI.PassivesGUI;
import com.garnorel.GUI.QuestsGUI;
import com.garnorel.RaindropQuests;

import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

public class MainItem extends BaseItem {

    private final RaindropQuests plugin;
    private final MenuEntry entry;

    public MainItem(RaindropQuests plugin, MenuEntry entry) {
        this.plugin = plugin;
        this.entry = entry;
    }

    @Override
    public ItemProvider getItemProvider() {
        return new ItemBuilder(entry.material).setDisplayName(entry.name);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Only the keys Main, Passives and Quests do anything, matched case-sensitively. Any other
        // key makes the click do nothing.
        switch (entry.key) {
            case "Main" -> new MainGUI(plugin).createMainGUI(player);
            case "Passives" -> new PassivesGUI(plugin).createPassivesGUI(player);
            case "Quests" -> new QuestsGUI(plugin).createQuestsGUI(player);
        }
    }
}
