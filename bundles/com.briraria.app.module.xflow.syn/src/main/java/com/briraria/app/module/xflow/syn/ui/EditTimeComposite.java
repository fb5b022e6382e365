/*
 * Provides an hour:minute editor made of two text fields and up/down arrow buttons, whose value
 * getTime returns as the displayed text joined by a colon. Focus on a field sets field, which
 * decides which part the arrows change; it starts at 0, so the arrows change hours until the
 * minutes field has had focus. Verify listeners limit typed input to digits forming at most two
 * characters, focus loss normalises blank or short values, and the arrows step with wrap-around.
 * Programmatic setText calls clear isValid first so the matching verify listener lets that one
 * change through and re-arms the flag.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.swtdesigner.SWTResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EditTimeComposite extends Composite {
	private Button upButton;
	private Button downButton;
	private int field = 0;// 0:hour; 1:minute
	private Text hourText;
	private Text minutesText;
	/**
	 * Shared by both fields' verify listeners: whichever listener sees it false consumes it by
	 * setting it back to true.
	 */
	private boolean isValid = true;// 校验标志,用于处理程序自动生成的重复事件的处理
	
	public EditTimeComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout composite_1gl = new GridLayout();
		composite_1gl.verticalSpacing = 0;
		composite_1gl.marginWidth = 0;
		composite_1gl.marginHeight = 0;
		composite_1gl.horizontalSpacing = 0;
		this.setLayout(composite_1gl);

		Composite composite = new Composite(this, SWT.NONE);
		GridData gd_composite = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_composite.heightHint = 20;
		GridLayout composite_2gl = new GridLayout();
		composite_2gl.numColumns = 2;
		composite_2gl.verticalSpacing = 0;
		composite_2gl.marginWidth = 0;
		composite_2gl.marginHeight = 0;
		composite_2gl.horizontalSpacing = 0;
		composite.setLayout(composite_2gl);

		final Composite composite_3 = new Composite(composite,
				SWT.BORDER);
		GridData gd_composite_3 = new GridData(SWT.FILL, SWT.FILL, false,
				true);
		gd_composite_3.heightHint = 14;
		composite_3.setLayoutData(gd_composite_3);
		GridLayout composite_3gl = new GridLayout();
		composite_3gl.verticalSpacing = 0;
		composite_3gl.marginWidth = 0;
		composite_3gl.marginHeight = 0;
		composite_3gl.horizontalSpacing = 0;
		composite_3gl.numColumns = 5;
		composite_3.setLayout(composite_3gl);
		hourText = new Text(composite_3, SWT.RIGHT);
		hourText.setBackground(SWTResourceManager.getColor(255, 255, 255));
		GridData gd_text_7 = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_text_7.widthHint = 33;
		gd_text_7.heightHint = 21;
		hourText.setLayoutData(gd_text_7);
		Label label_2 = new Label(composite_3, SWT.NONE);
		label_2.setBackground(SWTResourceManager.getColor(255, 255, 255));
		label_2.setBackground(SWTResourceManager.getColor(255, 255, 255));
		label_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		label_2.setText(":");
		minutesText = new Text(composite_3, SWT.RIGHT);
		GridData gd_text_8 = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_text_8.widthHint = 16;
		minutesText.setLayoutData(gd_text_8);

		Composite composite_3_1 = new Composite(composite, SWT.NONE);
		composite_3_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				true));
		GridLayout composite_3_1gl = new GridLayout();
		composite_3_1gl.verticalSpacing = 0;
		composite_3_1gl.marginWidth = 0;
		composite_3_1gl.marginHeight = 0;
		composite_3_1gl.horizontalSpacing = 0;
		composite_3_1.setLayout(composite_3_1gl);
		upButton = new Button(composite_3_1, SWT.ARROW);
		GridData gd_upButton = new GridData(20, 10);
		upButton.setLayoutData(gd_upButton);
		upButton.setText("button");
		downButton = new Button(composite_3_1, SWT.ARROW | SWT.DOWN);
		GridData gd_downButton = new GridData(20, 10);
		downButton.setLayoutData(gd_downButton);
		downButton.setText("button");

		// 设置默认值
		initData();
		addListener();
	}

	/**
	 * Each setText fires the field's verify listener, which sees isValid false, skips its checks
	 * and sets it back to true; the final assignment leaves the flag armed even if a set produced
	 * no verify event.
	 */
	public void initData() {
		this.isValid = false;
		hourText.setText("0");
		this.isValid = false;
		minutesText.setText("00");
		this.isValid = true;
	}

	private void addListener() {
		hourText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				field = 0;
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Blank becomes "0" and a two-digit value with a leading zero drops it, so "07"
				// shows as "7"; these sets pass verification because they replace the whole text
				// (start differs from end) or insert into an empty field.
				if (hourText.getText().trim().equals("")) {
					hourText.setText("0");
				} else {
					if (hourText.getText().trim().length() == 2
							&& hourText.getText().trim().substring(0, 1)
									.equals("0")) {
						String str = hourText.getText().trim();
						str = str.substring(1, 2);
						hourText.setText(str);
					}
				}
			}
		});
		minutesText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				field = 1;
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Blank becomes "00" and a single digit is padded, so "5" shows as "05"; as with
				// the hour field, these sets pass the verify listener without clearing isValid.
				if (minutesText.getText().trim().equals("")) {
					minutesText.setText("00");
				} else {
					if (minutesText.getText().trim().length() == 1) {
						String str = minutesText.getText().trim();
						minutesText.setText("0" + str);
					}
				}
			}
		});

		upButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Parses the shown text and wraps at 24, so 23 becomes 0; isValid is cleared so
				// the verify listener skips its checks for this set.
				if (field == 0) {
					String str = hourText.getText();
					int hour = Integer.parseInt(str);
					hour++;
					hour = hour % 24;
					isValid = false;
					hourText.setText(hour + "");
				} else if (field == 1) {
					String str = minutesText.getText();
					int minutes = Integer.parseInt(str);
					minutes++;
					minutes = minutes % 60;
					isValid = false;
					// Wraps at 60 and pads to two digits, so 59 becomes "00" and 8 becomes "09".
					if (minutes < 10) {
						minutesText.setText("0" + minutes);
					} else {
						minutesText.setText(minutes + "");
					}
				}
			}

		});

		downButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (field == 0) {
					String str = hourText.getText();
					int hour = Integer.parseInt(str);
					hour--;
					// Adds 24 only below zero, so 0 steps down to 23.
					if(hour<0){
						hour+=24;
					}
					hour = hour % 24;// 都不会大于24，这里只做小于0的处理
					isValid = false;
					hourText.setText(hour + "");
				} else if (field == 1) {
					String str = minutesText.getText();
					int minutes = Integer.parseInt(str);
					minutes--;
					// Adding 60 before the modulo keeps the result non-negative: 0 gives 59, and 5
					// gives 64 % 60 = 4, shown as "04".
					minutes += 60;
					minutes = minutes % 60;
					isValid = false;
					if (minutes < 10) {
						minutesText.setText("0" + minutes);
					} else {
						minutesText.setText(minutes + "");
					}
				}
			}

		});

		hourText.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				// A cleared flag means the change comes from this class's own setText; it is let
				// through once and the flag re-armed.
				if (!isValid) {
					isValid = true;
					return;
				}
				int start = e.start;
				int end = e.end;
				System.out.println("start:" + start + "  " + "end:" + end);
				// Only digits may be entered. Beyond that, only plain insertions at the caret are
				// checked; deletions and replacements of a selection pass.
				if (!e.text.matches("^[0-9]*$")) {
					e.doit = false;
					return;
				}
				if (start != end) {
					return;
				}
				String hourStr = hourText.getText().trim();
				// A field already holding two characters accepts no further insertion, so typed
				// hours stay at most two digits.
				if (hourStr.length() >= 2) {
					e.doit = false;
					return;
				}
				// With one digit present, a digit put in front must be 1 or 2, and a digit added
				// after it is allowed only when the existing digit is 0, 1 or 2 (after a 2, only
				// 0–3).
				if (hourStr.length() == 1) {
					if (start == 0) {
						String str = Character.toString(e.character);
						boolean isDigit = str.matches("^[1-2]$");
						e.doit = isDigit;
						return;
					}
					if (start == 1) {
						int hour = Integer.parseInt(hourStr);
						if (hour != 0 && hour != 1 && hour != 2) {
							e.doit = false;
							return;
						}
						String str = Character.toString(e.character);
						boolean isDigit = str.matches(hour == 2 ? "^[0-3]$" : "^[0-9]$");
						e.doit = isDigit;
						return;
					}
				}
			}
		});

		minutesText.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				if (!isValid) {
					isValid = true;
					return;
				}
				int start = e.start;
				int end = e.end;
				System.out.println("start:" + start + "  " + "end:" + end);
				// Same digit and selection rules as the hour field: text with a non-digit is
				// refused, and replacing a selection is allowed.
				if (!e.text.matches("^[0-9]*$")) {
					e.doit = false;
					return;
				}
				if (start != end) {
					return;
				}
				String minuteStr = minutesText.getText().trim();
				if (minuteStr.length() >= 2) {
					e.doit = false;
					return;
				}
				// With one digit present, a digit typed in front must be 0–5 and a digit typed
				// after is allowed only when the existing one is 0–5; e.g. "5" then "9" gives
				// "59", while after "7" any digit is refused.
				if (minuteStr.length() == 1) {
					if (start == 0) {
						String str = Character.toString(e.character);
						boolean isDigit = str.matches("^[0-5]$");// 两位数的小于60
						e.doit = isDigit;
						return;
					}
					if (start == 1) {
						int hour = Integer.parseInt(minuteStr);
						if (hour != 0 && hour != 1 && hour != 2 && hour != 3
								&& hour != 4 && hour != 5) {
							e.doit = false;
							return;
						}
						String str = Character.toString(e.character);
						boolean isDigit = str.matches("^[0-9]$");// 两位数的小于60
						e.doit = isDigit;
						return;
					}
				}
			}
		});

	}

	/**
	 * Returns the text as shown, so a value not yet normalised by focus loss can come back
	 * unpadded, e.g. "9:5".
	 */
	public String getTime() {
		return hourText.getText() + ":" + minutesText.getText();
	}
}
