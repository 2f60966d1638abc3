/* Stand-in for the Bukkit API (1.6 era), written from what PaintWar calls; not the real server. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/** 36 slots (the first is the one in hand) and 4 armour slots; stacks hold 64. */
public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = Arrays.copyOf(items, 36);
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = Arrays.copyOf(items, 4);
	}

	public void clear() {
		contents = new ItemStack[36];
	}

	public ItemStack getItemInHand() {
		// The hand is always slot 0 here, unlike Bukkit's held hotbar slot.
		return contents[0];
	}

	public void setItemInHand(ItemStack item) {
		contents[0] = item;
	}

	public int firstEmpty() {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Fills matching stacks first, then empty slots; returns what did not fit. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			int amount = items[n].getAmount();
			for (int i = 0; i < contents.length && amount > 0; i++) {
				if (items[n].isSimilar(contents[i]) && contents[i].getAmount() < 64) {
					// Every stack caps at 64 here, unlike Bukkit's limit for each material.
					int add = Math.min(amount, 64 - contents[i].getAmount());
					contents[i].setAmount(contents[i].getAmount() + add);
					amount -= add;
				}
			}
			for (int i = firstEmpty(); i >= 0 && amount > 0; i = firstEmpty()) {
				contents[i] = items[n].clone();
				contents[i].setAmount(Math.min(amount, 64));
				amount -= contents[i].getAmount();
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}
}
