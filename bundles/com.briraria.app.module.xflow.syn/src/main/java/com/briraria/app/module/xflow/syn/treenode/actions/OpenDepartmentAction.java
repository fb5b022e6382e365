/*
 * A workbench object action that opens a dialog for editing a department's links. selectionChanged
 * stores the first selected department tree node and its element. run then builds the dialog on
 * the active shell with the label from getFrom and hands it the element, the node and a relation
 * map. The map gives the parent's name a "<--" entry and each child's name a "-->" entry. run
 * needs selectionChanged to have stored a department node first, because getRelation reads that
 * node directly.
 */
package com.briraria.app.module.xflow.syn.treenode.actions;

import com.briraria.app.module.xflow.syn.instance.dialog.EditDepartmentLinksDialog;
import com.briraria.app.module.xflow.syn.treenode.OrganizationNode;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalDepartmentNode;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class OpenDepartmentAction extends Action implements IObjectActionDelegate {

	private QmsElement element;

	private QMSElementManager manager = (QMSElementManager) ObjectFactory.getObject("qmsElementManager");

	private EditDepartmentLinksDialog  dialog;
	public OpenDepartmentAction(){}

	private OrganizationalDepartmentNode node;
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {

	}

	@Override
	public void run(IAction action) {
		this.run();
	}

	public void run(){
		// Display.getCurrent() only returns a display on the UI thread. getFrom is the hook
		// subclasses override to change the label passed here.
		EditDepartmentLinksDialog dialog = new EditDepartmentLinksDialog(Display.getCurrent().getActiveShell(),this.getFrom());
		
		
		dialog.setQmsElement(element);
		dialog.setRelation(this.getRelation(node));
		dialog.setO(this.node);
		dialog.open();
	}
	
	/**
	 * The default origin label; AttributeDepartmentAction overrides it.
	 */
	protected String getFrom(){return "打开";}

	/**
	 * Only a structured selection whose first element is a department node updates node and
	 * element. Any other selection leaves the previously stored values in place.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if ( selection instanceof StructuredSelection ) {
			StructuredSelection ss = ((StructuredSelection)selection );
			if ( ss.getFirstElement() instanceof OrganizationalDepartmentNode ) {
				node = ((OrganizationalDepartmentNode)ss.getFirstElement() );
				element = node.getQmsElement();
				
			}
		}
	}
	
	// Maps the parent's name to "<--" and each child's name to "-->"
	private Hashtable<String, String> getRelation(OrganizationalDepartmentNode node){
		// Entries are keyed by name, so a child named like the parent, or like another child,
		// overwrites the earlier arrow.
		Hashtable<String,String> result = new Hashtable<String, String>();
		QmsElement currentElement = node.getQmsElement();
		Object obj = node.getParent();
		// The parent element is read from whichever of the two node types the parent is; a parent
		// of any other type adds no entry.
		if(obj instanceof OrganizationNode){
			OrganizationNode pNode = (OrganizationNode)obj;
			QmsElement parent = pNode.getQmsElement();
			if(parent!=null)
			result.put(parent.getName(), "<--");
		}
		if(obj instanceof OrganizationalDepartmentNode){
			OrganizationalDepartmentNode pNode = (OrganizationalDepartmentNode)obj;
			QmsElement parent = pNode.getQmsElement();
			if(parent!=null)
			result.put(parent.getName(), "<--");
		}
		// When the node has no element, the child lookup is skipped and only the parent entry, if
		// any, is returned.
		if(currentElement!=null){
			List<QmsElement> childs = 
				manager.getSubQmsElementsOfQmsElement(currentElement.getId());
			if(childs==null||childs.size()==0)return result;
			int size = childs.size();
			for(int i=0;i<size;i++){
				QmsElement c = childs.get(i);
				if(c!=null)
					result.put(c.getName(), "-->");
			}
		
			return result;
		}
		
		return result;
	}
}
