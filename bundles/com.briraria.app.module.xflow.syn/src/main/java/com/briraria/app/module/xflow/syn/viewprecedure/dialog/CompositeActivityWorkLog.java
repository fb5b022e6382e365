/*
 * Shows a list of work log entries as a table above a read-only description box, in a vertical
 * split. The constructor builds both panes, and setInput then hands the list to the table. The
 * table's label provider maps each entry to operation, date, time and user columns. Selecting a
 * row copies that entry's content into the description box, so the two panes are linked only
 * through the table selection.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityWorkLog extends Composite{

	private TableViewer tableViewer;
	private Text text;
	private List<WorkLog> input=null;
	
	public CompositeActivityWorkLog(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		createComp();
		
	}

	/**
	 * Stores the list and pushes it to the table; a null list leaves whatever the table already
	 * shows.
	 */
	public void setInput(List<WorkLog> list){
		input=list;
		initialize();
		
	}
	
	private void createComp(){
		SashForm sashForm=new SashForm(this,SWT.VERTICAL);
		createTableView(sashForm);
		// The table is created first, so it sits in the upper pane of the sash and the description
		// sits in the lower one.
		createComp(sashForm);
		//设置显示比例1:1
		sashForm.setWeights(new int[]{1,1});
	}
	
	private void createComp(Composite parent){
		Composite c=new Composite(parent,SWT.NONE);
		c.setLayout(new GridLayout());
		
		NewWidgets.createLabel(c, 1, "描述");
		text=NewWidgets.createText(c, 1, GridData.FILL_BOTH);
		//设置为只读
		text.setEditable(false);
		
	}
	
	private void createTableView(SashForm sashForm) {
		
		//定义列
		String[] COL_NAMES={"操作","日期","时间","用户"};
		int[] colWidth={1,1,1,1};
		tableViewer = NewWidgets.createTableViewer(sashForm, COL_NAMES, colWidth, true);
		
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new WorkLogLabelProvider());
		
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection select=(IStructuredSelection)tableViewer.getSelection();
				WorkLog log=(WorkLog)select.getFirstElement();
				// An empty selection, or an entry with no content, leaves the box showing the
				// previously selected entry's text.
				if(log!=null){
					String content=log.getContent();
					if(content!=null)
						text.setText(content);
				}
			}
			
		});
	}
	
	private void initialize(){
		if(input!=null)
			tableViewer.setInput(input);
	}
	
	static class WorkLogLabelProvider extends TableViewerLabelProviderAdaptor{

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Returns an empty string for a null element, a non-WorkLog element, a column index
			// outside 0 to 3 or a null field, so the table never gets null text. Indices 0 to 3
			// follow the order of COL_NAMES; for example, column 2 shows getLogTime.
			if(element==null)
				return "";
			WorkLog log=null;
			if(element instanceof WorkLog)
				log=(WorkLog)element;
			if(log==null)
				return "";
			String result="";
			switch(columnIndex){
				case 0:
					result=log.getActionDescription();
				    break;
				case 1:
					result=log.getLogDate();
					break;
				case 2:
					result=log.getLogTime();
					break;
				case 3:
					result=log.getUserName();
					break;
			}
			if(result==null)
				result="";
			return result;
		}
		
	}
}
