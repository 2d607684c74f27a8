// Stand-in for a Vault economy provider: balances kept in memory, everyone starts at 0 (stubs/: see README).
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

public class Bank implements Economy {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /**
     * Private here, while Vault's Economy declares a public has.
     */
    private boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) {
            return new EconomyResponse(0, getBalance(player));
        }
        return new EconomyResponse(amount, balances.merge(player.getUniqueId(), amount, Double::sum));
    }

    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0 || !has(player, amount)) {
            return new EconomyResponse(0, getBalance(player));
        }
        return new EconomyResponse(amount, balances.merge(player.getUniqueId(), -amount, Double::sum));
    }

    synchronized void set(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), amount);
    }
}
