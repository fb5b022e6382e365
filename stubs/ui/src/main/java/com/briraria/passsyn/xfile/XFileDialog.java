// Stand-in for the outside form filler and viewer: one labelled text a field of the form.
package com.briraria.passsyn.xfile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

class XFileDialog extends Dialog {

	private static final int FINISH = IDialogConstants.CLIENT_ID + 1;
	private static final int SAVE = IDialogConstants.CLIENT_ID + 2;

	private XFile xfile;
	private AccessControl accessControl;
	private boolean readOnly;
	private Map<Element, Text> texts = new LinkedHashMap<Element, Text>();
	private XFileResult.STATE state = XFileResult.STATE.CANCEL;

	XFileDialog(Shell parentShell, XFile xfile, AccessControl accessControl, boolean readOnly) {
		super(parentShell);
		this.xfile = xfile;
		this.accessControl = accessControl;
		this.readOnly = readOnly;
	}

	XFileResult.STATE getState() {
		return state;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		String name = xfile.getData().getActivityName();
		shell.setText(name != null ? name : "表格");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		addFields(area, xfile.getData().getContent().getRootElement());
		return area;
	}

	private void addFields(Composite area, Element element) {
		for (Object o : element.elements()) {
			Element field = (Element) o;
			Permission.AccessFlag flag = accessControl == null ? null : accessControl.getFlag(field.getQualifiedName());
			if (flag == Permission.AccessFlag.HIDDEN)
				continue;
			if (!field.elements().isEmpty()) {
				addFields(area, field);
				continue;
			}
			new Label(area, SWT.NONE).setText(field.getName());
			// signatures are the program's, never typed
			boolean locked = readOnly || flag == Permission.AccessFlag.READONLY || field.getName().endsWith("_签名");
			Text text = new Text(area, SWT.BORDER | (locked ? SWT.READ_ONLY : SWT.NONE));
			text.setText(field.getText());
			text.setLayoutData(new GridData(300, SWT.DEFAULT));
			texts.put(field, text);
		}
	}

	protected void createButtonsForButtonBar(Composite parent) {
		if (!readOnly) {
			createButton(parent, FINISH, "完成", true);
			createButton(parent, SAVE, "保存", false);
		}
		createButton(parent, IDialogConstants.CANCEL_ID, readOnly ? "关闭" : "取消", readOnly);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == FINISH || buttonId == SAVE) {
			for (Map.Entry<Element, Text> e : texts.entrySet())
				e.getKey().setText(e.getValue().getText());
			state = buttonId == FINISH ? XFileResult.STATE.FINISH : XFileResult.STATE.SAVE;
			close();
		} else
			super.buttonPressed(buttonId);
	}
}
