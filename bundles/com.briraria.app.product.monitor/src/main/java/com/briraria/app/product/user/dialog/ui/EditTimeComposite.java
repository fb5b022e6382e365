/*
 * A compact hour:minute:second editor made of three text fields and two stacked arrow buttons,
 * reading and writing a time as one digit string whose last four characters are minutes and
 * seconds. setInitTime stores that string and initData splits it into the fields, while getTime
 * joins the fields back with zero padding. Focus listeners record which field was focused last, so
 * that the arrow buttons step that field with wrap-around, and they normalise a field's text when
 * it loses focus. Verify listeners limit typing to digits within the hour and minute/second
 * ranges, except when isValid is false, which each programmatic setText sets so that the next
 * verify event is let through.
 */
package com.briraria.app.product.user.dialog.ui;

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
	private Text secondsText;
	private Button upButton;
	private Button downButton;
	private int focusedField = 0;// 0: hour, 1: minute, 2: second
	private Text hourText;
	private Text minutesText;
	private boolean isValid = true;// false: the next text change is made by code and skips input verification
	/**
	 * Digit string laid out as hour, then two minute digits, then two second digits; null makes
	 * initData fill the fields with zeros.
	 */
	private String initTime;
	
	public EditTimeComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		setLayout(gridLayout);
		
		// Two-column row: the bordered field strip on the left and the arrow buttons on the right,
		// with the height held to 20 pixels.
		Composite composite_2 = new Composite(this, SWT.NONE);
		GridData gd_composite_2 = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd_composite_2.heightHint = 20;
		GridLayout gridLayout_6 = new GridLayout();
		gridLayout_6.numColumns = 2;
		gridLayout_6.verticalSpacing = 0;
		gridLayout_6.marginWidth = 0;
		gridLayout_6.marginHeight = 0;
		gridLayout_6.horizontalSpacing = 0;
		composite_2.setLayout(gridLayout_6);
		
		// Five columns in order: hour field, colon, minutes field, colon, seconds field.
		Composite composite = new Composite(composite_2, SWT.BORDER);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_composite.heightHint = 14;
		composite.setLayoutData(gd_composite);
		GridLayout gridLayout_5 = new GridLayout();
		gridLayout_5.verticalSpacing = 0;
		gridLayout_5.marginWidth = 0;
		gridLayout_5.marginHeight = 0;
		gridLayout_5.horizontalSpacing = 0;
		gridLayout_5.numColumns = 5;
		composite.setLayout(gridLayout_5);
		
		hourText = new Text(composite, SWT.RIGHT);
		hourText.setBackground(SWTResourceManager.getColor(255, 255, 255));
		GridData gd_hourText = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_hourText.widthHint = 14;
		gd_hourText.heightHint = 21;
		hourText.setLayoutData(gd_hourText);
		Label label_7 = new Label(composite, SWT.NONE);
		label_7.setBackground(SWTResourceManager.getColor(255, 255, 255));
		label_7.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		label_7.setText(":");
		
		minutesText = new Text(composite, SWT.RIGHT);
		GridData gd_text_2 = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_text_2.widthHint = 14;
		minutesText.setLayoutData(gd_text_2);
		Label label = new Label(composite, SWT.NONE);
		label.setBackground(SWTResourceManager.getColor(255, 255, 255));
		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		label.setText(":");
		
		secondsText = new Text(composite, SWT.RIGHT);
		GridData gd_text = new GridData(SWT.FILL, SWT.FILL, false, true);
		gd_text.widthHint = 14;
		secondsText.setLayoutData(gd_text);
		
		// Single-column holder, so the up arrow sits directly above the down arrow.
		Composite composite_6 = new Composite(composite_2, SWT.NONE);
		composite_6.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true));
		GridLayout gridLayout_7 = new GridLayout();
		gridLayout_7.verticalSpacing = 0;
		gridLayout_7.marginWidth = 0;
		gridLayout_7.marginHeight = 0;
		gridLayout_7.horizontalSpacing = 0;
		composite_6.setLayout(gridLayout_7);
		
		upButton = new Button(composite_6, SWT.ARROW);
		upButton.setLayoutData(new GridData(20, 10));
		upButton.setText("button");
		
		downButton = new Button(composite_6, SWT.ARROW | SWT.DOWN);
		downButton.setLayoutData(new GridData(20, 10));
		downButton.setText("button");
		
		// Listeners are attached last because addListener uses all five widget fields, which must
		// already exist.
		addListener();
	}

	/**
	 * Splits initTime from the right, so hours may take one or more digits; for example "93015"
	 * gives hour "9", minutes "30" and seconds "15". initTime must have at least four characters,
	 * or substring throws.
	 */
	public void initData(){
		if(initTime!=null){
			int length = initTime.length();
			// The flag is set before each setText because the verify listener resets it to true
			// after skipping one event.
			isValid = false;
			final String second = initTime.substring(length-2, length);
			secondsText.setText(second);
			isValid = false;
			final String minute = initTime.substring(length-4, length-2);
			minutesText.setText(minute);
			isValid = false;
			final String hour = initTime.substring(0, length-4);
			hourText.setText(hour);
			// Set back to true so that typing by the user is checked again.
			isValid = true;
		}else{
			isValid = false;
			hourText.setText("00");
			isValid = false;
			minutesText.setText("00");
			isValid = false;
			secondsText.setText("00");
			isValid = true;
		}
	}
	
	private void addListener(){
		// focusGained stores the field index that the arrow buttons act on; clicking a button does
		// not change it, because only these three listeners write it.
		hourText.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				if(hourText.getText().trim().equals("")){
					hourText.setText("0");
				}else if(hourText.getText().trim().length()==2 && hourText.getText().trim().substring(0, 1).equals("0")){
					String trim = hourText.getText().trim();
					trim = trim.substring(1, 2);
					hourText.setText(trim);
				}
			}
			@Override
			public void focusGained(FocusEvent e) {
				focusedField = 0;
			}
		});
	
		minutesText.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				// Minutes and seconds are kept at two digits when focus leaves: empty becomes "00"
				// and "5" becomes "05".
				if(minutesText.getText().trim().equals("")){
					minutesText.setText("00");
				}else if(minutesText.getText().trim().length()==1){
					String trim = minutesText.getText().trim();
					minutesText.setText("0"+trim);
				}
			}
			@Override
			public void focusGained(FocusEvent e) {
				focusedField = 1;
			}
		});
		
		secondsText.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				if(secondsText.getText().trim().equals("")){
					secondsText.setText("00");
				}else if(secondsText.getText().trim().length()==1){
					String trim = secondsText.getText().trim();
					secondsText.setText("0"+trim);
				}
			}
			@Override
			public void focusGained(FocusEvent e) {
				focusedField = 2;
			}
		});
		
		upButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Steps whichever field was focused last; parseInt needs that field to hold only
				// digits.
				if(focusedField == 0){
					String text = hourText.getText();
					int hour = Integer.parseInt(
							text);
					// Wraps forward, so 23 becomes 0 and 59 minutes or seconds become 0.
					hour = (hour+1)%24;
					// Lets the verify listener pass the next setText, whose two-digit value the
					// typing rules would otherwise block.
					isValid = false;
					if(hour<10){
						hourText.setText("0"+hour);
					}else{
						hourText.setText(hour+"");
					}
				}else if(focusedField == 1){
					String text = minutesText.getText();
					int minutes = Integer.parseInt(
							text);
					minutes = (minutes+1)%60;
					isValid = false;
					if(minutes<10){
						minutesText.setText("0"+minutes);
					}else{
						minutesText.setText(minutes+"");
					}
				}else if(focusedField == 2){
					String text = secondsText.getText();
					int seconds = Integer.parseInt(
							text);
					seconds = (seconds+1)%60;
					isValid = false;
					if(seconds<10){
						secondsText.setText("0"+seconds);
					}else{
						secondsText.setText(seconds+"");
					}
				}
			}
		});
		
		downButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(focusedField == 0){
					String text = hourText.getText();
					int hour = Integer.parseInt(
							text);
					// Adding the modulus before taking the remainder keeps the result
					// non-negative, so 0 steps down to 23 instead of -1; minutes and seconds do
					// the same with 60.
					hour = (hour-1+24)%24;
					isValid = false;
					if(hour<10){
						hourText.setText("0"+hour);
					}else{
						hourText.setText(hour+"");
					}
				}else if(focusedField == 1){
					String text = minutesText.getText();
					int minutes = Integer.parseInt(
							text);
					minutes = (minutes-1+60)%60;
					isValid = false;
					if(minutes<10){
						minutesText.setText("0"+minutes);
					}else{
						minutesText.setText(minutes+"");
					}
				}else if(focusedField == 2){
					String text = secondsText.getText();
					int seconds = Integer.parseInt(
							text);
					seconds = (seconds-1+60)%60;
					isValid = false;
					if(seconds<10){
						secondsText.setText("0"+seconds);
					}else{
						secondsText.setText(seconds+"");
					}
				}
			}
		});
		hourText.addVerifyListener(new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent e) {
				// Only digits may be entered. Only insertions (start == end) are checked further.
				// Replacing or deleting a selection passes, and so does typing into an empty field.
				if(isValid){
					// Rejects any inserted or pasted text that holds a non-digit; empty text, as
					// from a deletion, matches.
					if(!e.text.matches("^[0-9]*$")){
						e.doit = false;
						return;
					}
					int start = e.start;
					int end = e.end;
					System.out.println("start:"+start+"  "+"end:"+end);
					// A field that already holds two characters takes no further insertion; the
					// user must select or delete first.
					if(start == end){
						String text = hourText.getText().trim();
						if(text.length()>=2){
							e.doit = false;
							return;
						}else if(text.length() == 1){
							// Inserting in front of a single digit allows only 1 or 2, so an
							// existing "5" can become "15".
							if(start == 0){
								String c = Character.toString(e.character);
								e.doit = c.matches("^[1-2]$");
								return;
							}else if(start == 1){
								// Appending after the single digit allows any digit after 0 or 1
								// and 0 to 3 after 2; a larger existing digit takes none.
								int t = Integer.parseInt(text);
								if(t == 0 || t == 1 || t == 2){
									String c = Character.toString(e.character);
									e.doit = c.matches(t == 2 ? "^[0-3]$" : "^[0-9]$");
									return;
								}else{
									e.doit = false;
									return;
								}
								
							}
						}
					}
				}else{
					isValid = true;
				}
			}
		});
		minutesText.addVerifyListener(new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent e) {
				// Same checks as the hour field, with minute limits: the tens digit must be 0 to
				// 5.
				if(isValid){
					int start = e.start;
					int end = e.end;
					System.out.println("start:"+start+"  "+"end:"+end);
					if(!e.text.matches("^[0-9]*$")){
						e.doit = false;
						return;
					}
					if(start == end){
						String text = minutesText.getText().trim();
						if(text.length()>=2){
							e.doit = false;
							return;
						}else if(text.length() == 1){
							// Putting a digit in front of the single existing one allows 0 to 5,
							// so "8" can become "58" but not "68".
							if(start == 0){
								String c = Character.toString(e.character);
								e.doit = c.matches("^[0-5]$");
								return;
							}else if(start == 1){
								// An existing 0 to 5 can be followed by any digit, so "3" can
								// become "38"; an existing 6 to 9 takes none.
								int t = Integer.parseInt(text);
								if(t == 0 || t == 1 || t == 2|| t==3|| t==4|| t==5){
									String c = Character.toString(e.character);
									e.doit = c.matches("^[0-9]$");
									return;
								}else{
									e.doit = false;
									return;
								}
								
							}
						}
					}
				}else{
					isValid = true;
				}
			}
		});
		secondsText.addVerifyListener(new VerifyListener() {
			
			@Override
			public void verifyText(VerifyEvent e) {
				// Same rules as the minutes field, applied to seconds.
				if(isValid){
					int start = e.start;
					int end = e.end;
					System.out.println("start:"+start+"  "+"end:"+end);
					if(!e.text.matches("^[0-9]*$")){
						e.doit = false;
						return;
					}
					if(start == end){
						String text = secondsText.getText().trim();
						if(text.length()>=2){
							e.doit = false;
							return;
						}else if(text.length() == 1){
							if(start == 0){
								String c = Character.toString(e.character);
								e.doit = c.matches("^[0-5]$");
								return;
							}else if(start == 1){
								int t = Integer.parseInt(text);
								if(t == 0 || t == 1 || t == 2|| t==3|| t==4|| t==5){
									String c = Character.toString(e.character);
									e.doit = c.matches("^[0-9]$");
									return;
								}else{
									e.doit = false;
									return;
								}
								
							}
						}
					}
				}else{
					isValid = true;
				}
			}
		});
	}
	
	/**
	 * Pads each one-character part to two digits and concatenates them, so "9", "05" and "00" give
	 * "090500".
	 */
	public String getTime(){
		String hour = hourText.getText();
		String minute = minutesText.getText();
		String second = secondsText.getText();
		
		if(hour.length()==1){
			hour = "0"+hour;
		}
		if(minute.length()==1){
			minute = "0"+minute;
		}
		if(second.length()==1){
			second = "0"+second;
		}
		return hour+minute+second;
	}
	/**
	 * Stores the value and fills the fields straight away; null gives "00", "00" and "00".
	 */
	public void setInitTime(String startTime) {
		this.initTime = startTime;
		initData();
	}
}
