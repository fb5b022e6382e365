package com.briraria.common.ui.control;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Menu action of an AbstractDomainComposite (see fillContentMenu and MenuButton.createMenu). It
 * carries its operation code, and whether the operation takes effect (which also tells the
 * composite's operation listeners; false unless given). Running it calls the composite's
 * beforOperation, execute(), beforEffect with the result, then the composite's afterOperation
 * with the result (null included).
 */
public abstract class AbstractMsgAtion extends Action {

	/** The composite the action works on, set when it is put into the composite's menu. */
	protected AbstractDomainComposite ui;

	int customEvent;
	boolean effect;

	public AbstractMsgAtion(int customEvent) {
		this(customEvent, false);
	}

	public AbstractMsgAtion(int customEvent, boolean effictOperation) {
		super();
		this.customEvent = customEvent;
		this.effect = effictOperation;
	}

	public AbstractMsgAtion(String text, int customEvent) {
		this(text, customEvent, false);
	}

	public AbstractMsgAtion(String text, int customEvent, boolean effictOperation) {
		super(text);
		this.customEvent = customEvent;
		this.effect = effictOperation;
	}

	public AbstractMsgAtion(String text, ImageDescriptor image, int customEvent) {
		this(text, image, customEvent, false);
	}

	public AbstractMsgAtion(String text, ImageDescriptor image, int customEvent,
			boolean effictOperation) {
		super(text, image);
		this.customEvent = customEvent;
		this.effect = effictOperation;
	}

	public AbstractMsgAtion(String text, int style, int customEvent) {
		this(text, style, customEvent, false);
	}

	public AbstractMsgAtion(String text, int style, int customEvent, boolean effictOperation) {
		super(text, style);
		this.customEvent = customEvent;
		this.effect = effictOperation;
	}

	protected abstract Object execute();

	/**
	 * Called with execute's result before the composite is told; does nothing here.
	 */
	protected void beforEffect(Object obj) {
	}

	public void run() {
		if (ui == null) {
			beforEffect(execute());
		} else {
			ui.runOperation(this);
		}
	}
}
