package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for Bukkit's Player. Its state is in public fields, set by the console's join line or a
 * test.
 */
public class Player extends CommandSender {

	public final Set<String> permissions = new HashSet<String>();
	public boolean op, allowFlight, flying;
	public double health = 20, maxHealth = 20;
	public int foodLevel = 20;
	public float saturation = 5;
	public GameMode gameMode = GameMode.SURVIVAL;
	private Inventory openInventory;

	public Player(String name) {
		super(name);
	}

	/**
	 * An op holds every permission but those denied with a leading minus, as in PermissionsEx.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission) || op && !permissions.contains("-" + permission);
	}

	public boolean isOp() {
		return op;
	}

	public String getDisplayName() {
		return getName();
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public float getSaturation() {
		return saturation;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * The UUID an offline-mode server gives this name.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		Bukkit.getServer().print(getName() + " opens " + inventory);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

}
