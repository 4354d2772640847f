package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemStack: a material and its display meta; the amount is not kept.
 */
public class ItemStack {

	private final Material material;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material material, int amount) {
		this.material = material;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return material + " " + meta;
	}

}
