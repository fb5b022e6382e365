/*
 * Builds the right-click menu for a table of process instance records and keeps it in step with
 * the table selection. fillContextMenu adopts the given manager, fills it, attaches it to the
 * table and registers a selection listener. Each non-empty selection empties and refills the
 * manager, recording the lone selected record in info and whether exactly one row is selected in
 * isOpenEnable. The open action reads those two fields when the menu asks for its state and when
 * it runs, loading the procedure for the record and showing it in a dialog.
 */
package com.briraria.app.module.xflow.syn.ui.actions;

import com.briraria.app.module.xflow.syn.view.PrecedureInfoViewUtil;
import com.briraria.app.module.xflow.syn.viewprecedure.dialog.ViewPrecedureWorkingDialog;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.actions.ActionGroup;

public class ActionGroupQueryProcedureRecord extends ActionGroup {
	
	private TableViewer tv;
	private Shell parentShell;
	private MenuManager menuManager;
	/**
	 * Last record selected on its own; it keeps its value when the selection becomes empty or
	 * spans several rows.
	 */
	private PrcoessInstanceInfo info = null;
	/**
	 * Starts false, so "打开" stays disabled until exactly one row has been selected.
	 */
	private boolean isOpenEnable = false;
	private CommonManager manager=(CommonManager) ObjectFactory.getObject("commonManager");
	
	public ActionGroupQueryProcedureRecord(TableViewer tv,Shell parentShell) {
		this.tv = tv;
		this.parentShell = parentShell;
	}
	public void fillContextMenu(IMenuManager mgr) {
		// The cast needs a MenuManager; it is kept so the selection listener can later rebuild
		// this same menu.
		menuManager=(MenuManager)mgr;
		addMenus();
		//选中相关则创建右键菜单
		Table table = tv.getTable();
		Menu menu=menuManager.createContextMenu(table);
		table.setMenu(menu);
		tv.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection=(IStructuredSelection)tv.getSelection();
				if(!selection.isEmpty()){
					// Clearing first stops items from piling up, since addMenus appends fresh
					// action instances on every call.
					menuManager.removeAll();
					if(selection.toList().size()==1){//是否只选择了一个
						info=(PrcoessInstanceInfo)selection.getFirstElement();
						// For example, selecting one row gives true, while selecting three rows
						// gives false and leaves info at its earlier record.
						isOpenEnable = true;
					}else{
						isOpenEnable = false;
					}
					addMenus();
				}
			}
		});
	}
	/**
	 * 添加查询列表的右键菜单
	 */
	public void addMenus(){
		menuManager.add(new ViewProcedureAction());
		menuManager.add(new PrintProcedureAction());
	}
	/**
	 * 表单查看
	 */
	private class ViewProcedureAction extends Action{
		public ViewProcedureAction() {
			super();
			setText("打开");
		}
		@Override
		public void run() {
			// Needs info, which is only set once a single row was selected; the procedure is
			// fetched by that record's procure id.
			WfProcedure wfProcedure=manager.get(new WfProcedure(), info.getProcureId());
			// The dialog is parented to parentShell.
			ViewPrecedureWorkingDialog dialog=new ViewPrecedureWorkingDialog(parentShell,wfProcedure,info);
			IWorkbenchPartSite currentSite = PrecedureInfoViewUtil.getCurrentSite();
			dialog.setPartSite(currentSite);
			dialog.open();
		}
		@Override
		public boolean isEnabled() {
			return isOpenEnable;
		}
		
	}
	private class PrintProcedureAction extends Action{
		public PrintProcedureAction() {
			super();
			setText("打印");
		}

		@Override
		public void run() {
			super.run();
		}

		@Override
		public boolean isEnabled() {
			return false;
		}
		
	}
}
