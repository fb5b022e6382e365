/*
 * Department detail panel. Code, name, description and two check boxes come from the QmsElement
 * and are read-only. Seven contact fields are filled from an optional LinkMan and handed to the
 * dialog's changButtons. getLinkMan reads those seven fields back into the LinkMan, creating one
 * if none was given.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * 功能概要：主要显示部门的详细信息。
 * 
 */
public class CompositeDeparentBasalInf extends Composite{
	
	private QmsElement element;
	private LinkMan linkMan;
	private CommDialog dialog;
	private Text codeText;
	private Text nameText;
	private Text messageAddressText;
	private Text telText;
	private Text faxText;
	private Text emailText;
	private Text webText;
	private Text stateText;
	private Text provinceText;
	private Text briefIntroductionText;
	
	public CompositeDeparentBasalInf(Composite parent, int style, QmsElement element, LinkMan linkMan, CommDialog dialog) {
		super(parent,style);
		this.element = element;
		this.linkMan = linkMan;
		this.dialog = dialog;
		setLayout(new FillLayout());
		// createComp builds and fills the widgets before changeButton collects them and initialize
		// fills the contact fields; running them in another order would pass or touch null fields.
		createComp();
		changeButton();
		initialize();
	}
	
	private void createComp() {
		Composite c = new Composite(this, SWT.NONE);
		createLink(c);
	}
	
	private void changeButton() {
		// Only the seven contact fields go to the dialog; code, name and description were made
		// read-only in createLink and are left out.
		Text[] texts = new Text[]{messageAddressText, telText, faxText, emailText, webText,stateText,provinceText};
		dialog.changButtons(texts, null, null);
	}
	
	private void createLink(Composite c) {
		c.setLayout(new GridLayout(4, false));
		
		NewWidgets.createLabel(c, 1, "编号:");
		codeText = NewWidgets.createText(3, c); 
		codeText.setEditable(false);
		NewWidgets.createLabel(c, 1, "名称:");
		nameText = NewWidgets.createText(3, c);
		nameText.setEditable(false);
		

		NewWidgets.createLabel(c, 1, "电话:");
		telText = NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "    传真:");
		faxText = NewWidgets.createText(1, c);
		
		NewWidgets.createLabel(c, 1, "电子邮件:");
		emailText = NewWidgets.createText(3, c);
		
		NewWidgets.createLabel(c, 1, "国家/地区:");
		stateText = NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "    省市:");
		provinceText = NewWidgets.createText(1, c);
		
		NewWidgets.createLabel(c, 1, "通讯地址:");
		messageAddressText = NewWidgets.createText(3, c);
		
		NewWidgets.createLabel(c, 1, "网址:");
		webText = NewWidgets.createText(3, c);
		
		Button synCheck = NewWidgets.createButton(c, 4, "参与分布式协同", SWT.CHECK);
		synCheck.setEnabled(false);
		
		NewWidgets.createLabel(c, 4, "描述:");
		briefIntroductionText = NewWidgets.createText(c, 4, GridData.FILL_BOTH);
		briefIntroductionText.setEditable(false);
	
		Button qmsCheck = NewWidgets.createButton(c, 4, "加入质量管理体系", SWT.CHECK);
		qmsCheck.setEnabled(false);
		
		// Element values are set here in createLink rather than in initialize, so they appear even
		// when linkMan is null.
		codeText.setText(element.getQmsElementCode());
		if(element.getName() != null) {
			nameText.setText(element.getName());
		}
		briefIntroductionText.setText(element.getDescription());
		
		synCheck.setSelection(element.isSyn());
		// The check boxes are disabled, so they only display the element's syn and qms flags.
		qmsCheck.setSelection(element.isQms());
		
		
	}
	
	private void initialize() {
		// With no linkMan the contact fields stay empty, and any null property is shown as an
		// empty string.
		if(null != linkMan) {
			telText.setText(linkMan.getOfficeTel() == null ? "" : linkMan.getOfficeTel());
			faxText.setText(linkMan.getFax() == null ? "" : linkMan.getFax());
			emailText.setText(linkMan.getEmail() == null ? "" : linkMan.getEmail());
			messageAddressText.setText(linkMan.getMessageAddress() == null ? "" : linkMan.getMessageAddress());
			// stateText carries the mobile number and provinceText the link man's name; getLinkMan
			// reads them back into the same properties.
			stateText.setText(linkMan.getMobile() == null ? "" : linkMan.getMobile());
			provinceText.setText(linkMan.getName() == null ? "" : linkMan.getName());
			webText.setText(linkMan.getNote() == null ? "" : linkMan.getNote());
		}
	}
	
	public LinkMan getLinkMan() {
		// A missing LinkMan is created on the first call and kept, so repeated calls return the
		// same object with refreshed values.
		if(linkMan == null) {
			linkMan = new LinkMan();
		}
		linkMan.setOfficeTel(telText.getText());
		linkMan.setFax(faxText.getText());
		linkMan.setEmail(emailText.getText());
		linkMan.setMessageAddress(messageAddressText.getText());
		linkMan.setMobile(stateText.getText());
		linkMan.setName(provinceText.getText());
		linkMan.setNote(webText.getText());
		return linkMan;
	}

	
}
