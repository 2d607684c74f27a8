// Stand-in for InvUI's SimpleWindow: shown, it becomes the player's open window (stubs/: see README).
package de.studiocode.invui.window.impl.single;

import de.studiocode.invui.gui.GUI;

import org.bukkit.entity.Player;

public class SimpleWindow {
    private final Player player;
    private final String title;
    private final GUI gui;

    public SimpleWindow(Player player, String title, GUI gui) {
        this.player = player;
        this.title = title;
        this.gui = gui;
    }

    public void show() {
        player.setOpenWindow(this);
    }

    public String getTitle() {
        return title;
    }

    public GUI getGui() {
        return gui;
    }
}
