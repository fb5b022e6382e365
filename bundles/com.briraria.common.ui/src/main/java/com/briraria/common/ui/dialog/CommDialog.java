package com.briraria.common.ui.dialog;

import com.briraria.common.ui.listener.OperationalListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Base of the application's dialogs.
 * <p>
 * The button bar follows the style, which must be set before the button bar is built (in the
 * constructor, configureShell or createDialogArea):
 * <ul>
 * <li>0: one 确定 button (OK);</li>
 * <li>1 (the default): 确定 and 取消;</li>
 * <li>2: 确定, 取消 and 应用; 应用 starts disabled and calls applyPressed;</li>
 * <li>3: 确定 and 取消, 确定 disabled until the first edit.</li>
 * </ul>
 * Any other style gets 确定 and 取消. The controls given to changApplyForText, changApplyForCombo,
 * changApplyForButton or changButtons, and tableModifyListener, enable 确定 and 应用 when the user
 * edits them.
 * <p>
 * From tells where the dialog was opened: 11 new, 12 edit, 13 view only.
 */
public class CommDialog extends Dialog {

	private static final int APPLY_ID = IDialogConstants.CLIENT_ID + 1;

	protected int style = 1;

	protected Button btnConfirm;
	protected Button btnCancel;
	protected Button btnApply;

	/** Hand it to a table or list composite whose rows the user edits. */
	protected OperationalListener tableModifyListener = new OperationalListener() {
		public void run() {
			changed();
		}
	};

	/** Flag given by the opener; not used by the dialog itself. */
	protected boolean flag = true;

	private int from;

	private Object input;

	private ModifyListener modifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			changed();
		}
	};

	private SelectionAdapter selectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			changed();
		}
	};

	public CommDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public Object getInput() {
		return input;
	}

	public void setInput(Object input) {
		this.input = input;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public Button getBtnConfirm() {
		return btnConfirm;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		switch (style) {
		case 0:
			btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
			break;
		case 2:
			btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
			btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
			btnApply = createButton(parent, APPLY_ID, "应用", false);
			btnApply.setEnabled(false);
			break;
		case 3:
			btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
			btnConfirm.setEnabled(false);
			btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
			break;
		default:
			btnConfirm = createButton(parent, IDialogConstants.OK_ID, "确定", true);
			btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
			break;
		}
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == APPLY_ID) {
			applyPressed();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * 应用 was pressed. Subclasses save here and call super, which disables 应用 again until the
	 * next edit.
	 */
	protected void applyPressed() {
		if (btnApply != null && !btnApply.isDisposed()) {
			btnApply.setEnabled(false);
		}
	}

	/**
	 * Edits in these text boxes enable 确定 and 应用. Null entries are skipped; the buttons may be
	 * created later.
	 */
	public void changApplyForText(Text[] texts) {
		if (texts == null) {
			return;
		}
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] != null && !texts[i].isDisposed()) {
				texts[i].addModifyListener(modifyListener);
			}
		}
	}

	public void changApplyForCombo(Combo[] combos) {
		if (combos == null) {
			return;
		}
		for (int i = 0; i < combos.length; i++) {
			if (combos[i] != null && !combos[i].isDisposed()) {
				combos[i].addModifyListener(modifyListener);
			}
		}
	}

	/**
	 * Pressing or toggling these buttons enables 确定 and 应用.
	 */
	public void changApplyForButton(Button[] buttons) {
		if (buttons == null) {
			return;
		}
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null && !buttons[i].isDisposed()) {
				buttons[i].addSelectionListener(selectionListener);
			}
		}
	}

	/**
	 * The three changApplyFor methods at once; any array may be null.
	 */
	public void changButtons(Text[] texts, Combo[] combos, Button[] buttons) {
		changApplyForText(texts);
		changApplyForCombo(combos);
		changApplyForButton(buttons);
	}

	private void changed() {
		if (btnConfirm != null && !btnConfirm.isDisposed()) {
			btnConfirm.setEnabled(true);
		}
		if (btnApply != null && !btnApply.isDisposed()) {
			btnApply.setEnabled(true);
		}
	}
}
