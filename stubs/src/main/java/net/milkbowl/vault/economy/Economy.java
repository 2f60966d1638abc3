/* Stand-in for Vault's economy service, written from what PaintWar calls: balances kept in memory. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String player) {
		Double b = balances.get(player.toLowerCase());
		return b == null ? 0 : b;
	}

	/**
	 * Returns nothing here, unlike Vault, which returns an EconomyResponse.
	 */
	public void depositPlayer(String player, double amount) {
		balances.put(player.toLowerCase(), getBalance(player) + amount);
	}
}
