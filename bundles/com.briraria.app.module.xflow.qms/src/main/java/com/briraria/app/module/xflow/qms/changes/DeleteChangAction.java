/*
 * Deletes the Changes record currently shown by the owning UI. It first removes every attachment
 * linked to that record, then the record itself, and returns the UI output as its result. Both
 * managers are looked up by bean name in each constructor, so the action can be built before
 * anything is selected.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractMsgWithLogAction;
import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

public class DeleteChangAction extends AbstractMsgWithLogAction {

	private QMSDocumentManager manager;

	private CommonManager commonManager;

	public DeleteChangAction(String text, LogedEvent logedEvent,
			boolean effictOperation) {
		super(text, logedEvent, effictOperation);

		manager = (QMSDocumentManager) ObjectFactory
				.getObject("qmsDocumentManager");

		commonManager = (CommonManager) ObjectFactory
				.getObject("commonManager");
	}

	public DeleteChangAction(String text, LogedEvent logEvent) {
		super(text, logEvent);

		manager = (QMSDocumentManager) ObjectFactory
				.getObject("qmsDocumentManager");
		commonManager = (CommonManager) ObjectFactory
				.getObject("commonManager");
	}

	@Override
	protected Object execute() {

		// Any output that is not a Changes is returned untouched and nothing is deleted.
		Object obj = ui.getOutput();
		if (obj != null && obj instanceof Changes) {
			Changes ch = (Changes) obj;
			List<QmsAttachment> attaments = null;
			if (ch != null) {
				// The lookup pairs the literal "Changes" with the record id, which matches how
				// EditChangDialog tags attachments through setObjectName("Changes").
				attaments = commonManager
						.getQmsAttachmentsByLinkIdAndObjectName("Changes",ch.getId());
			}
			if(attaments != null){
				commonManager.delete(attaments);
			}
			manager.delete(ch);
		}
		return obj;
	}

	@Override
	public String getContent(Object obj) {
		return "";
	}

}
