/*
 * Keeps a checkbox table of Role rows consistent as the user edits it. It cascades check changes
 * to dependent roles, greys rows out, and reads the permission level and flags back. Every state
 * change goes through changeObjectStatus, which updates the Role in the input list and then resets
 * the input and refreshes. Roles are found in two ways: findObject matches the exact name in the
 * input list, while findItem matches a substring of a row's text.
 */
package com.briraria.app.product.user.dialog.util;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.product.user.object.Role;

import java.util.List;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.TableItem;

public class HandlerTableViewer {
	
	
	
	/**
	 * The row's current check state is taken as the new one. Checking any role also checks basic,
	 * checking advance adds middle, and checking admin checks everything. Unchecking middle also
	 * unchecks advance and admin, and unchecking QS manager also unchecks admin.
	 */
	public static void setChecked(CheckboxTableViewer cTableViewer,Object element){
		Role role = (Role)element;
		
		// a disabled role ignores the click: revert the check state
		if(!role.isEnabled()){
			if(cTableViewer.getChecked(role))
				cTableViewer.setChecked(role, false);
			else
				cTableViewer.setChecked(role, true);
			return;
		}
	
		
		if(cTableViewer.getChecked(element)){			
			boolean isChecked = true;
			// The clicked role itself goes through findAndSetChecked as well, so its Role flag is
			// updated, not just the row.
			findAndSetChecked(cTableViewer,role.getName(),isChecked);
			findAndSetChecked(cTableViewer,Role.NAME_BASIC,isChecked);
			if(role.getName().equals(Role.NAME_ADVANCE)){
				
				findAndSetChecked(cTableViewer,Role.NAME_MIDDLE,isChecked);
				findAndSetChecked(cTableViewer,Role.NAME_ADVANCE,isChecked);
			}else if(role.getName().equals(Role.NAME_ADMIN)){
				findAndSetChecked(cTableViewer,Role.NAME_MIDDLE,isChecked);
				findAndSetChecked(cTableViewer,Role.NAME_ADVANCE,isChecked);
				findAndSetChecked(cTableViewer,Role.NAME_QS_MANAGER,isChecked);
				findAndSetChecked(cTableViewer,Role.NAME_ADMIN,isChecked);
			}
		}else{

			boolean isChecked = false;
			findAndSetChecked(cTableViewer,role.getName(),isChecked);
			if(role.getName().equals(Role.NAME_MIDDLE)){
				findAndSetChecked(cTableViewer,Role.NAME_ADVANCE,isChecked);
				findAndSetChecked(cTableViewer,Role.NAME_ADMIN,isChecked);
			}else if(role.getName().equals(Role.NAME_QS_MANAGER)){
				findAndSetChecked(cTableViewer,Role.NAME_ADMIN,isChecked);
			}
		}
	}
	
	/**
	 * An unknown name, or a null input, is a no-op.
	 */
	public static void findAndSetChecked(CheckboxTableViewer cTableViewer,String typeName,boolean isChecked){
		Object element = findObject(cTableViewer,typeName);
		if(element==null)
			return;
		cTableViewer.setChecked(element,isChecked);	
		changeObjectStatus(cTableViewer,element,isChecked,null);
	}
	
	/**
	 * A null flag argument leaves that flag unchanged. Removing and re-inserting at the same index
	 * keeps list order, so row order is unchanged after the reset.
	 */
	private static void changeObjectStatus(CheckboxTableViewer cTableViewer,Object element,Boolean isChecked,Boolean isEnabled){
		List<Role> listRole = (List<Role>)cTableViewer.getInput();	
		Role role = (Role)element;
		int index = listRole.indexOf(role);
		listRole.remove(index);
		if(isChecked!=null)
			role.setChecked(isChecked);
		if(isEnabled!=null)
			role.setEnabled(isEnabled);
		listRole.add(index,role);
		cTableViewer.setInput(listRole);
		cTableViewer.refresh();
	}
	
	
	/**
	 * Checking advance locks basic and middle, and checking admin locks the other four. Unchecking
	 * advance re-enables only middle, and unchecking admin re-enables advance and QS manager.
	 * Basic is never re-enabled here.
	 */
	public static void setEnabled(CheckboxTableViewer cTableViewer,Object element){
		Role role = (Role)element;
		boolean isEnabled = false;
		if(cTableViewer.getChecked(element)){			
			if(role.getName().equals(Role.NAME_ADVANCE)){	
				findAndSetEnabled(cTableViewer,Role.NAME_BASIC,isEnabled);
				findAndSetEnabled(cTableViewer,Role.NAME_MIDDLE,isEnabled);
			}else if(role.getName().equals(Role.NAME_ADMIN)){

				findAndSetEnabled(cTableViewer,Role.NAME_BASIC,isEnabled);				
				findAndSetEnabled(cTableViewer,Role.NAME_MIDDLE,isEnabled);
				findAndSetEnabled(cTableViewer,Role.NAME_ADVANCE,isEnabled);
				findAndSetEnabled(cTableViewer,Role.NAME_QS_MANAGER,isEnabled);
			}
		}else{

			isEnabled = true;
			
			if(role.getName().equals(Role.NAME_ADVANCE)){
				findAndSetEnabled(cTableViewer,Role.NAME_MIDDLE,isEnabled);
			}else if(role.getName().equals(Role.NAME_ADMIN)){

				findAndSetEnabled(cTableViewer,Role.NAME_ADVANCE,isEnabled);
				findAndSetEnabled(cTableViewer,Role.NAME_QS_MANAGER,isEnabled);
			}
		}
	}
	public static void setAllEnabled(CheckboxTableViewer cTableViewer,boolean isEnabled){
		findAndSetEnabled(cTableViewer,Role.NAME_ADMIN,isEnabled);
		findAndSetEnabled(cTableViewer,Role.NAME_ADVANCE,isEnabled);
		findAndSetEnabled(cTableViewer,Role.NAME_BASIC,isEnabled);
		findAndSetEnabled(cTableViewer,Role.NAME_MIDDLE,isEnabled);
		findAndSetEnabled(cTableViewer,Role.NAME_QS_MANAGER,isEnabled);
	}

