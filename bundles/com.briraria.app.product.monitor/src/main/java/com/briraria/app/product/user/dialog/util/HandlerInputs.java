/*
 * Loads a role list into a checkbox table, then copies each Role's checked and enabled flags onto
 * the rows. The input is set and refreshed first so the rows exist before checks are applied and
 * disabled rows are greyed.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.product.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.StructuredSelection;

public class HandlerInputs {
	public static void changeTableInput(CheckboxTableViewer cTableViewer,List<Role> listRole){
		
		cTableViewer.setInput(listRole);
		cTableViewer.refresh();
		setTableChecked(cTableViewer,listRole);	
		setTableEnabled(cTableViewer,listRole);
		
	}
	/**
	 * Only roles flagged checked are ticked; rows for unchecked roles are not explicitly cleared.
	 * A null list does nothing.
	 */
	private static void setTableChecked(CheckboxTableViewer tableViewer,List<Role> listRole) {
		
		if(listRole!=null){
			for(int i=0;i<listRole.size();i++){
				Role role = listRole.get(i);
				if(role.isChecked()){
					tableViewer.setChecked(role, true);
				}	
			}
		}
	}
	
	/**
	 * Only disabled roles are acted on: their rows are found by name and greyed, which also
	 * rewrites the viewer's input list.
	 */
	private static void setTableEnabled(CheckboxTableViewer cTableViewer,List<Role> listRole) {
		
		if(listRole!=null){
			for(int i=0;i<listRole.size();i++){
				Role role = listRole.get(i);
				boolean isEnabled = role.isEnabled();
				if(!isEnabled){
					HandlerTableViewer.findAndSetEnabled(cTableViewer,role.getName(), isEnabled);
				}	
			}
		}		
	}
	
	
	/**
	 * Selects the first role and returns it, or returns null for a null or empty list.
	 */
	private static Role setTableSelection(CheckboxTableViewer cTableViewer,List<Role> listRole){
		if(listRole!=null&&listRole.size()>0){
			StructuredSelection myselection = new StructuredSelection(listRole.get(0));
			cTableViewer.setSelection(myselection);
			Role role = listRole.get(0);
			return role;
		}else{
			return null;
		}
	}
	
}
