/*
 * Object-contribution action that remembers the first element of the current structured selection.
 * When run, it hands that element under the key "object" to a ConsultDocumentExecutor built on the
 * active shell. selectionChanged must have been called before run, otherwise the executor receives
 * a null object.
 */
package com.briraria.app.module.xflow.qms.document.consult.action;

import com.briraria.app.module.xflow.qms.document.consult.executor.ConsultDocumentExecutor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class ConsultDocumentAction implements IObjectActionDelegate {
	
	private Object objInput;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}
	
	public void run(IAction action) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("object",  objInput);
		ConsultDocumentExecutor consultExe = new ConsultDocumentExecutor(Display.getCurrent().getActiveShell());
		try {
			// Any exception from the executor is printed and swallowed, so the user sees no error
			// dialog.
			consultExe.execute(values);
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection iss = (IStructuredSelection)selection;
		objInput = iss.getFirstElement();
	}

}
