package com.briraria.common.ui.calendar;

import java.util.Calendar;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Shell;

/**
 * 日历对话框: picks a day on a month calendar. Set the day to show first with setYear, setMonth
 * and setDay (today if not set); after open() returns OK, getYear, getMonth and getDay give the
 * chosen day. Months count from 1. A double click on a day chooses it too.
 */
public class DateCalendarDialog extends Dialog {

	private int year;
	private int month;
	private int day;
	private DateTime calendar;

	public DateCalendarDialog(Shell parentShell) {
		super(parentShell);
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH) + 1;
		day = today.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择日期");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		calendar = new DateTime(composite, SWT.CALENDAR | SWT.BORDER);
		calendar.setLayoutData(new GridData(GridData.FILL_BOTH));
		calendar.setDate(year, month - 1, day);
		calendar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				okPressed();
			}
		});
		return composite;
	}

	@Override
	protected void okPressed() {
		year = calendar.getYear();
		month = calendar.getMonth() + 1;
		day = calendar.getDay();
		super.okPressed();
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
