package com.briraria.common.ui.control;

import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.listener.AbstractOperationEventListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Composite that edits one domain object and carries its operations. The constructor calls
 * createUi() and then initOperation(), where subclasses bind their actions to buttons
 * (setOperation2Control) and menus (fillContentMenu, MenuButton.createMenu).
 * <p>
 * An operation runs as: beforOperation(code), the action's execute(), the action's
 * beforEffect(result), afterOperation(result, code) (also when the result is null), and, when the
 * operation takes effect, the operation listeners with an Event whose item is this composite,
 * detail the code and data the result.
 */
public abstract class AbstractDomainComposite extends Composite {

	private List<AbstractOperationEventListener> listeners = new ArrayList<AbstractOperationEventListener>();

	public AbstractDomainComposite(Composite parent, int style) {
		super(parent, style);
		createUi();
		initOperation();
	}

	protected abstract void createUi();

	protected abstract void initOperation();

	protected abstract void beforOperation(int customEvent);

	protected abstract void afterOperation(Object obj, int customEvent);

	/**
	 * Copies the values shown into obj.
	 */
	public abstract void imbarkData(Object obj);

	/**
	 * The edited object, with the values shown copied into it.
	 */
	public abstract Object getOutput();

	/**
	 * What the composite's operations work on.
	 */
	public abstract ISelection getSelection();

	public void addOperationalListener(AbstractOperationEventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Pressing button runs action as the operation customEvent. The button takes the action's
	 * text when the action has one.
	 */
	protected void setOperation2Control(int customEvent, OperationalButton button,
			final AbstractOperationalAction action, boolean effect) {
		action.setOperation(this, customEvent, effect);
		if (action.getText() != null) {
			button.setText(action.getText());
		}
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}
		});
	}

	/**
	 * Gives control a context menu with these actions, run on this composite.
	 */
	protected void fillContentMenu(Control control, List<AbstractMsgAtion> actions) {
		MenuManager manager = new MenuManager();
		for (int i = 0; i < actions.size(); i++) {
			AbstractMsgAtion action = actions.get(i);
			action.ui = this;
			manager.add(action);
		}
		control.setMenu(manager.createContextMenu(control));
	}

	/**
	 * Runs action as the operation customEvent; called by the action when it runs.
	 */
	public void runOperation(int customEvent, boolean effect, AbstractOperationalAction action) {
		beforOperation(customEvent);
		Object result = action.perform();
		endOperation(customEvent, effect, result);
	}

	void runOperation(AbstractMsgAtion action) {
		beforOperation(action.customEvent);
		Object result = action.execute();
		action.beforEffect(result);
		endOperation(action.customEvent, action.effect, result);
	}

	private void endOperation(int customEvent, boolean effect, Object result) {
		// the operation may have closed the window
		if (isDisposed()) {
			return;
		}
		afterOperation(result, customEvent);
		if (effect) {
			Event event = new Event();
			event.widget = this;
			event.display = getDisplay();
			event.item = this;
			event.detail = customEvent;
			event.data = result;
			List<AbstractOperationEventListener> copy = new ArrayList<AbstractOperationEventListener>(listeners);
			for (int i = 0; i < copy.size(); i++) {
				copy.get(i).runWithEvent(event);
			}
		}
	}
}
