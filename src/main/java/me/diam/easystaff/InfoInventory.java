/*
 * Builds a nine-slot chest menu that summarises one online player and keeps it read-only.
 * getInventory reads the player's health, food, saturation, flight, operator status, PermissionsEx
 * prefix, display name, UUID, game mode and IP address. It turns each reading into a renamed paper
 * item, places them in fixed slots, and puts a barrier labelled Exit Menu in the last slot. The
 * click listener recognises the menu only by its title, so any inventory whose name contains the
 * same words is locked as well.
 */
package me.diam.easystaff;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class InfoInventory implements Listener {

	/**
	 * Cancelling blocks moving or taking items in whatever slot is clicked, the exit barrier
	 * included.
	 */
	@EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
		// The title set in getInventory begins with a bold formatting code, so an exact match on
		// the plain words would fail, while contains still finds them.
		if (event.getInventory().getName().contains("Player Information")) {
			event.setCancelled(true);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static Inventory getInventory(Player player) {
		// A null holder with size 9 gives a single-row chest that belongs to no block or entity;
		// Bukkit requires the size to be a multiple of 9.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&lPlayer Information"));
		
		ArrayList<String> exitLore = new ArrayList<String>();
		
		// round keeps one decimal, so health 19.04 with max 20 is shown as Health: 19.0/20.0,
		// because formatting 20.0 gives 20, which parses back to 20.0.
		double health = EasyStaff.round(player.getHealth());
		double maxHealth = EasyStaff.round(player.getMaxHealth());
		// Food level is an int widened to double, so it always shows a trailing .0; for example,
		// 18 becomes 18.0.
		double hunger = EasyStaff.round(player.getFoodLevel());
		double saturation = EasyStaff.round(player.getSaturation());
		boolean allowFlight = player.getAllowFlight();
		boolean flying = player.isFlying();
		boolean operator = player.isOp();
		// The PermissionsEx prefix is joined to the display name before colour codes are
		// translated, so codes in either part take effect; this call needs PermissionsEx on the
		// server.
		String displayname = ChatColor.translateAlternateColorCodes('&', PermissionsEx.getUser(player).getPrefix() + player.getDisplayName());
		String uuid = player.getUniqueId().toString();
		// getHostAddress writes the connecting IP as text without a hostname lookup.
		String ip = player.getAddress().getAddress().getHostAddress();
		
		ItemStack healthItem = new ItemStack(Material.PAPER, 1);
		ItemMeta healthItemM = healthItem.getItemMeta();
		healthItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Health: &e" + health + "/" + maxHealth));
		healthItem.setItemMeta(healthItemM);
		
		ItemStack foodItem = new ItemStack(Material.PAPER, 1);
		ItemMeta foodItemM = foodItem.getItemMeta();
		foodItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Food: &e" + hunger + " &7(&e+" + saturation + " saturation&7)"));
		foodItem.setItemMeta(foodItemM);
		
		ItemStack opItem = new ItemStack(Material.PAPER, 1);
		ItemMeta opItemM = opItem.getItemMeta();
		if (operator) {
			opItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Operator: &aTrue"));
			opItem.setItemMeta(opItemM);
		} else {
			opItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Operator: &cFalse"));
			opItem.setItemMeta(opItemM);
		}
		
		ItemStack displaynameItem = new ItemStack(Material.PAPER, 1);
		ItemMeta displaynameItemM = displaynameItem.getItemMeta();
		displaynameItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7User: " + displayname));
		displaynameItem.setItemMeta(displaynameItemM);
		
		ItemStack uuidItem = new ItemStack(Material.PAPER, 1);
		ItemMeta uuidItemM = uuidItem.getItemMeta();
		uuidItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7UUID: &e" + uuid));
		uuidItem.setItemMeta(uuidItemM);
		
		ItemStack gamemodeItem = new ItemStack(Material.PAPER, 1);
		ItemMeta gamemodeItemM = gamemodeItem.getItemMeta();
		gamemodeItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Gamemode: &e" + player.getGameMode().name()));
		gamemodeItem.setItemMeta(gamemodeItemM);
		
		ItemStack ipItem = new ItemStack(Material.PAPER, 1);
		ItemMeta ipItemM = ipItem.getItemMeta();
		ipItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7IP Address: &e" + ip));
		ipItem.setItemMeta(ipItemM);
		
		ItemStack flightItem = new ItemStack(Material.PAPER, 1);
		ItemMeta flightItemM = flightItem.getItemMeta();
		// Flight has three states: not allowed, allowed and flying, and allowed but not flying;
		// isFlying is shown only when flight is allowed.
		if (allowFlight) {
			if (flying) {
				flightItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Flight: &aTrue &7(&aFlying&7)"));
				flightItem.setItemMeta(flightItemM);
			} else {
				flightItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Flight: &aTrue &7(&cNot flying&7)"));
				flightItem.setItemMeta(flightItemM);
			}
		} else {
			flightItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&7Flight: &cFalse"));
			flightItem.setItemMeta(flightItemM);
		}
		
		ItemStack exit = new ItemStack(Material.BARRIER, 1);
		ItemMeta exitM = exit.getItemMeta();
		exitM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c&nExit Menu"));
		exitLore.clear();
		exitLore.add(ChatColor.translateAlternateColorCodes('&', "&7Click to close menu."));
		exitM.setLore(exitLore);
		exit.setItemMeta(exitM);
		
		// Slots run 0 to 8 from left to right: name, health, food, game mode, flight, operator,
		// IP, UUID and exit. The UUID and IP calls are written out of order but land in slots 7
		// and 6.
		inv.setItem(0, displaynameItem);
		inv.setItem(1, healthItem);
		inv.setItem(2, foodItem);
		inv.setItem(3, gamemodeItem);
		inv.setItem(4, flightItem);
		inv.setItem(5, opItem);
		inv.setItem(7, uuidItem);
		inv.setItem(6, ipItem);
		inv.setItem(8, exit);
		
		return inv;
	}
	
}
