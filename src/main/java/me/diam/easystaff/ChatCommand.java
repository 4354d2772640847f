package me.diam.easystaff;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Mutes or unmutes the chat; this class is both the /chat executor and the chat listener.
 */
public class ChatCommand implements CommandExecutor, Listener {

	/**
	 * Static because the executor and the listener are different instances that must see the same
	 * state.
	 */
	public static boolean chatMuted = false;
	
	/**
	 * While chat is muted, only holders of easystaff.chat can talk.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if (chatMuted && !(e.getPlayer().hasPermission("easystaff.chat"))) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.chat-is-muted")));
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// /chat
		if (cmd.getName().equalsIgnoreCase("chat")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] " + EasyStaff.getConfigString("messages.no-permission")));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + "[EasyStaff] &cSorry, this command is restricted to players."));
				return true;
			} else {
				Player p = (Player) sender;
				
				if (!(p.hasPermission("easystaff.chat"))) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString("messages.no-permission")));
					return true;
				}
				
				// The same command mutes a chat that is open and opens a muted one.
				chatMuted = !chatMuted;
				String message = chatMuted ? "messages.chat-muted" : "messages.chat-unmuted";
				
				for (Player all : Bukkit.getServer().getOnlinePlayers()) {
					all.sendMessage(ChatColor.translateAlternateColorCodes('&', EasyStaff.getConfigString("prefix") + " " + EasyStaff.getConfigString(message).replace("{player}", p.getName())));
				}
			}
		}
		return true;
	}
	
}
