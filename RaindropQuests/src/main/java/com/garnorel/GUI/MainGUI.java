/*
 * Builds and opens the one-row main menu, with black glass borders around three buttons: quests in
 * slot 2, player info in slot 4 and passives in slot 6. The two menu buttons and the window title
 * come from settings.mainGUIMap under the keys "Quests", "Passives" and "Main", so each key must
 * be present.
 */
package com.garnorel.GUI;

import com.garnorel.Main.MainItem;
import com.garnorel.RaindropQuests;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.builder.GUIBuilder;
import de.studiocode.invui.gui.builder.guitype.GUIType;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.SimpleItem;
import de.studiocode.invui.window.impl.single.SimpleWindow;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class MainGUI {

    private final RaindropQuests plugin;

    public MainGUI(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public void createMainGUI(Player player) {
        // The name "§r" only resets formatting, so the pane shows a blank name instead of its item
        // name.
        Item border = new SimpleItem(
                new ItemBuilder(Material.BLACK_STAINED_GLASS_PANE)
                        .setDisplayName("§r"));
        GUI gui = new GUIBuilder<>(GUIType.NORMAL)
                .setStructure("# # q # i # p # #")
                .addIngredient('#', border)
                .addIngredient('i', new InfoItem(plugin, player))
                .addIngredient('q', new MainItem(plugin, plugin.settings.mainGUIMap.get("Quests")))
                .addIngredient('p', new MainItem(plugin, plugin.settings.mainGUIMap.get("Passives")))
                .build();
        new SimpleWindow(player, plugin.settings.mainGUIMap.get("Main").name, gui).show();
    }
}
