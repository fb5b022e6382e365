/*
 * Loads a role list into a checkbox table, then applies each role's checked and enabled flags to
 * the matching rows.
 */
package com.briraria.ui.user.dialog.util;

import com.briraria.ui.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.StructuredSelection;

public class HandlerInputs {
	
	/**
	 * Order matters: the input must be set first, because setChecked finds rows by element, and
	 * the checking pass runs before the disabling pass. A null list clears the input and both
	 * passes are skipped.
	 */
	public static void changeTableInput(CheckboxTableViewer cTableViewer, List<Role> roles) {
		cTableViewer.setInput(roles);
		cTableViewer.refresh();
		
		setTableChecked(cTableViewer, roles);
		setTableEnabled(cTableViewer, roles);
	}

	/** 设置哪个要被选中
	 * @param cTableViewer
	 * @param roles
	 */
	private static Role setTableSelection(CheckboxTableViewer cTableViewer, List<Role> roles) {
		// Selects only the first role and returns it; a null or empty list selects nothing and
		// returns null.
		if (roles != null && roles.size() > 0) {
			StructuredSelection sel = new StructuredSelection(roles.get(0));
			cTableViewer.setSelection(sel);
			Role result = roles.get(0);
			return result;
		}
		return null;
	}

	/** 由于已被设置好了checked与否，所以在此为Table禁用或激活
	 * @param cTableViewer
	 * @param roles
	 */
	private static void setTableEnabled(CheckboxTableViewer cTableViewer, List<Role> roles) {
		if(roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				boolean isEnabled = role.isEnabled();
				// Only disabled roles are passed on, matched by name; enabled roles keep their
				// current row state.
				if(!isEnabled) {
					// 未启用，则设置其未启用状态
					HandlerTableViewer.findAndSetEnabled(cTableViewer, role.getName(), isEnabled);
				}
			}
		}
	}

	/** 设置哪个要被选中，此函数设置-打勾
	 * @param tableViewer
	 * @param roles
	 */
	private static void setTableChecked(CheckboxTableViewer tableViewer, List<Role> roles) {
		if(roles != null) {
			for (int i = 0; i < roles.size(); i++) {
				Role role = roles.get(i);
				// Only ever sets checks, so roles whose isChecked is false are left as they are.
				if(role.isChecked()) {
					// 设置为被打钩的状态
					tableViewer.setChecked(role, true);
				}
			}
		}
	}
}
