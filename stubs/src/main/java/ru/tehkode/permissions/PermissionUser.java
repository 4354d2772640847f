package ru.tehkode.permissions;

/**
 * Stand-in for PermissionsEx's PermissionUser: a user's chat prefix.
 */
public class PermissionUser {

	private final String prefix;

	public PermissionUser(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}

}
