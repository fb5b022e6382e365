/*
 * Supplies the right-click menu for a table of organizations belonging to one QMS element. A
 * selection listener stores the single selected organization and an enable flag that Open and
 * Delete read; New ignores the flag. A dialog closed with OK, or a confirmed delete, reloads the
 * table input through OrganizationManager for the element's id. fillContextMenu must run first,
 * because it sets the menu manager that the listener rebuilds.
 */
package com.briraria.app.module.xflow.syn.view.actions;

import com.briraria.app.module.xflow.syn.instance.dialog.EditElementInstanceDialog;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.ActionGroup;

public class ActionGroupInstanceOrganizationView extends ActionGroup {
	private Shell parentShell;
	private TableViewer tv;
	private QmsElement qmsElement;

	private MenuManager menuManager;

	/**
	 * Last single selected organization. Open and Delete act on it.
	 */
	private Organization organization;
	/**
	 * True only after the most recent selection held exactly one row.
	 */
	private boolean enable = false;
	/**
	 * Looked up by bean name when the group is constructed, and used for deleting and reloading.
	 */
	private OrganizationManager manager = (OrganizationManager) ObjectFactory
			.getObject("organizationManager");

	public ActionGroupInstanceOrganizationView(TableViewer tv,
			QmsElement qmsElement, Shell shell) {
		this.tv = tv;
		this.qmsElement = qmsElement;
		this.parentShell = shell;
	}

	public void fillContextMenu(IMenuManager mgr) {
		menuManager = (MenuManager) mgr;
		addMenus();
		// The context menu is attached to the table once. Later rebuilds change its items, not the
		// menu.
		Table table = tv.getTable();
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		tv.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) tv
						.getSelection();
				// An empty selection or a multi-selection disables Open and Delete but leaves
				// organization unchanged.
				if (!selection.isEmpty()) {
					// Clearing before addMenus keeps exactly one of each action, and each is newly
					// created.
					menuManager.removeAll();
					if (selection.toList().size() == 1) {
						organization = (Organization) selection
								.getFirstElement();
						enable = true;
					} else {
						enable = false;
					}
					addMenus();
				} else {
					menuManager.removeAll();
					enable = false;
					addMenus();
				}
			}
		});
	}

	private void addMenus() {
		menuManager.add(new NewAction());
		menuManager.add(new OpenAction());
		menuManager.add(new DeleteAction());
	}

	private class NewAction extends Action {
		public NewAction() {
			setText("新建");
		}

		public void run() {
			// Only the element is handed over and no organization is set, unlike Open.
			EditElementInstanceDialog dialog = new EditElementInstanceDialog(
					parentShell, "新建");

			dialog.setQmsElement(qmsElement);

			if (dialog.open() == Dialog.OK) {
				refresh();
			}
		}
	}

	private class OpenAction extends Action {
		public OpenAction() {
			setText("打开");
		}

		public void run() {
			EditElementInstanceDialog dialog = new EditElementInstanceDialog(
					parentShell, "打开");
			// The selected organization, the element and the table go to the dialog. Only an OK
			// result triggers a reload.
			dialog.setOrganization(organization);
			dialog.setQmsElement(qmsElement);
			dialog.setTv(tv);
			int open = dialog.open();
			if (open == Dialog.OK) {
				refresh();
			}
		}

		public boolean isEnabled() {
			return enable;
		}
	}

	private class DeleteAction extends Action {
		public DeleteAction() {
			setText("删除");
		}

		public void run() {
			if (MessageDialog.openQuestion(parentShell, "询问信息",
					"你确实要删除吗？")) {
				// The organization itself is deleted through the manager, whereas employees in the
				// employee group are only unlinked.
				manager.delete(organization);
				refresh();
			}
		}

		public boolean isEnabled() {
			return enable;
		}

	}

	/**
	 * Queries organizations by the element's id, sets them as input and then refreshes the viewer.
	 */
	private void refresh() {
		List<Organization> list = manager
				.getOrganizationsByQmsElement(qmsElement.getId());
		tv.setInput(list);
		tv.refresh();
	}
}
