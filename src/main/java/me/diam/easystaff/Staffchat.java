/*
 * Relays a message from a player with easystaff.staffchat to every online player who has that
 * permission. The arguments are joined into one text and placed in the configured staffchat.format
 * template, along with the sender's PermissionsEx prefix and name. Each recipient gets the
 * configured staffchat.prefix, a space, then that line.
 */
package me.diam.easystaff;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Staffchat implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// /staffchat
		if (cmd.getName().equalsIgnoreCase("staffchat")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] " + EasyStaff.getConfigString("messages.no-permission")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] &cSorry, this command is restricted to players."));
				return true;
			} else {
				Player p = (Player) sender;
				
				if (!(p.hasPermission("easystaff.staffchat"))) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.no-permission")));
					return true;
				}
				
				if (args.length < 1) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.specify-message")));
					return true;
				}
				
				StringBuilder sb = new StringBuilder();
				
				// Each word gets a trailing space, so the joined text ends with one; for example,
				// args [hi, all] give "hi all ".
				for (int i = 0; i < args.length; i++) {
					sb.append(args[i]).append(" ");
				}
				
				String userMessage = sb.toString();
				
				String prefix = PermissionsEx.getUser(p).getPrefix();
				// Colour codes in the template and in the PermissionsEx prefix are translated, but
				// the sender's own text is inserted afterwards untranslated, so any & codes they
				// type stay literal.
				String message = colorize(EasyStaff.getConfigString("staffchat.format"));
				String finalmessage = message
				        .replace("{prefix}", colorize(prefix))
				        .replace("{player}", p.getName())
				        .replace("{message}", userMessage);
				
				// The sender must hold the permission to reach this point, so they also receive
				// their own message.
				for (Player all : Bukkit.getServer().getOnlinePlayers()) {
					if (all.hasPermission("easystaff.staffchat")) {
						all.sendMessage(colorize(EasyStaff.getConfigString("staffchat.prefix")) + " " + finalmessage);
					}
				}
				
			}
		}
		return true;
	}
	
	private static String colorize(final String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
}
