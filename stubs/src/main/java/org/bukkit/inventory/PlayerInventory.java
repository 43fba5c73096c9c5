// Stand-in for Bukkit's PlayerInventory (see README.md): 36 slots, the first one in the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];

	public ItemStack getItemInMainHand() {
		return contents[0] != null ? contents[0] : new ItemStack(Material.AIR, 0);
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
			}
		}
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}
}
