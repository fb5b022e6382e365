/*
 * Shows one executing participant of a process instance: the title is the post or candidate name,
 * plus the user's display name when the instance records a real actor for this participant, and
 * the body is a tab folder with a single basic-info tab. setQmsActor and setPrcoessInstanceInfo
 * must be called before the dialog is created, since configureShell reads both without null
 * checks. postName is filled in configureShell and later passed to the tab content, which relies
 * on configureShell running before createDialogArea, as in JFace windows. Subclasses change the
 * size through configDialogSize and the tabs through createDialogContent.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * 展示具体执行参与者基本信息的对话框
 *
 */
public class ViewExecutiveActorDialog extends CommDialog{
	protected QmsActor qmsActor;
	protected PrcoessInstanceInfo info;
	/**
	 * Stays empty when the actor has neither an element nor a candidate, so the title is then just
	 * the user part or empty.
	 */
	protected String postName = "";//这里保存职位的名称信息
	UserManager userManager = (UserManager)ObjectFactory.getObject(UserManager.class);
	private UserInfo userInfo;
	public ViewExecutiveActorDialog(Shell parentShell) {
		super(parentShell);
		this.setStyle(3);
	}
	
	public void setQmsActor(QmsActor qmsActor) {
		this.qmsActor = qmsActor;
	}
	
	public void setPrcoessInstanceInfo(PrcoessInstanceInfo info){
		this.info = info;
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// The element name takes precedence; the candidate name is used only when there is no
		// element.
		if(qmsActor.getQmsElement() != null){
			postName = qmsActor.getQmsElement().getName();
		}
		else if (qmsActor.getCandidate() != null){   //如果是候选
			postName = qmsActor.getCandidate().getName();
		}
		// realActors maps the actor id to a user name; e.g. post "Reviewer" with no matching
		// UserInfo still yields the title "Reviewer:".
		if (info.getRealActors() != null && info.getRealActors().get(qmsActor.getId()) != null){
			String userName = info.getRealActors().get(qmsActor.getId());
			if (userName != null && !userName.equals("")){
				// userInfo is only looked up for a non-empty user name, otherwise it keeps its
				// previous value.
				userInfo = userManager.get(UserInfo.class, userName);
			}
			String employeeName = "";
			if (userInfo != null){
				employeeName = userInfo.getName();
			}
		    newShell.setText(postName+":"+employeeName);
		}else{
			newShell.setText(postName);
		}
		configDialogSize(newShell);
	}
	protected void configDialogSize(Shell newShell) {
		newShell.setSize(500,400);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite comp = (Composite) super.createDialogArea(parent);
		comp.setLayout(new FillLayout());
		//展示相关基本信息
		createDialogContent(comp);
		return comp;
	}

	protected  void createDialogContent(Composite parent){
		TabFolder tabFolder = new TabFolder(parent,SWT.NONE);
		TabItem tabItem = new TabItem(tabFolder,SWT.NONE);
		tabItem.setText("\u57fa\u672c\u4fe1\u606f");
		// The basic-info tab receives the postName computed in configureShell.
		Composite composite = new CompositeActorBasalInf(tabFolder, SWT.NONE,qmsActor,postName);									//显示执行参与者基本信息
		tabItem.setControl(composite);

	}
	
	
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The only button uses OK_ID, so dismissing the dialog this way returns the OK code.
		createButton(parent, IDialogConstants.OK_ID, "\u5173\u95ed", true);
	}
	

	
}
