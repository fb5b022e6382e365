package com.briraria.common.ui.component;

import com.briraria.common.ui.calendar.DateCalendarDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Factory of the common controls. A span is the number of columns the control takes in the
 * parent's GridLayout (GridData.horizontalSpan); a grid style is a GridData style such as
 * GridData.FILL_HORIZONTAL.
 */
public class NewWidgets {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	public static GridData layoutData(int span) {
		GridData gridData = new GridData();
		gridData.horizontalSpan = span;
		return gridData;
	}

	public static GridData layoutData(int span, int gridStyle) {
		GridData gridData = new GridData(gridStyle);
		gridData.horizontalSpan = span;
		return gridData;
	}

	/**
	 * A label without layout data.
	 */
	public static Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return label;
	}

	public static Label createLabel(Composite parent, int span, String text) {
		Label label = createLabel(parent, text);
		label.setLayoutData(layoutData(span));
		return label;
	}

	/**
	 * A text of the given SWT style, without layout data.
	 */
	public static Text createText(Composite parent, int style) {
		return new Text(parent, style);
	}

	/**
	 * A one-line text that fills its cells across.
	 */
	public static Text createText(int span, Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(layoutData(span, GridData.FILL_HORIZONTAL));
		return text;
	}

	/**
	 * A one-line text widthHint pixels wide.
	 */
	public static Text createText(int span, int widthHint, Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		GridData gridData = layoutData(span);
		gridData.widthHint = widthHint;
		text.setLayoutData(gridData);
		return text;
	}

	/**
	 * A wrapping text of several lines with a vertical scroll bar. Callers pass either a grid
	 * style (GridData.FILL_BOTH) or a height in pixels (20, 40): a value holding one of the fill
	 * or grab bits (HORIZONTAL_ALIGN_FILL, GRAB_HORIZONTAL, GRAB_VERTICAL) is taken as the grid
	 * style, any other value as the height of a text that fills its cells across.
	 */
	public static Text createText(Composite parent, int span, int gridStyleOrHeight) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		int fillBits = GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL;
		GridData gridData;
		if ((gridStyleOrHeight & fillBits) != 0) {
			gridData = layoutData(span, gridStyleOrHeight);
		} else {
			gridData = layoutData(span, GridData.FILL_HORIZONTAL);
			gridData.heightHint = gridStyleOrHeight;
		}
		text.setLayoutData(gridData);
		return text;
	}

	/**
	 * @param style the SWT style: SWT.PUSH, SWT.CHECK, SWT.RADIO ...
	 */
	public static Button createButton(Composite parent, int span, String text, int style) {
		Button button = new Button(parent, style);
		button.setText(text);
		button.setLayoutData(layoutData(span));
		return button;
	}

	public static Button createButton(Composite parent, int span, int gridStyle, String text, int style) {
		Button button = new Button(parent, style);
		button.setText(text);
		button.setLayoutData(layoutData(span, gridStyle));
		return button;
	}

	/**
	 * A drop-down list to choose one of its items (not typed into), filling its cells across.
	 */
	public static Combo createCombo(Composite parent, int span) {
		return createCombo(parent, span, SWT.DROP_DOWN | SWT.READ_ONLY);
	}

	public static Combo createCombo(Composite parent, int span, int style) {
		Combo combo = new Combo(parent, style);
		combo.setLayoutData(layoutData(span, GridData.FILL_HORIZONTAL));
		return combo;
	}

	/**
	 * A composite without a layout; the caller sets one.
	 */
	public static Composite createComposite(Composite parent, int span, int gridStyle, int style) {
		Composite composite = new Composite(parent, style);
		composite.setLayoutData(layoutData(span, gridStyle));
		return composite;
	}

	/**
	 * A group without a layout; the caller sets one.
	 */
	public static Group createGroup(Composite parent, int span, String text, int gridStyle) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(text);
		group.setLayoutData(layoutData(span, gridStyle));
		return group;
	}

	/**
	 * A single-selection table with headers and lines, one column per name. With byProportion the
	 * widths are relative weights of the table's width (ColumnWeightData), otherwise pixels. In a
	 * GridLayout parent the table fills its cell; callers may set other layout data.
	 */
	public static TableViewer createTableViewer(Composite parent, String[] colNames, int[] colWidths,
			boolean byProportion) {
		return createTableViewer(parent, colNames, colWidths, byProportion,
				SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
	}

	/**
	 * The same table with the given SWT style of the table.
	 */
	public static TableViewer createTableViewer(Composite parent, String[] colNames, int[] colWidths,
			boolean byProportion, int style) {
		TableViewer viewer = new TableViewer(parent, style);
		setUpTable(viewer.getTable(), colNames, colWidths, byProportion);
		return viewer;
	}

	/**
	 * The same table with a check box in front of each row.
	 */
	public static CheckboxTableViewer createCheckBoxTableViewer(Composite parent, String[] colNames,
			int[] colWidths, boolean byProportion) {
		CheckboxTableViewer viewer = CheckboxTableViewer.newCheckList(parent,
				SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		setUpTable(viewer.getTable(), colNames, colWidths, byProportion);
		return viewer;
	}

	private static void setUpTable(Table table, String[] colNames, int[] colWidths, boolean byProportion) {
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		if (table.getParent().getLayout() instanceof GridLayout) {
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
		TableLayout layout = new TableLayout();
		for (int i = 0; i < colNames.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(colNames[i]);
			int width = i < colWidths.length ? colWidths[i] : 1;
			if (byProportion) {
				layout.addColumnData(new ColumnWeightData(width));
			} else {
				layout.addColumnData(new ColumnPixelData(width));
			}
		}
		table.setLayout(layout);
	}

	/**
	 * A "日历" button that opens a calendar on the date in the text (today if the text holds
	 * none) and writes the chosen day into the text as "yyyy-MM-dd". Works on read-only texts.
	 */
	public static Button createCalendarButton(Composite parent, final Text text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText("日历");
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
				Calendar shown = Calendar.getInstance();
				try {
					shown.setTime(format.parse(text.getText().trim()));
				} catch (ParseException ex) {
					// no date in the text yet: start on today
				}
				DateCalendarDialog dialog = new DateCalendarDialog(text.getShell());
				dialog.setYear(shown.get(Calendar.YEAR));
				dialog.setMonth(shown.get(Calendar.MONTH) + 1);
				dialog.setDay(shown.get(Calendar.DAY_OF_MONTH));
				if (dialog.open() == Window.OK) {
					Calendar chosen = Calendar.getInstance();
					chosen.clear();
					chosen.set(dialog.getYear(), dialog.getMonth() - 1, dialog.getDay());
					Date date = chosen.getTime();
					text.setText(format.format(date));
				}
			}
		});
		return button;
	}
}
