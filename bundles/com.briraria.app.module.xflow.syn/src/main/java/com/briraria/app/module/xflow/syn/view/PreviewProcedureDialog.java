/*
 * Shows a dialog with a one-row table for a single process instance, placed above a monitor
 * composite that draws the procedure's graph. The dialog is titled with the procedure name and
 * sized 1000 by 800. createDialogArea builds the table, then the monitor composite, then fills the
 * table. The Next button gathers the instance, the monitor's graphical viewer and the table viewer
 * into a map and hands it to the print executor.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.view.executor.PrintProcedureRecordExecutor;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.BrirariaMonitorComposite;
import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor.BrirariaMonitorViewer;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPartSite;

public class PreviewProcedureDialog extends CommDialog{

	private WfProcedure wfprocedure;
	private PrcoessInstanceInfo info = null;
	/**
	 * Read only once, when the monitor composite is built in createComp, so setPartSite must be
	 * called before the dialog is opened or the composite gets null.
	 */
	private IWorkbenchPartSite partSite;
	private TableViewer tableViewer;
	private Table table;
	PrintProcedureRecordExecutor printProcedureExe = new PrintProcedureRecordExecutor(getShell());
	

	public PreviewProcedureDialog(Shell parentShell,WfProcedure wfprocedure,PrcoessInstanceInfo info) {
		super(parentShell);
		this.wfprocedure = wfprocedure;
		this.info = info;
	}
	
	public void setPartSite(IWorkbenchPartSite partSite) {
		this.partSite = partSite;
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true));
		composite.setLayout(new GridLayout(1,true));
		this.createTable(composite);
		
		ViewForm viewForm = new ViewForm(composite, SWT.NONE);
		viewForm.setLayout(new GridLayout());
		viewForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Composite comp = new Composite(viewForm,  SWT.NONE);
		viewForm.setContent(comp);
		comp.setLayout(new FillLayout()); 
		// This runs inside createDialogArea, which comes before the button bar, so
		// brirariaMonitorComposite is already set when the Next button can be pressed.
		this.createComp(comp);
		// Runs after createTable because initData needs tableViewer to be set.
		this.initData();
		
		
		return composite;
	}

	private void createComp(Composite parent) {
		brirariaMonitorComposite = new BrirariaMonitorComposite(parent,wfprocedure,info,partSite);
	}
	
	private void createTable(Composite parent){
		String[] colName = { 
				"协同编号",
				"协同主题",
				"程序启动时间",
				"程序完成时间",
				"状态" };
		
		//组件长度百分比
		int[] colWidth = { 
				25,
				20,
				30,
				30,
				15};
		// Column names and widths pair up by index, so both arrays must keep the same length and
		// order.
		tableViewer = NewWidgets.createTableViewer(parent, colName, colWidth, true);
		table = tableViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, false, false));

		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());
	}
	
	 /**
     * 初始化数据
     */
    public void initData(){
    	// The input list holds only the instance given to the constructor, so the table shows
    	// exactly one row.
    	List<PrcoessInstanceInfo> list = new ArrayList<PrcoessInstanceInfo>();
    	list.add(info);
        tableViewer.setInput(list);
    }
    
    /**
	 * 获取相关程序的信息
	 * 
	 *
	 */
   static class TableViewerLabelProvider extends TableViewerLabelProviderAdaptor {
		/**
		 * Columns 0 and 1 return the id and subject. Columns 2 and 3 format the start and end
		 * dates as yyyy-MM-dd HH:mm:ss and fall through to an empty string when the date is null,
		 * as does any other column index.
		 */
		public String getColumnText(Object element, int col) {
			PrcoessInstanceInfo o = (PrcoessInstanceInfo) element;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (col == 0) {
				return o.getInstanceId();
			} else if (col == 1) {
				return o.getSubject();
			} else if (col == 2 ) {
				if(o.getStart()!=null){
					return sdf.format(o.getStart());
				}
				
			} else if (col == 3 ) {
				if(o.getEnd()!=null){
					return sdf.format(o.getEnd());
				}
				
			}else if(col == 4 ){
				// A set end date always wins as 结束. Otherwise a status parsing to 2 gives 中止, and
				// anything else, including a null or empty status, gives 进行中. For example, end
				// null with status "2" gives 中止, and status "1" gives 进行中. A non-numeric status
				// makes parseInt throw.
				if(o.getEnd()!=null){
					return "结束";
				}else if(o.getStatus()!=null && !o.getStatus().equals("")){
					if(Integer.parseInt(o.getStatus()) == 2){
						return "中止";
					}	
				}
				return "进行中";
			}

			return "";
		}
	}
	
   String [] colName = { 
			"协同编号",
			"协同主题",
			"程序启动时间",
			"程序完成时间",
			"状态" };
     /**
      * Set in createComp and read later by the Next button listener.
      */
     private BrirariaMonitorComposite brirariaMonitorComposite;
	/**
     * 预览窗口设置
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setSize(1000,800);
        newShell.setText(wfprocedure.getName());
    }
	   //添加下一步按钮

		@Override
		protected void createButtonsForButtonBar(Composite parent) {
	// Overriding without calling super leaves Next as the only button, so the standard OK and
	// Cancel buttons are not created. It has button id 110000 and is the default button.
	Button nextButton = createButton(parent, 110000, "下一步", true);
	nextButton.addSelectionListener(new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			Map<String, Object> maps= new HashMap<String, Object>();

			
			// The monitor's GEF graphical viewer is passed on under the string keys below,
			// together with the instance and this table viewer.
			BrirariaMonitorViewer viewer = brirariaMonitorComposite.getViewer();
			GraphicalViewer graphicalViewer = viewer.getGraphicalViewer();
			maps.put("prcoessInstanceInfo", info);
			maps.put("graphicalViewer", graphicalViewer);
			maps.put("tableViewer", tableViewer);
			printProcedureExe.execute(maps);
		}
	});
	}
}
