// Stand-in for Bukkit's PlayerInventory: 36 slots, stacks of up to 64 (stubs/: see README).
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
    /**
     * There are 36 slots here; Bukkit's player contents also hold the armor and off-hand slots.
     */
    private final ItemStack[] slots = new ItemStack[36];

    public synchronized boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack slot : slots) {
            if (item != null && item.isSimilar(slot)) {
                found += slot.getAmount();
            }
        }
        return item != null && found >= amount;
    }

    // Fills similar stacks first, then empty slots; returns what did not fit, by argument index.
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < slots.length && rest > 0; s++) {
                    if (pass == 0 ? !items[i].isSimilar(slots[s]) : slots[s] != null) {
                        continue;
                    }
                    if (slots[s] == null) {
                        slots[s] = items[i].clone();
                        slots[s].setAmount(0);
                    }
                    // Every stack caps at 64 here; Bukkit caps at the material's own maximum stack
                    // size, such as 16 or 1.
                    int put = Math.max(0, Math.min(rest, 64 - slots[s].getAmount()));
                    slots[s].setAmount(slots[s].getAmount() + put);
                    rest -= put;
                }
            }
            putLeft(left, i, items[i], rest);
        }
        return left;
    }

    // Returns what could not be removed, by argument index.
    public synchronized HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            for (int s = 0; s < slots.length && rest > 0; s++) {
                if (items[i].isSimilar(slots[s])) {
                    int take = Math.min(rest, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - take);
                    rest -= take;
                    if (slots[s].getAmount() == 0) {
                        slots[s] = null;
                    }
                }
            }
            putLeft(left, i, items[i], rest);
        }
        return left;
    }

    public synchronized ItemStack[] getContents() {
        return slots.clone();
    }

    private static void putLeft(HashMap<Integer, ItemStack> left, int index, ItemStack item, int rest) {
        if (rest > 0) {
            ItemStack copy = item.clone();
            copy.setAmount(rest);
            left.put(index, copy);
        }
    }
}
