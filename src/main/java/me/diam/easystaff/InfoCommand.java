/*
 * Handles /info by running the same sender, permission, argument and online-target checks as
 * /freeze. It then opens the read-only Player Information menu that InfoInventory builds for the
 * named player. A target who holds easystaff.hideinfo is refused with the info-hidden message.
 */
package me.diam.easystaff;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand implements CommandExecutor {
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("info")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] " + EasyStaff.getConfigString("messages.no-permission")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] &cSorry, this command is restricted to players."));
				return true;
			} else {
				Player p = (Player) sender;
				
				if (!(p.hasPermission("easystaff.info"))) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.no-permission")));
					return true;
				}
				
				if (args.length < 1) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.specify-player")));
					return true;
				}
				
				// Only the first argument is read, and extra words are ignored; Bukkit.getPlayer
				// resolves online players only.
				Player target = Bukkit.getPlayer(args[0]);
				
				if (target == null) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.player-not-found")));
					return true;
				} else {
					if (target.hasPermission("easystaff.hideinfo")) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.info-hidden")));
						return true;
					}
					
					// The chat line is sent before the menu opens; the menu is a snapshot built at
					// this moment and its items are not updated while it stays open.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " Displaying information of player &b" + target.getName() + "&e."));
					p.openInventory(InfoInventory.getInventory(target));
				}
				
			}
		}
		return true;
	}

}
