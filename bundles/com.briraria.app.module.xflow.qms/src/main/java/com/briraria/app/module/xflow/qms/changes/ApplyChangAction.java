/*
 * Saves the Changes shown in the bottom composite together with its discussion records. It then
 * syncs its attachments: stored ones that are no longer listed are deleted, and the listed ones
 * are relinked and saved.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractOperWithLogAction;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

/**
 * 应用：保存修改意见及其讨论与附件，删除已去掉的附件
 */
public class ApplyChangAction extends AbstractOperWithLogAction {

	private QMSDocumentManager docManager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	private CommonManager manager = (CommonManager) ObjectFactory.getObject("commonManager");

	public ApplyChangAction(String text, String actionName) {
		super(text, actionName);
	}

	@Override
	protected Object execute() {
		Changes changes = (Changes) ui.getOutput();
		if (changes == null) {
			return null;
		}
		// Each record gets its back-reference before the save, so the saved records point at this
		// Changes.
		if (changes.getDiscussedRecords() != null) {
			for (DiscussedRecords dr : changes.getDiscussedRecords()) {
				dr.setChanges(changes);
			}
		}
		docManager.save(changes);
		// The cast means this action only works when ui is a ChangsViewBottomComposite. A null
		// list leaves the stored attachments untouched.
		List<QmsAttachment> attachments = ((ChangsViewBottomComposite) ui).getAttachments();
		if (attachments != null) {
			// Uses the id of the Changes just saved. contains relies on QmsAttachment equality, so
			// a stored row that equals no listed element is deleted.
			for (QmsAttachment qa : manager.getQmsAttachmentsByLinkIdAndObjectName("Changes", changes.getId())) {
				if (!attachments.contains(qa)) {
					manager.delete(qa);
				}
			}
			for (QmsAttachment qa : attachments) {
				qa.setLinkId(changes.getId());
				qa.setObjectName("Changes");
			}
			manager.saveAll(attachments);
		}
		return changes;
	}

	@Override
	public String getContent(Object obj) {
		return "";
	}
}
