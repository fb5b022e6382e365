package com.briraria.common.ui.actions;

import com.briraria.common.ui.control.AbstractDomainComposite;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;

/**
 * One operation of an AbstractDomainComposite, bound to a button with the composite's
 * setOperation2Control. Running it calls the composite's beforOperation, then execute(), then
 * beforEffect with execute's result, then the composite's afterOperation with the same result
 * (null included), and, for an operation bound as taking effect, the composite's operation
 * listeners.
 */
public abstract class AbstractOperationalAction extends Action {

	/** The composite the action is bound to. */
	protected AbstractDomainComposite ui;

	private int customEvent;
	private boolean effect;

	public AbstractOperationalAction() {
		super();
	}

	public AbstractOperationalAction(String text) {
		super(text);
	}

	public AbstractOperationalAction(String text, ImageDescriptor image) {
		super(text, image);
	}

	public AbstractOperationalAction(String text, int style) {
		super(text, style);
	}

	/**
	 * Binds the action to its composite; called by AbstractDomainComposite.setOperation2Control.
	 */
	public void setOperation(AbstractDomainComposite ui, int customEvent, boolean effect) {
		this.ui = ui;
		this.customEvent = customEvent;
		this.effect = effect;
	}

	/**
	 * The composite's selection; null when the action is not bound.
	 */
	protected ISelection getSelection() {
		if (ui == null) {
			return null;
		}
		return ui.getSelection();
	}

	/**
	 * Does the work; the result goes to beforEffect and the composite's afterOperation.
	 */
	protected abstract Object execute();

	/**
	 * Called with execute's result before the composite is told; does nothing here.
	 */
	protected void beforEffect(Object obj) {
	}

	/**
	 * execute() followed by beforEffect; the composite runs this between its own hooks.
	 */
	public Object perform() {
		Object result = execute();
		beforEffect(result);
		return result;
	}

	public void run() {
		if (ui == null) {
			perform();
		} else {
			ui.runOperation(customEvent, effect, this);
		}
	}
}
