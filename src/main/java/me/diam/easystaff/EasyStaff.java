/*
 * Boots the plugin: onEnable stores the running instance in a static field, makes sure a config
 * file exists, wires the freeze, info, staffchat and chat commands and three listeners, then
 * disables itself if the config's author value does not match the expected string. The command
 * classes read their message texts through getConfigString, which goes through that static
 * instance, so those lookups work only while the plugin is enabled. The class also answers
 * /easystaff itself and offers a one-decimal rounding helper that the info menu uses.
 */
package me.diam.easystaff;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyStaff extends JavaPlugin implements CommandExecutor {
	
	/**
	 * Set in onEnable and set back to null on disable or on a failed author check; getConfigString
	 * reads through it without a null check.
	 */
	static JavaPlugin instance;
	 
	@Override
    public void onEnable(){
		instance = this;
		// Resets the mute flag held in ChatCommand, so each enable starts with chat unmuted.
		ChatCommand.chatMuted = false;
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &aEasyStaff by _staffdev was enabled."));
		if (!getDataFolder().exists()) {
	        getDataFolder().mkdirs();
	    }
	    // saveDefaultConfig copies the bundled config.yml only when none exists, so this check
	    // mainly decides whether to print the warning.
	    File config = new File(getDataFolder(), "config.yml");
	    if (!config.exists()) {
	        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &eFailed to detect file &cconfig.yml&e. Default copy loaded."));
	        saveDefaultConfig();
	    }
		// getCommand returns null for a name not declared in plugin.yml, so each of these names
		// must be declared there.
		getCommand("freeze").setExecutor(new Freeze());
		getCommand("info").setExecutor(new InfoCommand());
		getCommand("staffchat").setExecutor(new Staffchat());
		getCommand("chat").setExecutor(new ChatCommand());
		// The listeners are new objects, separate from the executors above; Freeze keeps its
		// frozen list in a static field, so both Freeze objects see the same list.
		getServer().getPluginManager().registerEvents(new Freeze(), this);
		getServer().getPluginManager().registerEvents(new ChatCommand(), this);
		getServer().getPluginManager().registerEvents(new InfoInventory(), this);
		// The check runs after registration; on a mismatch the instance is cleared and
		// disablePlugin is called, which in turn runs onDisable.
		if (!(this.getConfig().getString("author").equals("_staffdev"))) {
			instance = null;
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &eYour configuration file had an error."));
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &ePretending you made this, huh? :P"));
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &cEasyStaff by _staffdev was disabled."));
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		}
    }
	
    @Override
    public void onDisable() {
    	instance = null;
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &cEasyStaff by _staffdev was disabled."));
    	// Writes the in-memory config back to config.yml, then reloads it from disk.
    	saveConfig();
        saveConfig();
        reloadConfig();
    }
    
    public static JavaPlugin getInstance() {
        return instance;
    }
    
    /**
     * Reads from the enabled plugin's config; a path that is absent yields null.
     */
    public static String getConfigString(String path) {
    	return instance.getConfig().getString(path);
    }
    
    /**
     * Keeps at most one fractional digit, so 17.66 becomes 17.7 and 20.0 stays 20.0. The format
     * always writes a point, which Double.valueOf needs, whatever the server's locale.
     */
    public static double round(double d) {
    	DecimalFormat oneDForm = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    	return Double.valueOf(oneDForm.format(d));
    }
    
    /**
     * Only /easystaff is handled here, because the other commands get their own executors in
     * onEnable. Consoles and players receive the same two lines, which differ only in colour.
     * Every path returns true, so the server never prints the usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	// /easystaff
    	if (cmd.getName().equalsIgnoreCase("easystaff")) {
    		if (!(sender instanceof Player)) {
    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &eEasyStaff was created by _staffdev."));
    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &ehttps://plugins.example/resources/easystaff/"));
    			return true;
    		} else {
    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &7EasyStaff was created by _staffdev."));
    			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3[&bEasyStaff&3] &7https://plugins.example/resources/easystaff/"));
    			return true;
    		}
    	}
    	return true;
    }

}
