// Stand-in for InvUI's GUIBuilder: structure rows, ingredients, item-list markers (stubs/: see README).
package de.studiocode.invui.gui.builder;

import de.studiocode.invui.gui.GUI;
import de.studiocode.invui.gui.builder.guitype.GUIType;
import de.studiocode.invui.gui.impl.ScrollGUI;
import de.studiocode.invui.gui.structure.Markers;
import de.studiocode.invui.item.Item;
import de.studiocode.invui.item.impl.controlitem.ScrollItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GUIBuilder<G extends GUI> {
    private final Map<Character, Object> ingredients = new HashMap<>();
    private String structure = "";
    private int width = 9;
    private List<Item> items = List.of();

    /**
     * The type argument is ignored, so build always makes a ScrollGUI, even for GUIType.NORMAL,
     * where InvUI builds a plain GUI without an item list.
     */
    public GUIBuilder(GUIType<G> type) {
    }

    // Rows of characters separated by spaces; '.' or a character without ingredient is an empty slot.
    public GUIBuilder<G> setStructure(String... rows) {
        width = rows[0].replace(" ", "").length();
        structure = String.join("", rows).replace(" ", "");
        return this;
    }

    public GUIBuilder<G> addIngredient(char key, Item item) {
        ingredients.put(key, item);
        return this;
    }

    public GUIBuilder<G> addIngredient(char key, Markers marker) {
        ingredients.put(key, marker);
        return this;
    }

    public GUIBuilder<G> setItems(List<Item> items) {
        this.items = new ArrayList<>(items);
        return this;
    }

    @SuppressWarnings("unchecked")
    public G build() {
        Item[] fixed = new Item[structure.length()];
        List<Integer> list = new ArrayList<>();
        for (int slot = 0; slot < fixed.length; slot++) {
            Object ingredient = ingredients.get(structure.charAt(slot));
            if (ingredient instanceof Item item) {
                fixed[slot] = item;
            } else if (ingredient instanceof Markers) {
                list.add(slot);
            }
        }
        // A line is a row of the marker slots; the list fills them line by line.
        int lineLength = list.isEmpty() ? 0 : (int) list.stream().filter(s -> s / width == list.get(0) / width).count();
        ScrollGUI gui = new ScrollGUI(fixed, list.stream().mapToInt(Integer::intValue).toArray(), lineLength, items);
        for (Item item : fixed) {
            if (item instanceof ScrollItem scrollItem) {
                scrollItem.setGui(gui);
            }
        }
        return (G) gui;
    }
}
