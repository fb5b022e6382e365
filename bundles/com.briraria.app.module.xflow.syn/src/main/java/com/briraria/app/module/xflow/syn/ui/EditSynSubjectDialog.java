/*
 * Collects a collaboration number and subject for one workflow procedure and starts a new process
 * with them through the workflow client. setWfProcedure must run before the dialog opens, because
 * createDialogArea reads the procedure's document to fill the read-only serial and name fields.
 * The number field is read-only and is filled only by the extra button, which asks the node
 * service for an exchange id whose inner flag comes from isInner. OK validates both fields and
 * starts the process; on failure the dialog stays open with an error shown.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.server.node.manager.NodeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EditSynSubjectDialog extends CommDialog {
	private Text procedureIdText;
	private Text procedureNameText;
	private Text synIdText;
	private Text synNameText;
	private WfProcedure wfProcedure;
	private Document document;
	/**
	 * Looked up by bean name once per dialog instance, when the field initialisers run during
	 * construction.
	 */
	private NodeService nodeService = (NodeService) ObjectFactory
			.getObject("nodeService");
	private WorkflowClient client = WorkflowClient.getInstance();

	/**
	 * Create the dialog.
	 */
	public EditSynSubjectDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Also caches the procedure's document for createDialogArea; a call made after the area is
	 * built does not refresh the serial and name already shown.
	 */
	public void setWfProcedure(WfProcedure wfProcedure) {
		this.wfProcedure = wfProcedure;
		this.document = wfProcedure.getDocument();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("请输入协同主题");
		newShell.setSize(400, 340);
	}

	@Override
	protected void okPressed() {
		// A failed check has already shown a message; returning without closing keeps the entered
		// values so they can be corrected.
		if (validate()) {
			Map<String, Object> args = new HashMap<String, Object>();
			// Any exception from starting the process is logged and shown, and the early return
			// keeps the dialog open so the user can retry without losing input.
			try {
				client.newProcess(this.wfProcedure.getId(), null,
						synIdText.getText(), synNameText.getText());
			} catch (Exception e) {
				Activator.getDefault().error("启动流程时出错！", e);
				e.printStackTrace();
				MessageDialog.openError(getShell(), "错误信息", "启动流程时出错！");
				return;
			}
			setReturnCode(OK);
			close();
		}
	}

	private boolean validate() {
		// 判断协同编号是否输入
		if (synIdText.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息",
					"协同编号不能为空,请申请协同编号!");
			return false;
		}
		// 判断协同主题是否为空
		if (synNameText.getText().trim().equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息",
					"协同主题不能为空,请输入协同主题!");
			return false;
		}
		return true;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Created before OK and Cancel, so it comes first in the button bar.
		Button button = createButton(parent, 112,
				"申请协同编号", false);
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean isInner = isInner();// 判断此protocol是否对内
				String synId = null;
				if (isInner) {// 对内
					synId = nodeService.generateExchangeId(true);
				} else {
					synId = nodeService.generateExchangeId(false);
				}
				synIdText.setText(synId);
				// Disabling the button after one fill means each dialog requests at most one
				// exchange id; since the text is read-only the number cannot be changed
				// afterwards.
				button.setEnabled(false);
			}
		});
	}

	/**
	 * Any innerType other than "1" or "2", none included, counts as inner. For those two, the
	 * procedure is inner only if no actor's element has type "5".
	 */
	private boolean isInner() {
		boolean isInner = false;
		String innerType = wfProcedure.isInnerProcedure();
		if ("1".equals(innerType)
				|| "2".equals(innerType)) {// 外部协同
			boolean outter = false;
			List<QmsActor> actors = wfProcedure.getQmsActors();
			// Example: innerType "2" with one actor whose element type is "5" sets outter, so
			// isInner is false and the button requests a non-inner exchange id.
			for (QmsActor actor : actors) {
				if (actor.getQmsElement() != null
						&& actor.getQmsElement().getType().equals("5")) {
					// 如果有一个元素类型为5,就为外部协同
					outter = true;
					break;
				}
			}
			isInner = !outter;
		} else {// 内部协同
			isInner = true;
		}
		return isInner;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 25;
		gl.marginHeight = 30;
		gl.verticalSpacing = 15;
		composite.setLayout(gl);
		NewWidgets.createLabel(composite, 1, "协同程序编号:");
		procedureIdText = NewWidgets.createText(1, composite);
		NewWidgets.createLabel(composite, 1, "协同程序名称:");
		procedureNameText = NewWidgets.createText(1, composite);
		NewWidgets.createLabel(composite, 1, "协同编号:");
		synIdText = NewWidgets.createText(1, composite);
		NewWidgets.createLabel(composite, 1, "协同主题:");
		synNameText = NewWidgets.createText(1, composite);
		procedureIdText.setEditable(false);
		procedureNameText.setEditable(false);
		// Read-only so the number can come only from the button; validate still rejects it while
		// it is blank.
		synIdText.setEditable(false);
		procedureIdText.setText(document.getProcSerial());
		procedureNameText.setText(document.getProcName());
		return composite;
	}

}
