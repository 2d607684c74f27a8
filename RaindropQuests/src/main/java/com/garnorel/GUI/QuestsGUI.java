/*
 * Opens a scrolling menu that lists every configured quest, one item each in settings.quests
 * order, above a bottom row holding a button back to the main menu.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.Quests.Quest;
import com.garnorel.RaindropQuests;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.builder.GUIBuilder;
import de.studiocode.invui.gui.builder.guitype.GUIType;
import de.studiocode.invui.gui.structure.Markers;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.SimpleItem;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class QuestsGUI {

    private final RaindropQuests plugin;

    public QuestsGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createQuestsGUI(Player player) {
        // QuestHandler reads the clicked raw slot as the quest index: quests fill slots 0..n-1
        List<Item> questItems = new ArrayList<>();
        for (Quest quest : plugin.settings.quests) {
            questItems.add(new QuestItem(plugin, quest));
        }
        // Rounds the quest count up to whole rows of nine, with at least one row: 0 quests give 1
        // row, 9 give 1 and 10 give 2.
        int rows = Math.max(1, (questItems.size() + 8) / 9);
        String[] structure = new String[rows + 1];
        for (int i = 0; i < rows; i++) {
            structure[i] = "x x x x x x x x x";
        }
        // The last row puts the back button at the far left and fills the other eight slots with
        // border panes.
        structure[rows] = "r # # # # # # # #";
        Item border = new SimpleItem(
                new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                        .setDisplayName("§r"));
        // There is one list row for every nine quests, so the whole list fits without scrolling.
        GUI gui = new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure(structure)
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(questItems)
                .build();
        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Quests").name, gui).show();
    }
}
