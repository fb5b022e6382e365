/*
 * Builds a DiscussedRecords entry from the text selected in the owning UI. It fills in the current
 * user, the subject given at construction, and the current date and time, and returns the entry
 * without saving it.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.LoginManager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class SendDiscussAction extends AbstractOperationalAction {

	/**
	 * Copied into every record this action builds.
	 */
	private String subject;

	public SendDiscussAction(String text, String subject) {
		super(text);
		this.subject = subject;
	}

	@Override
	protected Object execute() {
		String content = null;
		ISelection is = getSelection();
		// 判断该字符串内容，如果为空则提示空不能发布，如果不空则发布。
		if (is != null && is instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) is;
			Object obj = ss.getFirstElement();
			if (obj != null && obj instanceof String) {
				content = (String) obj;
			}
		}
		// A missing or non-String selection returns null silently; only an empty string brings up
		// the error box.
		if (content != null) {
			if (!content.equals("")) {
				// 构造内容并返回
				DiscussedRecords dr = new DiscussedRecords();
				dr.setCommitor(LoginManager.getCurrentUser());
				dr.setContent(content);
				dr.setSubject(subject);
				dr.setDate(DateUtil.getDate());
				dr.setTime(DateUtil.getTime());
				return dr;
			} else {
				MessageDialog.openError(ui.getShell(), "错误信息",
						"不能发布空内容！");
			}
		}
		return null;
	}
}
