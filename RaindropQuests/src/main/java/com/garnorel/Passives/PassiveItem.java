/*
 * Menu toggle for one passive. It shows the material of the passive's first item name, or a book
 * when there is none or the name is unknown, with its cooldown and costs, and it glows while
 * enchanted is true. Each click writes the flipped 0/1 value to the passive's column in the main
 * table, then redraws. enchanted starts false, so whoever builds the item must set it from the
 * stored value, or the first click writes 1 whatever is stored.
 */
package com.garnorel.Passives;

import com.garnorel.RaindropQuests;

import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.BaseItem;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.jetbrains.annotations.NotNull;

public class PassiveItem extends BaseItem {

    private final RaindropQuests plugin;
    public final Passive passive;
    public boolean enchanted;

    public PassiveItem(RaindropQuests plugin, Passive passive) {
        this.plugin = plugin;
        this.passive = passive;
    }

    public int getIndex() {
        // Position of this passive in settings.passiveNames, or -1 if the name is not there.
        return plugin.settings.passiveNames.indexOf(passive.name());
    }

    @Override
    public ItemProvider getItemProvider() {
        Material material = passive.itemNames().isEmpty() ? null : Material.getMaterial(passive.itemNames().get(0));
        ItemBuilder builder = new ItemBuilder(material == null ? Material.BOOK : material)
                .setDisplayName(passive.name())
                .addLoreLines("Cool down: " + passive.coolDown() + " seconds",
                        "Cost: " + plugin.settings.economyVaultSymbol + passive.cost().getOrDefault("Vault", 0)
                                + ", " + passive.currency() + " " + plugin.settings.customMoneyName)
                .addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        if (enchanted) {
            // The Unbreaking enchantment is hidden and serves only to add the glint.
            builder.addEnchantment(Enchantment.DURABILITY, 1, true).addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        return builder;
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent event) {
        int newValue = enchanted ? 0 : 1;
        plugin.dbInterface2.setIntValue(plugin.dbInterface2.getMain(), passive.name().toLowerCase(), "uuid", player.getUniqueId().toString(), newValue);
        enchanted = !enchanted;
        notifyWindows();
    }
}
