// Stand-in for Vault's EconomyResponse (stubs/: see README).
package net.milkbowl.vault.economy;

/**
 * Unlike Vault's response, this stub has no response type or error message, so success cannot be
 * checked.
 */
public class EconomyResponse {
    public final double amount;
    public final double balance;

    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
