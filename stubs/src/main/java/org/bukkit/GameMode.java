package org.bukkit;

/**
 * Stand-in for Bukkit's game modes: only the one a joining player has.
 */
public enum GameMode {
	SURVIVAL
}