	/**
	 * Greys or restores the row's colour and also stores the enabled flag in the Role behind that
	 * row.
	 */
	public static void findAndSetEnabled(CheckboxTableViewer cTableViewer,String roleName,boolean isEnabled){
		TableItem element = findItem(cTableViewer,roleName);
		setItemEnabled(cTableViewer,element,isEnabled);
		changeObjectStatus(cTableViewer,element.getData(),null,isEnabled);
	}
	
	// disabled rows are shown greyed out
	private static void setItemEnabled(CheckboxTableViewer cTableViewer,TableItem element,boolean isEnabled){
		if(isEnabled){		
			Color blank = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_BLACK);
			element.setForeground(blank);
		}else{						
			Color color = cTableViewer.getTable().getDisplay().getSystemColor(SWT.COLOR_GRAY);		
			element.setForeground(color);
		}
	}
	
	
	/**
	 * Exact name match on the input list; returns null when the input is null or no name matches.
	 */
	public static Object findObject(CheckboxTableViewer cTableViewer,String roleName){

		List<Role> listRole = (List<Role>)cTableViewer.getInput();
		if(listRole!=null){

			for(int i=0;i<listRole.size();i++){
				Role role = listRole.get(i);
				if(role.getName().equals(roleName)){
					return role;
				}
			}
			return null;

		}else{
			return null;
		} 		
	}
	
	/**
	 * getText() reads the first column only, and the first row whose text contains the name wins.
	 */
	private static TableItem findItem(CheckboxTableViewer cTableViewer,String roleName){

			TableItem[] items = cTableViewer.getTable().getItems();
			if(items!=null){
				for(int i=0;i<items.length ;i++){
					String itemName = items[i].getText();
					if(itemName.contains(roleName)){
						return items[i];
					}
				}
				return null;
			}else{
				return null;
			} 
	}
	public static Boolean getIsAdmin(CheckboxTableViewer cTableViewer){
		Object element = findObject(cTableViewer,Role.NAME_ADMIN);
		return cTableViewer.getChecked(element);
	}
	
	public static Boolean getIsQsManager(CheckboxTableViewer cTableViewer){
		Object element = findObject(cTableViewer,Role.NAME_QS_MANAGER);
		return cTableViewer.getChecked(element);
	}
	
	
	// highest checked level wins
	public static Integer getPermissionLevel(CheckboxTableViewer cTableViewer){
		// Checks from the highest level down: advance plus basic returns ADVANCE, basic alone
		// returns BASIC, and no level checked returns null. The QS manager and admin rows do not
		// affect the result.
		boolean flagAdvance = false;
		Object elementAdvance = findObject(cTableViewer,Role.NAME_ADVANCE);
		flagAdvance = flagAdvance || (elementAdvance!=null&&cTableViewer.getChecked(elementAdvance));
		if(flagAdvance){
			return User.PERMISSION_LEVEL_ADVANCE;
		}
		boolean flagMiddle = false;
		Object elementMiddle = findObject(cTableViewer,Role.NAME_MIDDLE);
		flagMiddle = flagMiddle || (elementMiddle!=null&&cTableViewer.getChecked(elementMiddle));
		if(flagMiddle){
			return User.PERMISSION_LEVEL_MIDDLE;
		}
		boolean flagBasic = false;
		Object elementBasic = findObject(cTableViewer,Role.NAME_BASIC);
		flagBasic = flagBasic || (elementBasic!=null&&cTableViewer.getChecked(elementBasic));
		if(flagBasic){
			return User.PERMISSION_LEVEL_BASIC;
		}
		return null;
	}
	
}
