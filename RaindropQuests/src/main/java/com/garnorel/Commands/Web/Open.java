/*
 * Sends a player a clickable chat message that opens the web GUI in a browser, and writes that
 * player's permissions to the server log each time it runs.
 */
package com.garnorel.Commands.Web;

import com.garnorel.Commands.SubCommand;
import com.garnorel.RaindropQuests;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Open extends SubCommand {

    private final RaindropQuests plugin;

    public Open(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "open";
    }

    @Override
    public String getDescription() {
        return "Start the web GUI";
    }

    @Override
    public String getSyntax() {
        // The usage text is the configured command prefix followed by the word Open.
        return "/" + plugin.settings.prefix + " Open";
    }

    @Override
    public void perform(@NotNull Player player, String[] args) {
        TextComponent t = new TextComponent("Open the Web GUI");
        t.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "http://" + plugin.settings.webAddress + ":8080/index.html"));
        t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new Text("Open the External Web GUI")));
        player.spigot().sendMessage(t);
        // Logs, as one string, whatever getPermissions returns for this player.
        plugin.getLogger().info(plugin.settings.ranks.lpm.getPermissions(player).toString());
    }
    @Override
    public void perform(CommandSender sender, String[] args) {

    }
}
