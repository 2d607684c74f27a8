// Stand-in for InvUI's ItemBuilder (stubs/: see README).
package de.studiocode.invui.item.builder;

import de.studiocode.inventoryaccess.component.ComponentWrapper;
import de.studiocode.invui.item.ItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder implements ItemProvider {
    private final ItemStack stack;
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        stack = new ItemStack(material);
        meta = stack.getItemMeta();
    }

    public ItemBuilder setDisplayName(String displayName) {
        meta.setDisplayName(displayName);
        return this;
    }

    public ItemBuilder setDisplayName(BaseComponent... displayName) {
        // The components are flattened to legacy colour codes here, whereas InvUI keeps them as
        // components and writes them to the item's name.
        meta.setDisplayName(TextComponent.toLegacyText(displayName));
        return this;
    }

    public ItemBuilder setLore(List<ComponentWrapper> lore) {
        meta.setLore(lore.stream().map(ComponentWrapper::toLegacyText).toList());
        return this;
    }

    public ItemBuilder addLoreLines(String... lines) {
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.addAll(Arrays.asList(lines));
        meta.setLore(lore);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags) {
        meta.addItemFlags(flags);
        return this;
    }

    public ItemBuilder addEnchantment(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        meta.addEnchant(enchantment, level, ignoreLevelRestriction);
        return this;
    }

    @Override
    public ItemStack get() {
        ItemStack item = stack.clone();
        item.setItemMeta(meta);
        return item;
    }
}
