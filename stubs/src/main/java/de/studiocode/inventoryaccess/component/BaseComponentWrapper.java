// Stand-in for InventoryAccess's BaseComponentWrapper (stubs/: see README).
package de.studiocode.inventoryaccess.component;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class BaseComponentWrapper implements ComponentWrapper {
    private final BaseComponent[] components;

    public BaseComponentWrapper(BaseComponent[] components) {
        this.components = components;
    }

    @Override
    public String toLegacyText() {
        return TextComponent.toLegacyText(components);
    }
}
