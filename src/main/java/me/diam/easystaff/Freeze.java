/*
 * Toggles a freeze on an online player. The /freeze executor adds or removes the target's UUID in
 * the static frozenPlayers list, and the move listener cancels every movement event for a player
 * in that list. The executor checks in order that the sender is a player, holds easystaff.freeze,
 * named a target, that the target is online, and that the target lacks easystaff.nofreeze;
 * unfreezing also needs easystaff.unfreeze. Message texts come from config keys read through
 * EasyStaff.getConfigString.
 */
package me.diam.easystaff;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Freeze implements CommandExecutor, Listener {

	/**
	 * Static because the executor and the listener are different instances that must see the same
	 * list. It holds UUIDs, so a frozen player stays frozen after logging back in.
	 */
	public static ArrayList<UUID> frozenPlayers = new ArrayList<UUID>();
	
	/**
	 * HIGHEST runs after the LOWEST through HIGH handlers, so only MONITOR handlers see the event
	 * after this cancel.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onMove(PlayerMoveEvent e) {
		// contains is a linear scan over the frozen list and runs on every move event.
		if (frozenPlayers.contains(e.getPlayer().getUniqueId())) {
			e.setCancelled(true);
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// /freeze
		if (cmd.getName().equalsIgnoreCase("freeze")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] " + EasyStaff.getConfigString("messages.no-permission")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] &cSorry, this command is restricted to players."));
				return true;
			} else {
				Player p = (Player) sender;
				
				// A player with easystaff.freeze but not easystaff.unfreeze can freeze a target,
				// but gets the no-permission message when trying to release them.
				if (!(p.hasPermission("easystaff.freeze"))) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.no-permission")));
					return true;
				}
				
				if (args.length < 1) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.specify-player")));
					return true;
				}
				
				// Only the first argument is used, and Bukkit.getPlayer resolves online players
				// only, so an offline name falls to the not-found branch.
				Player target = Bukkit.getPlayer(args[0]);
				
				if (target == null) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.player-not-found")));
					return true;
				} else {
					// The exemption is checked before the toggle, so a frozen player who later
					// gains easystaff.nofreeze can no longer be unfrozen by this command.
					if (target.hasPermission("easystaff.nofreeze")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.cannot-freeze")));
						return true;
					}
					
					// The same command toggles: a target already in the list is removed, and any
					// other target is added.
					if (frozenPlayers.contains(target.getUniqueId())) {
						if (!(p.hasPermission("easystaff.unfreeze"))) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.no-permission")));
							return true;
						} else {
							frozenPlayers.remove(target.getUniqueId());
							// Messages to the target carry no prefix; {player} in the sender's
							// message is replaced with the target's name.
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("messages.you-have-been-unfrozen")));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.successfully-unfrozen").replace("{player}", target.getName())));
							return true;
						}
					} else {
						frozenPlayers.add(target.getUniqueId());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.successfully-frozen").replace("{player}", target.getName())));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("messages.you-have-been-frozen")));
						// After freezing, the target also receives the configured screenshare-link
						// text.
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("messages.screenshare-link")));
						return true;
					}
				}
				
			}
		}
		// Returning true for any command name suppresses the usage text.
		return true;
	}
	
}
