package com.briraria.common.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Controls placed at absolute positions (x, y in pixels from the parent's top left corner) in a
 * group. In a parent with a FormLayout the position becomes FormData offsets from the top and left
 * edges, so the layout keeps it; in a parent without a layout it is set as bounds.
 */
public class Ui {

	/** Height of the multi-line text fields. */
	private static final int MULTI_TEXT_HEIGHT = 60;

	public static Label createLabel(Composite parent, String text, int x, int y) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		place(label, x, y, SWT.DEFAULT, SWT.DEFAULT);
		return label;
	}

	public static Text createText(Composite parent, int width, int x, int y) {
		return createStyleText(parent, width, x, y, SWT.BORDER);
	}

	/**
	 * A text field of the given SWT style (SWT.PASSWORD | SWT.BORDER for a password).
	 */
	public static Text createStyleText(Composite parent, int width, int x, int y, int style) {
		Text text = new Text(parent, style);
		place(text, x, y, width, SWT.DEFAULT);
		return text;
	}

	/**
	 * A wrapping text field of several lines with a vertical scroll bar.
	 */
	public static Text createMultiText(Composite parent, int width, int x, int y) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		place(text, x, y, width, MULTI_TEXT_HEIGHT);
		return text;
	}

	public static Button createButton(Composite parent, String text, int x, int y) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		place(button, x, y, SWT.DEFAULT, SWT.DEFAULT);
		return button;
	}

	public static Button createCheckButton(Composite parent, String text, int x, int y) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		place(button, x, y, SWT.DEFAULT, SWT.DEFAULT);
		return button;
	}

	private static void place(Control control, int x, int y, int width, int height) {
		if (control.getParent().getLayout() instanceof FormLayout) {
			FormData data = new FormData(width, height);
			data.left = new FormAttachment(0, x);
			data.top = new FormAttachment(0, y);
			control.setLayoutData(data);
		} else {
			Point size = control.computeSize(width, height);
			control.setBounds(x, y, size.x, size.y);
		}
	}
}
