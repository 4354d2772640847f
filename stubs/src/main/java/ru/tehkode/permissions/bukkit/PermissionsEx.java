package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

/**
 * Stand-in for PermissionsEx: a user's prefix is read from users.NAME.prefix in
 * plugins/PermissionsEx/permissions.yml under the server folder each time it is asked for.
 */
public class PermissionsEx {

	public static PermissionUser getUser(Player player) {
		File file = new File(Bukkit.getServer().getWorldContainer(), "plugins/PermissionsEx/permissions.yml");
		String prefix = new FileConfiguration(file).getString("users." + player.getName() + ".prefix");
		return new PermissionUser(prefix == null ? "" : prefix);
	}

}
