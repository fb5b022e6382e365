/*
 * Base for actions usable both as a JFace Action and as a workbench window delegate. run(IAction)
 * stores the proxy action and passes control to the no-argument run, which subclasses override, so
 * getAction stays null until the delegate has run once. Selection, view part and view site are
 * holders filled only by callers; selectionChanged and init do nothing.
 */
package com.briraria.app.xflow.qms.base.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractBaseAction extends Action  implements IWorkbenchWindowActionDelegate {
	/**
	 * selectionChanged leaves this untouched, so only setSelection fills it.
	 */
	protected IStructuredSelection selection=null;
	protected ViewPart vPart;
	protected IViewSite viewSite;
	
	public void dispose() {
	}

	private IAction action;
	
	public void run(IAction action) {
		this.action=action;
		
		run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		
	}
	
	public IStructuredSelection getSelection() {
		return selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}
	
	
	public ViewPart getVPart() {
		return vPart;
	}

	public void setVPart(ViewPart part) {
		vPart = part;
	}
	
	public IViewSite getViewSite() {
		return viewSite;
	}

	public void setViewSite(IViewSite viewSite) {
		this.viewSite = viewSite;
	}
	public void init(IWorkbenchWindow window) {
	}

	public IAction getAction() {
		return action;
	}

}
