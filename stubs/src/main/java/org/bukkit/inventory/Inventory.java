package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's Inventory: a titled row of slots. It prints as its title and then one
 * line a filled slot.
 */
public class Inventory {

	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				sb.append("\n  ").append(i).append(": ").append(items[i]);
			}
		}
		return sb.toString();
	}

}
