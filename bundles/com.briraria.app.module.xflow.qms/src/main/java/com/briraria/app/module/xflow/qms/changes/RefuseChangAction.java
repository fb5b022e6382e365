/*
 * Sets the status of the Changes record shown in the owning UI to a fixed string and saves it. It
 * returns whatever the manager's save returns, and returns any other output unchanged. The manager
 * is fetched by bean name in both constructors.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.action.AbstractMsgWithLogAction;
import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.framework.spring.ObjectFactory;

public class RefuseChangAction extends AbstractMsgWithLogAction {

	private QMSDocumentManager manager;

	public RefuseChangAction(String text, LogedEvent logedEvent,
			boolean effictOperation) {
		super(text, logedEvent, effictOperation);

		manager = (QMSDocumentManager) ObjectFactory
				.getObject("qmsDocumentManager");
	}

	public RefuseChangAction(String text, LogedEvent logEvent) {
		super(text, logEvent);

		manager = (QMSDocumentManager) ObjectFactory
				.getObject("qmsDocumentManager");
	}

	@Override
	protected Object execute() {

		Object obj = ui.getOutput();
		if (obj != null && obj instanceof Changes) {
			Changes ch = (Changes) obj;
			ch.setStatus("拒绝");
			// obj is replaced by the save result, so the caller receives what save returns, which
			// need not be the same instance.
			obj = manager.save(ch);
		}
		return obj;
	}

	@Override
	public String getContent(Object obj) {
		return "";
	}

}
