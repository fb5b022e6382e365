/*
 * Lists related items in a two-column table built from a map whose keys are names and whose values
 * are relation directions. createTableView builds the columns, and then showRelation fills the
 * viewer once; nothing in this class updates it later.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class RelationshipUI extends Composite {

	private Table table;

	public static final String[] COL_NAMES = { "关联方向", "名称" };

	private TableViewer tableViewer;

	/**
	 * Key is the related item's name and value is the direction text; names are unique keys, so
	 * two relations with the same name cannot both appear.
	 */
	private Hashtable<String, String> relation = null;

	public RelationshipUI(Composite parent, int style,
			Hashtable<String, String> relation) {
		super(parent, style);
		this.relation = relation;
		this.setLayout(new FillLayout());
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		this.createTableView(sashForm);

	}

	private void createTableView(SashForm sashForm) {
		tableViewer = new TableViewer(sashForm, SWT.FULL_SELECTION
				| SWT.BORDER);
		table = tableViewer.getTable();
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		int lc = COL_NAMES.length;
		String strColName;
		TableColumn[] cols = new TableColumn[lc];
		for (int i = 0; i < lc; i++) {
			strColName = COL_NAMES[i];
			cols[i] = new TableColumn(table, SWT.NONE);
			cols[i].setText(strColName);
			layout.addColumnData(new ColumnWeightData(120, true));
		}

		showRelation();
	}

	private void showRelation() {
		// With no map, the viewer gets no providers or input and the table stays empty.
		if (relation == null) {
			return;
		}
		Enumeration<String> e = relation.keys();
		List<String> input = new ArrayList<String>();
		// Hashtable key order is unspecified, so the rows follow no sorted order.
		while (e.hasMoreElements()) {
			String str = e.nextElement();
			input.add(str);
		}
		tableViewer.setContentProvider(new TableViewerContentProvider());
		// The provider keeps the map so it can look up the direction for each row key.
		tableViewer
				.setLabelProvider(new RelationTableLabelProvider(relation));
		tableViewer.setInput(input);
		tableViewer.refresh();
	}

	private class RelationTableLabelProvider extends
			TableViewerLabelProviderAdaptor {
		private Hashtable<String, String> relations = null;

		public RelationTableLabelProvider(Hashtable<String, String> relations) {
			this.relations = relations;
		}

		public String getColumnText(Object element, int columnIndex) {
			String result = "";
			if (element == null)
				return "";
			String key = (String) element;
			// Column 0 shows the map value and column 1 the key itself: for example, an entry with
			// name "A" and direction "in" gives the row "in", "A"; missing values and other
			// columns give "".
			switch (columnIndex) {
			case 0:
				result = relations.get(key);
				break;
			case 1:
				result = key;
				break;
			default:
				break;
			}
			if (result == null)
				result = "";
			return result;
		}

	}

}
