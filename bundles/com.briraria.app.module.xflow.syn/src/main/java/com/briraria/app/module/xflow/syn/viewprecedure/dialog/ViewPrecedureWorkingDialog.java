/*
 * Shows a running process instance of a WfProcedure in a 1000x800 dialog titled with the
 * procedure's name, with a BrirariaMonitorComposite as the body and a toolbar in place of the
 * button bar. Of the eight toolbar items, six are created disabled; terminate asks for
 * confirmation and then runs ProcessInstancePauseExecutor on the instance info, and close closes
 * the dialog. Named Actions are kept in a table that the refresh item reads from, filled by
 * callers through putActions. setPartSite should be called before the content is built, since
 * createComp hands the current partSite to the monitor.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.BrirariaMonitorComposite;
import com.briraria.app.module.xflow.syn.viewprecedure.executor.ProcessInstancePauseExecutor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.dialog.ToolPageDialog;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.internal.WorkbenchPlugin;

/** 展示程序实例运行情况的对话框
 * 
 *
 */
public class ViewPrecedureWorkingDialog extends ToolPageDialog{

	private WfProcedure wfprocedure;
	private PrcoessInstanceInfo info = null; 
	private IWorkbenchPartSite partSite;
	/**
	 * A Hashtable, so putActions with a null key or value throws NullPointerException.
	 */
	private Hashtable<String,Action> actions = new Hashtable<String,Action>();
	/**
	 * Kept as a field so setItemDisable can disable the terminate item after it ran.
	 */
	private ToolItem t8;
	public ViewPrecedureWorkingDialog(Shell parentShell,WfProcedure wfprocedure,PrcoessInstanceInfo info) {
		super(parentShell);
		this.wfprocedure = wfprocedure;
		this.info = info;
	}
	public void setPartSite(IWorkbenchPartSite  partSite){
		this.partSite = partSite;
	}
	
    @Override
    protected Control createButtonBar(Composite parent) {
            // Returning null leaves the dialog without a button bar; the toolbar's close item
            // replaces it.
            return null;
    }

  
    @Override  
    protected void okPressed() {
            super.okPressed();
    }
    
    
    @Override
    protected void configureShell(Shell newShell) {
            super.configureShell(newShell);
            newShell.setSize(1000, 800);	
            newShell.setText(wfprocedure.getName());
    }

    protected void createComp(Composite parent) {
    	// partSite is passed as it stands when this runs, null if setPartSite was never called.
    	new BrirariaMonitorComposite(parent, wfprocedure  , info	 ,partSite);
    }
    
    
    /**
     * Items are added in the order t1 to t6, then terminate (t8), then close (t7), so terminate
     * sits just before close.
     */
    protected void createToolItems(ToolBar toolBar) {
    	ToolItem t1 = new ToolItem(toolBar, SWT.PUSH);
    	t1.setText(" \u6253\u5f00 ");
    	// Created disabled and its listener does nothing; the same holds for t3 to t6.
    	t1.setEnabled(false);
    	t1.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {

    		}
    	});
    	
    	ToolItem t2 = new ToolItem(toolBar, SWT.PUSH);
    	t2.setText(" \u5237\u65b0 ");
    	t2.setEnabled(false);
    	t2.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			// Runs whatever Action was registered through putActions under the same key
    			// string.
    			Action action = getActions("\u5237\u65b0");
		    	action.run();
    		}
    	});
    	
    	ToolItem t3 = new ToolItem(toolBar, SWT.PUSH);
    	t3.setText(" \u6253\u5370 ");
    	t3.setEnabled(false);
    	t3.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {
  
    		}
    	});
    	
    	
    	ToolItem t4 = new ToolItem(toolBar, SWT.PUSH);
    	t4.setText(" \u67e5\u770b\u5de5\u4f5c\u987b\u77e5 ");
    	t4.setEnabled(false);
    	t4.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {

    		}
    	});
    	
    	ToolItem t5 = new ToolItem(toolBar, SWT.PUSH);
    	t5.setText(" \u67e5\u770b\u5de5\u4f5c\u8bb0\u5f55 ");
    	t5.setEnabled(false);
    	t5.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {

    		}
    	});
    	
    	ToolItem t6 = new ToolItem(toolBar, SWT.PUSH);
    	t6.setText(" \u5c55\u5f00/\u6298\u53e0 ");
    	t6.setEnabled(false);
    	t6.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {

    		}
    	});

    	
    	t8 = new ToolItem(toolBar, SWT.PUSH);
    	t8.setText(" \u7ec8\u6b62 ");
    	// && binds tighter than ||, so the item is disabled when the status is "2" or when an end
    	// value is set; e.g. status "1" with an end set is disabled.
    	if(info.getStatus()!=null && info.getStatus().equals("2") || info.getEnd()!=null)
    	{
    		t8.setEnabled(false);
    	}
    	t8.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			if(MessageDialog.openQuestion(getShell(), "\u8be2\u95ee\u4fe1\u606f","\u5728\u60a8\u9009\u62e9\u7ec8\u6b62\u7a0b\u5e8f\u540e\uff0c\u5f53\u524d\u7a0b\u5e8f\u5c06\u4e0d\u518d\u8fd0\u884c\uff01\u60a8\u662f\u5426\u7ec8\u6b62\u7a0b\u5e8f\uff1f")){
    				// The executor reads the instance from the map under the key
    				// "processInstanceInfo".
    				ProcessInstancePauseExecutor pauseExe = new ProcessInstancePauseExecutor(getShell());
    				 Map<String,Object> map = new HashMap<String,Object>();
    				 map.put("processInstanceInfo", info);
    				 try {
    					pauseExe.execute(map);
    				} catch (Exception e1) {
    					// A failed execute is logged and reported to the user, and the item stays enabled.
    					WorkbenchPlugin.log("\u4e2d\u6b62\u7a0b\u5e8f\u9519\u8bef\uff01");
    					MessageDialog.openError(getShell(), "\u4e2d\u6b62\u7a0b\u5e8f\u9519\u8bef\uff01", "\u4e2d\u6b62\u7a0b\u5e8f\u9519\u8bef\uff01");
    					return;
    				}
    				 // The item is disabled once execute has succeeded.
    				 setItemDisable();
    			}
    		}
    	});
    	
    	ToolItem t7 = new ToolItem(toolBar, SWT.PUSH);
    	t7.setText(" \u5173\u95ed ");
    	t7.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			// Closes the dialog directly; this is the only way out besides the shell's own
    			// close control.
    			close();
    		}
    	});

    }

    
    public void setItemDisable(){
    	// t8 is only assigned in createToolItems, so this must not run before the toolbar is
    	// built.
    	t8.setEnabled(false);
    }
    

    private void refreshAction(){

    }
    
	
	/**
	 * Removes every registered Action, after which the refresh item finds nothing to run.
	 */
	public void clearActions(){
		actions.clear();
	}
	
	public Action getActions(Object key) {
		return actions.get(key);
	}

	/**
	 * Returns the Action previously stored under the key, or null if there was none.
	 */
	public Action putActions(String key, Action value) {
		return actions.put(key, value);
	}
}
