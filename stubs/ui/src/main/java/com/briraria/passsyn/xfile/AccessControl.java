// Stand-in for the outside form engine: the field permissions of one fill.
package com.briraria.passsyn.xfile;

import java.util.ArrayList;
import java.util.List;

public class AccessControl {

	private List<Permission> permissions = new ArrayList<Permission>();

	public void addPermission(Permission permission) {
		permissions.add(permission);
	}

	public List<Permission> getPermissions() {
		return permissions;
	}

	/**
	 * The flag of a field, by its name with or without the "my:" prefix; null when none is set.
	 */
	Permission.AccessFlag getFlag(String field) {
		for (Permission p : permissions) {
			String name = p.getField();
			if (name != null && (name.equals(field) || ("my:" + name).equals(field)))
				return p.getFlag();
		}
		return null;
	}
}
