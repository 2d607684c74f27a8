/*
 * Routes the plugin's command. With no arguments a player gets the main menu. A first argument
 * matching a registered subcommand name, case ignored, runs that subcommand. Anything else lists
 * every subcommand's syntax and description, and so does a bare command from the console.
 */
package com.garnorel.Commands;

import com.garnorel.Commands.Web.Open;
import com.garnorel.GUI.MainGUI;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class CommandManager implements CommandExecutor {

    private final RaindropQuests plugin;
    private final List<SubCommand> subCommands = new ArrayList<>();

    public CommandManager(RaindropQuests plugin) {
        this.plugin = plugin;
        subCommands.add(new Open(plugin));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        if (args.length == 0 && sender instanceof Player player) {
            new MainGUI(plugin).createMainGUI(player);
            return true;
        }
        if (args.length > 0) {
            for (SubCommand subCommand : subCommands) {
                if (args[0].equalsIgnoreCase(subCommand.getName())) {
                    // Players get the Player overload and any other sender gets the CommandSender
                    // overload.
                    if (sender instanceof Player player) {
                        subCommand.perform(player, args);
                    } else {
                        subCommand.perform(sender, args);
                    }
                    return true;
                }
            }
        }
        for (SubCommand subCommand : subCommands) {
            sender.sendMessage(subCommand.getSyntax() + " - " + subCommand.getDescription());
        }
        // Returning true, even for the usage list, keeps Bukkit from also printing the usage text
        // from plugin.yml.
        return true;
    }
}
