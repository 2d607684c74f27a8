/*
 * Shows one quest as a menu item whose lore lists its requirements, rewards and cooldown. A click
 * hands the quest to QuestHandler, which takes the SQLite or the MySQL path depending on the
 * configured database type.
 */
package com.garnorel.GUI;

import com.garnorel.Handlers.QuestHandler;
import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.jetbrains.annotations.NotNull;

public class QuestItem extends BaseItem {

    private final RaindropQuests plugin;
    private final Quest quest;

    public QuestItem(RaindropQuests plugin, Quest quest) {
        this.plugin = plugin;
        this.quest = quest;
    }

    @Override
    public ItemProvider getItemProvider() {
        // The TreeMaps print in their toString form with keys in sorted order, e.g. {DIAMOND=5,
        // IRON_INGOT=2}.
        return new ItemBuilder(quest.getMaterial())
                .setDisplayName(quest.getName())
                .addLoreLines("Requires: " + quest.getRequirements(),
                        "Rewards: " + quest.getRewards(),
                        "Cool down: " + quest.getCoolDown() + " seconds");
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        // Any dbType other than SQLite, in any letter case, takes the MySQL path, the same test
        // onEnable uses to pick the backend.
        if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
            new QuestHandler().handleQuestSQLite(plugin, event, player, quest);
        } else {
            new QuestHandler().handleQuestMySQL(plugin, event, player, quest);
        }
    }
}
