/*
 * Opens an EditChangDialog titled with the owning view's change number. On OK it saves the
 * returned Changes and then its attachments through the document manager, and returns the record;
 * on cancel it returns null.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractMsgWithLogAction;
import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class NewChangAction extends AbstractMsgWithLogAction {
	private QMSDocumentManager manager;
	public NewChangAction(String text, LogedEvent logedEvent) {
		super(text, logedEvent);
		manager = (QMSDocumentManager)ObjectFactory.getObject("qmsDocumentManager");
	}

	@Override
	public String getContent(Object obj) {
		return null;
	}

	@Override
	protected Object execute() {
		Shell shell = new Shell();
		// The cast requires ui to be a ChangsViewComposite; any other UI type throws
		// ClassCastException here.
		String num = ((ChangsViewComposite)ui).getNumOfChanges();
		EditChangDialog ecd = new EditChangDialog(shell);
		ecd.setNum(num);
		int code = ecd.open();
		shell.dispose();
		if (code == Window.OK) {
			Changes dr = ecd.getChange();
			// When isQb is false, the id is a random UUID followed by the manager's version code.
			// It is assigned before save so the attachments below can be linked to it.
			if(!manager.isQb()){
				dr.setId(java.util.UUID.randomUUID()+manager.getVersionCode());
			}
			manager.save(dr);
			List<QmsAttachment> qas = ecd.getAttachments();
			if(qas != null){
				// the attachments were linked before the request had its id
				for (QmsAttachment qa : qas)
					qa.setLinkId(dr.getId());
				manager.saveAll(qas);
			}
			return dr;
		}
		return null;
	}
}
