/*
 * Opens a scrollable inventory window that lists every configured passive for a player. Before
 * showing them, each passive is marked enchanted when the player's stored status is 1. The list is
 * then sorted by its index. The window has scroll buttons, a border and a button back to the Main
 * GUI.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.Passives.PassiveItem;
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
import java.util.Comparator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PassivesGUI {

    private final RaindropQuests plugin;

    public PassivesGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createPassivesGUI(Player player) {
        // The new list copies only references. The enchanted flags set below are therefore written
        // on the shared PassiveItem objects in settings.passiveItems, and they are overwritten
        // each time a player opens this GUI.
        List<PassiveItem> passiveItems = new ArrayList<>(plugin.settings.passiveItems.values());
        for (PassiveItem passiveItem : passiveItems) {
            if (plugin.settings.dbType.equalsIgnoreCase("SQLite")) {
                // Only a stored status of exactly 1 counts as enabled. Any other value, such as 0,
                // shows the item unenchanted.
                passiveItem.enchanted = plugin.settings.db.getPassiveStatus(player, passiveItem.passive.name()) == 1;
            } else {
                passiveItem.enchanted = plugin.settings.data.getPassiveStatus(player, passiveItem.passive.name()) == 1;
            }
        }
        // Sorting by getIndex fixes the display order, because the values of the map come in no
        // guaranteed order.
        passiveItems.sort(Comparator.comparing(PassiveItem::getIndex));
        Item border = new SimpleItem(
                new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                        .setDisplayName("§r"));
        // There are five rows of eight x slots, so 40 passives are visible at once. The right
        // column holds scroll up in row two and scroll down in row five, with border panes
        // elsewhere. The bottom row is border except for the Main button in its left corner.
        GUI gui = new GUIBuilder<>(GUIType.SCROLL_ITEMS)
                .setStructure("x x x x x x x x #",
                        "x x x x x x x x u",
                        "x x x x x x x x #",
                        "x x x x x x x x #",
                        "x x x x x x x x d",
                        "r # # # # # # # #")
                .addIngredient('x', Markers.ITEM_LIST_SLOT_HORIZONTAL)
                .addIngredient('#', border)
                .addIngredient('u', new ScrollUpItem())
                .addIngredient('d', new ScrollDownItem())
                .addIngredient('r', new MainItem(plugin, plugin.settings.mainGUIMap.get("Main")))
                .setItems(new ArrayList<>(passiveItems))
                .build();
        // The window title is the name of the Passives entry in mainGUIMap. The lookup has no null
        // check, so that entry must exist.
        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Passives").name, gui).show();
    }
}
