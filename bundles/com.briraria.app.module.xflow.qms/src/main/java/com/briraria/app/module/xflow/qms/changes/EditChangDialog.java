/*
 * Collects a change request in a dialog with two tabs: a basic-information form and an attachment
 * list. Callers set num before the dialog opens, because createUi passes it to the form and
 * configureShell shows it as the title. On OK the form must validate first. imbarkData then copies
 * the form into a Changes object, stamps the date, the current user name and a fixed status, and
 * tags each attachment with the change id and the object name "Changes". getChange and
 * getAttachments expose the results once the dialog has closed.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.LoginManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class EditChangDialog extends CommDialog {
	/**
	 * Filled from the form's getTexts and getCombos in createUi; resolveActivation reads them
	 * afterwards.
	 */
	private Text[] texts = null;
	private Combo[] combos = null;
	private Changes change = null;
	private Composite top;
	private ButtomBasalChangesComposite compositeBasic;
	private AttechmentComposite attechmentComposite;
	private List<QmsAttachment> attachments = null;

	private String num = "0";

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public EditChangDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	protected Control createDialogArea(Composite parent) {
		top = new Composite(parent, SWT.NONE);
		GridData dataTop = new GridData(GridData.FILL_BOTH);
		top.setLayoutData(dataTop);
		createUi();
		// Must follow createUi, because it passes on the texts and combos arrays that createUi
		// fills.
		resolveActivation();
		return top;
	}
	
	private void resolveActivation(){
		this.changApplyForText(texts);
		this.changApplyForCombo(combos);
	}

	private void createUi() {
		top.setLayout(new FillLayout());
		TabFolder tabFolder = new TabFolder(top, SWT.NULL);
		TabItem tabBasic = new TabItem(tabFolder, SWT.NULL);
		tabBasic.setText("基本信息");
		compositeBasic = new ButtomBasalChangesComposite(tabFolder, SWT.NULL);
		compositeBasic.setSpecial(num);
		tabBasic.setControl(compositeBasic);
		TabItem tabAttachment = new TabItem(tabFolder, SWT.NULL);
		tabAttachment.setText("附件");
		attechmentComposite = new AttechmentComposite(tabFolder, SWT.NONE);
		tabAttachment.setControl(attechmentComposite);

		texts = compositeBasic.getTexts();
		combos = compositeBasic.getCombos();
	}

	protected void okPressed() {
		// If the form check fails, okPressed skips both imbarkData and closing, so the user's
		// input stays in place.
		if(validate()){
			imbarkData();
			super.okPressed();
		}
	}

	private void imbarkData() {
		if (change == null) {
			change = new Changes();
		}
		compositeBasic.imbarkData(change);
		change.setPubDate(DateUtil.getDateAndTime());
		change.setUserName(LoginManager.getCurrentUserName());
		change.setStatus("提交");	
		Object obj = attechmentComposite.getOutput();
		// Attachments are linked only when the attachment tab's output is a List. Otherwise the
		// field keeps whatever setAttachments last stored.
		if(obj != null && obj instanceof List){
			attachments = (List)obj;
			for(int i = 0;i < attachments.size();i++){
				QmsAttachment qa = attachments.get(i);
				qa.setLinkId(change.getId());
				qa.setObjectName("Changes");
			}
		}else{
			return;
		}
	}
	
	private boolean validate(){
		boolean result = true;
		if(!compositeBasic.validate()){
			result = false;
			return result;
		}
		return result;
	}


	public Changes getChange() {
		return change;
	}

	 protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// num defaults to "0", so unless setNum(null) was called, the title is num and not the
		// fallback text.
		if(num != null){
			newShell.setText(num);
		}else{
			newShell.setText("新建修改意见");
		}
		newShell.setSize(500,500);
	}

	public List<QmsAttachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<QmsAttachment> attachments) {
		this.attachments = attachments;
	}

	
	
}
