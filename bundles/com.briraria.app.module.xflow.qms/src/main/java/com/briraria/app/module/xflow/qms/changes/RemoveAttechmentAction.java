/*
 * Returns the first selected QmsAttachment without changing anything itself. When the selection is
 * missing, is not structured, or starts with another type, it shows a hint box and returns null.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.actions.AbstractOperationalAction;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class RemoveAttechmentAction extends AbstractOperationalAction {

	public RemoveAttechmentAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		QmsAttachment qa = null;
		ISelection is = getSelection();
		if (is != null && is instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) is;
			Object obj = ss.getFirstElement();
			if (obj != null && obj instanceof QmsAttachment) {
				qa = (QmsAttachment)obj;
			}else{
				warning();
			}
		}else{
			warning();
		}
		return qa;
	}

	/**
	 * Both failure paths share this hint, which is shown on the owning UI's shell.
	 */
	private void warning() {
		MessageDialog.openInformation(ui.getShell(), "提示信息", "请选择一个附件");
	}

}
