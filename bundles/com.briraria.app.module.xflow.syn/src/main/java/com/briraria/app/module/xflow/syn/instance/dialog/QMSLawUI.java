/*
 * Shows a list of laws: a six-column table on top and a read-only text below, split by a vertical
 * sash. The list passed to the constructor is the table's only input, and selecting a row puts
 * that law's full text into the lower field. QmsLawLabelProvider turns each law into column
 * strings and shows null fields as empty.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class QMSLawUI extends Composite {
	private Text text;
	private Table table;
	private TableViewer tableViewer;
	
	public static final String []COL_NAMES = {"法规名称","章节","段落","颁布机构","颁布日期","施行日期"};
	
	private List<QmsLaw> input;

	public QMSLawUI(Composite parent, int style, List<QmsLaw> list) {
		super(parent, style);
		input = list;
		this.setLayout(new FillLayout());
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		this.createTableView(sashForm);
        Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout());
		Label label = new Label(composite, SWT.NONE);
		label.setText("条文内容");
		text = NewWidgets.createText(composite, SWT.BORDER | SWT.WRAP
				| SWT.MULTI | SWT.V_SCROLL);
		GridData gd_text = new GridData(SWT.FILL, SWT.FILL, true, true);
		text.setEditable(false);
		text.setLayoutData(gd_text);
		// Equal weights give the table and the text half the height each.
		sashForm.setWeights(new int[] { 1, 1 });

	}

	private void createTableView(SashForm sashForm) {
		tableViewer = new TableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION
				| SWT.BORDER);
		table = tableViewer.getTable();
		TableLayout layout = new TableLayout();
        table.setLayout(layout);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// Each header gets the same weight of 120, so the six columns share the width equally and
		// stay resizable.
		int lc = COL_NAMES.length;
		String strColName;
        TableColumn[] cols = new TableColumn[lc];
        for (int i = 0; i < lc; i++) {
            strColName = COL_NAMES[i];
            cols[i] = new TableColumn(table, SWT.NONE);
            cols[i].setText(strColName);
            layout.addColumnData(new ColumnWeightData(120, true));
        }

		// The content provider is set before setInput, because the viewer needs it to read the
		// list.
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new QmsLawLabelProvider());
		tableViewer.setInput(input);
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                showContent();
            }
        });
	}
	
	private void showContent(){
		// With a multiple selection, only the first selected law is shown.
		IStructuredSelection select = (IStructuredSelection) tableViewer.getSelection();
		Object obj = select.getFirstElement();
		// Emptying the selection clears the text.
		if(obj==null){
			text.setText("");
			return;
		}
		QmsLaw law = (QmsLaw)obj;
		if(law!=null){
			String content = law.getContent();
			// A law with null content leaves the previous text in place.
			if(content!=null)
				text.setText(content);
		}
	}

	private class QmsLawLabelProvider extends TableViewerLabelProviderAdaptor {
		
        /**
         * Non-law elements and null fields both give "", so the table never shows "null".
         */
        public String getColumnText(Object element, int columnIndex) {
        	if(element==null) return "";
        	QmsLaw law=null;
        	if(element instanceof QmsLaw)
        		law = (QmsLaw)element;
        	if(law==null) return "";
        	String result ="";
        	// Column order matches COL_NAMES: 0 name, 1 chapter, 2 paragraph, 3 issuing body, 4
        	// issue date, 5 effective date; any other index gives "".
        	switch (columnIndex) {
                case 0: result = law.getName(); break;
                case 1: result = law.getChapter(); break;
                case 2: result = law.getParagraph(); break;
                case 3: result = law.getIssueOrg(); break;
                case 4: result = law.getIssueDate(); break;
                case 5: result = law.getPutinforceDate(); break;
                default: break;
            }
            if(result==null) result ="";
            return result;
        }

    }
}
