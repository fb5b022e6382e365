/*
 * Pops up a menu of AbstractMsgAtion items below this push button when it is pressed. createMenu
 * builds the menu and binds each action to a domain composite; until it has been called, pressing
 * the button does nothing.
 */
package com.briraria.common.ui.control;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * Push button that drops down a menu of operations below itself.
 */
public class MenuButton extends Button {

	private Menu menu;

	public MenuButton(Composite parent, int style) {
		super(parent, style | SWT.PUSH);
		addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showMenu();
			}
		});
	}

	/**
	 * The drop-down menu: these actions, run on ui. A second call replaces the menu.
	 */
	public void createMenu(List<AbstractMsgAtion> actions, AbstractDomainComposite ui) {
		MenuManager manager = new MenuManager();
		for (int i = 0; i < actions.size(); i++) {
			AbstractMsgAtion action = actions.get(i);
			// With ui set, the action's run() goes through ui.runOperation, so the composite's
			// before and after hooks and its listeners take part.
			action.ui = ui;
			manager.add(action);
		}
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
		}
		menu = manager.createContextMenu(this);
	}

	private void showMenu() {
		if (menu == null || menu.isDisposed()) {
			return;
		}
		// Menu.setLocation takes display coordinates, so the button's bottom-left corner is
		// converted. For a button 24 pixels high, the menu opens 24 pixels below the button's top.
		Point below = toDisplay(0, getSize().y);
		menu.setLocation(below);
		menu.setVisible(true);
	}

	/**
	 * Left empty so that SWT allows Button to be subclassed; the inherited check would otherwise
	 * throw.
	 */
	protected void checkSubclass() {
	}
}
