/*
 * Context-menu action for chapter tree nodes that opens the chapter edit dialog. The workbench
 * calls selectionChanged, which remembers the first selected ChapterNode. It later calls run,
 * which passes that node's chapter to EditChapterDialogFromSearch with setFrom(13) and no table
 * viewer.
 */
package com.briraria.app.module.xflow.qms.treenode.action;

import com.briraria.app.module.xflow.qms.document.search.EditChapterDialogFromSearch;
import com.briraria.app.module.xflow.qms.treenode.document.ChapterNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class AttribChapterAction implements IObjectActionDelegate {

	private ChapterNode node;
	/******************************
	 * 构造器
	 ******************************/
	public AttribChapterAction() {
		super();
	}

	   /******************************
     * (non-Javadoc)
     * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
     ******************************/
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {

    }

	/******************************
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 ******************************/
	public void run(IAction action) {

		 // Display.getCurrent() is non-null only on the UI thread, where the workbench invokes
		 // run; the dialog is parented to the active shell.
		 Shell parent = Display.getCurrent().getActiveShell();
		 EditChapterDialogFromSearch dialog = new EditChapterDialogFromSearch(parent);
		 // Relies on selectionChanged having stored a ChapterNode first; until then node is null.
		 dialog.setChapter(node.getChapter());
		 dialog.setFrom(13);
		 dialog.setTableViewer(null);
		 dialog.open();
	}

	/******************************
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 ******************************/
	public void selectionChanged(IAction action, ISelection selection) {
		// A selection whose first element is not a ChapterNode leaves the previously stored node
		// in place.
		if(selection != null)
		{
			IStructuredSelection iss = (IStructuredSelection)selection;
			Object firstElement = iss.getFirstElement();
			if(firstElement instanceof ChapterNode)
			{
				node = (ChapterNode)firstElement;
			}
		}
	}

}
