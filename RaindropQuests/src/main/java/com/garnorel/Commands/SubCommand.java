/*
 * Contract for subcommands: a name matched against the first argument, help text, and perform
 * overloads for players and for other senders.
 */
package com.garnorel.Commands;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SubCommand {

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract void perform(Player player, String[] args);

    public abstract void perform(CommandSender sender, String[] args);
}
