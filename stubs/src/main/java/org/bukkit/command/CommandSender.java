// Stand-in for Bukkit's CommandSender (stubs/: see README).
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String permission);

    default Spigot spigot() {
        return new Spigot(this);
    }

    // Components are sent as their plain text; a part that opens a URL adds " <URL>".
    class Spigot {
        private final CommandSender sender;

        public Spigot(CommandSender sender) {
            this.sender = sender;
        }

        public void sendMessage(BaseComponent component) {
            sendMessage(new BaseComponent[] {component});
        }

        /**
         * Bukkit sends components with their formatting and live click actions, whereas this stub
         * flattens them into one plain string.
         */
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            for (BaseComponent component : components) {
                text.append(component.toPlainText());
                ClickEvent click = component.getClickEvent();
                if (click != null && click.getAction() == ClickEvent.Action.OPEN_URL) {
                    text.append(" <").append(click.getValue()).append('>');
                }
            }
            sender.sendMessage(text.toString());
        }
    }
}
