/*
 * Hosts an IActivityView in its own top-level shell with a toolbar above the view's content.
 * Callers construct it, call initView for the caption and a dispose listener, and call setActions,
 * all before init. init builds the toolbar and has the view fill a composite, and open then shows
 * the window.
 */
package com.briraria.app.qms.monitor.common.task;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class TaskHandlerView {
	private Shell shell;
	private IActivityView view;
	private IAction close;
	private IAction okAction;
	private IAction[] actions;
	public TaskHandlerView(Shell parent,IActivityView view) {
            	// MAX and MIN give the window maximize and minimize buttons; it takes the parent
            	// shell's icon.
            	shell= new Shell(parent,SWT.MAX|SWT.MIN);
		shell.setImage(parent.getImage());
		this.view=view;
	}
	
	public void initView(String name,DisposeListener disposeListener)
	 {
		shell.setText(name);
       		shell.addDisposeListener(disposeListener);
		
	}
	
	public void setOKAction(IAction okAction)
	 {
		this.okAction=okAction;		
	 }
	
	public void setActions(IAction[] actions)
	 {
		this.actions=actions;		
	 }
	
	public void init()
	 {
		ToolBar toolBar = new ToolBar(shell, SWT.RIGHT
                | SWT.FLAT);
        	ToolBarManager toolBarManager = new ToolBarManager(toolBar);
		// Actions must be set before init to appear; null leaves the toolbar empty.
		if(actions!=null)
		 for(int i=0;i<actions.length;i++)
		       	toolBarManager.add(actions[i]);
	        toolBarManager.update(true);
		// When the view supplies a close action, that action runs whenever this shell is disposed,
		// including when the user closes the window.
		close =view.getRetargetCloseAction();
              if (close != null) {

            shell.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                close.run();
            }
        });
       }	   		
	// The GridLayout stacks children in one column, so the toolbar sits above a composite that
	// takes all remaining space.
	shell.setLayout(new GridLayout());
	Composite c= new Composite(shell, SWT.NONE);
	
        c.setLayout(new FillLayout());
        c.setLayoutData(new GridData(GridData.FILL_BOTH));
        view.fillContent(c);
	}

	public void open()
	 {
		// The window opens covering the primary monitor's client area: set here, as the toolbar
		// manager packs the shell to its toolbar when init fills it.
		shell.setBounds(shell.getDisplay().getPrimaryMonitor().getClientArea());
		shell.open();
	 }

	public void close()
	 {
		shell.close();
	 }
}
