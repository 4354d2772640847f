package org.bukkit;

/**
 * Stand-in for Bukkit's materials: only those the plug-in uses.
 */
public enum Material {
	PAPER, BARRIER
}
