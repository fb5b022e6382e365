// Stand-in for the outside form filler and viewer: one labelled text a field of the form; the
// viewer prints the fields, a line each, when asked to.
package com.briraria.passsyn.xfile;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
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
	private static final int PRINT = IDialogConstants.CLIENT_ID + 3;

	private XFile xfile;
	private AccessControl accessControl;
	private boolean readOnly;
	private boolean print;
	private Map<Element, Text> texts = new LinkedHashMap<Element, Text>();
	private XFileResult.STATE state = XFileResult.STATE.CANCEL;

	XFileDialog(Shell parentShell, XFile xfile, AccessControl accessControl, boolean readOnly, boolean print) {
		super(parentShell);
		this.print = print;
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
			boolean lines = field.getText().contains("\n");
			Text text = new Text(area, SWT.BORDER | (locked ? SWT.READ_ONLY : SWT.NONE) | (lines ? SWT.MULTI | SWT.WRAP | SWT.V_SCROLL : SWT.NONE));
			text.setText(field.getText());
			text.setLayoutData(new GridData(300, lines ? 100 : SWT.DEFAULT));
			texts.put(field, text);
		}
	}

	protected void createButtonsForButtonBar(Composite parent) {
		if (!readOnly) {
			createButton(parent, FINISH, "完成", true);
			createButton(parent, SAVE, "保存", false);
		}
		if (print)
			createButton(parent, PRINT, "打印", false);
		createButton(parent, IDialogConstants.CANCEL_ID, readOnly ? "关闭" : "取消", readOnly);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == FINISH || buttonId == SAVE) {
			for (Map.Entry<Element, Text> e : texts.entrySet())
				e.getKey().setText(e.getValue().getText());
			state = buttonId == FINISH ? XFileResult.STATE.FINISH : XFileResult.STATE.SAVE;
			close();
		} else if (buttonId == PRINT)
			print();
		else
			super.buttonPressed(buttonId);
	}

	/**
	 * Prints the fields, a line each, on the printer the user chooses.
	 */
	private void print() {
		PrinterData data = new PrintDialog(getShell()).open();
		if (data == null)
			return;
		Printer printer = new Printer(data);
		try {
			if (!printer.startJob(getShell().getText()))
				return;
			GC gc = new GC(printer);
			Point dpi = printer.getDPI();
			int y = dpi.y;
			printer.startPage();
			for (Map.Entry<Element, Text> e : texts.entrySet()) {
				for (String line : (e.getKey().getName() + ": " + e.getValue().getText()).split("\n")) {
					gc.drawString(line, dpi.x, y, true);
					y += gc.getFontMetrics().getHeight();
				}
			}
			printer.endPage();
			printer.endJob();
			gc.dispose();
		} finally {
			printer.dispose();
		}
	}
}
