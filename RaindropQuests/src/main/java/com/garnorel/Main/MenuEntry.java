/*
 * Fixed description of a menu button: the key MainItem switches on, the display name (also used as
 * a window title) and the icon.
 */
package com.garnorel.Main;

import org.bukkit.Material;

public class MenuEntry {

    public final String key;
    public final String name;
    public final Material material;

    public MenuEntry(String key, String name, Material material) {
        this.key = key;
        this.name = name;
        this.material = material;
    }
}
