/*
 * Form panel for an organization or department. It builds labelled text and combo fields in a
 * four-column grid and hands them to the dialog's changButtons. It mirrors the name into the shell
 * title and, in edit modes, fills the fields from the Organization. getOrganization copies the
 * field values back into that same object, and the mode chosen at construction decides whether the
 * description field exists and whether fields are prefilled.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * 功能概要：部门或组织面板
 *
 */
public class CompositeBasalInf extends Composite{
	protected Text passSynText;
	protected Text nameText;
	 
    protected Text postalcodeText;
	protected Text messageAddressText;
	protected Text telText;
	protected Text faxText;
	protected Text emailText;
	protected Text webText;
	private Combo stateCombo;
	private Combo provinceCombo;
	private Combo cityCombo;
	private Text briefIntroductionText;
	
	/**
	 * Modes 3 and 4 add the description field and modes 2 and 4 prefill from the organization; any
	 * other value behaves like mode 1.
	 */
	private int ownType = 0; //面板模式， 1创建机构，2修改机构，3创建部门，4修改部门
	private Organization organization;
	private CommDialog dialog;
	
	public CompositeBasalInf(Composite parent, int style, int type,
			Organization organization, CommDialog dialog) {
		super(parent, style);
		this.ownType = type;
		this.organization = organization;
		this.dialog = dialog;
		setLayout(new FillLayout());
		// Order matters. changeButton reads the widget fields, so createComp must run first.
		// addListener runs before initialize, so setting the name in edit modes already updates
		// the shell title.
		createComp();
		changeButton();
		addListener();

		if(ownType==2||ownType==4) {//修改模式
			initialize();
		}
	}
	
	 public Organization getOrganization() {
		 // Writes the current widget values into the organization passed to the constructor, so
		 // the caller's object is changed in place.
		 this.getDatas();
		 return organization;
	 }
	/**
	 * 创建面板上的输入控件。
	 */
	private void createComp() {
		
		Composite c =new Composite(this,SWT.NONE);
        c.setLayout(new GridLayout(4, false));
		
		NewWidgets.createLabel(c, 1, "PassSyn号码:");
		passSynText = NewWidgets.createText(3, c);	
		NewWidgets.createLabel(c, 1, "名称:");
		nameText = NewWidgets.createText(3, c);	
		NewWidgets.createLabel(c, 1, "国家/地区:");		
		stateCombo = NewWidgets.createCombo(c, 1 , SWT.BORDER);		
		
		
		NewWidgets.createLabel(c, 1, "    省市:");
		provinceCombo = NewWidgets.createCombo(c, 1 , SWT.BORDER);
		NewWidgets.createLabel(c, 1, "城市:");		
		cityCombo = NewWidgets.createCombo(c, 1 , SWT.BORDER);		
		NewWidgets.createLabel(c, 1, "    邮编:");
		postalcodeText = NewWidgets.createText(1, c);	
		NewWidgets.createLabel(c, 1, "通讯地址:");
		messageAddressText = NewWidgets.createText(3, c);
		NewWidgets.createLabel(c, 1, "电话:");
		telText = NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "    传真:");
		faxText = NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "电子邮件:");
		emailText = NewWidgets.createText(1, c);
		NewWidgets.createLabel(c, 1, "    网址:");
		webText = NewWidgets.createText(1, c);
		
		if(ownType==3||ownType==4) { //部门
			NewWidgets.createLabel(c, 4, "简介:");
			briefIntroductionText = NewWidgets.createText(c, 4, GridData.FILL_BOTH);
		}
		


		
		
	}
	
	/**
	 * 改变此页 所有输入框的 状态。
	 */
	private void changeButton() {
		// In modes 1 and 2 briefIntroductionText was never created, so the array holds null in its
		// last slot.
		Text[] texts = new Text[]{passSynText, nameText,postalcodeText,messageAddressText,telText,faxText,emailText,webText, briefIntroductionText};
		Combo[] combos = new Combo[]{stateCombo, provinceCombo, cityCombo};
		dialog.changButtons(texts, combos,null);
	}

	private void initialize () {
		
		passSynText.setText(organization.getPasssyn());
		nameText.setText(organization.getName());
		stateCombo.setText(organization.getCountry());
		provinceCombo.setText(organization.getProvince());
		cityCombo.setText(organization.getCity());
		postalcodeText.setText(organization.getPostmark());
		messageAddressText.setText(organization.getMessageAddress());
		telText.setText(organization.getTel());
		faxText.setText(organization.getFax());
		emailText.setText(organization.getEmail());
		webText.setText(organization.getWebsite());
		// Only mode 4 loads the description; mode 3 creates the field but leaves it empty.
		if(ownType==4)
		briefIntroductionText.setText(organization.getDescription());
	}
    
	//获取数据
	private void getDatas() {
		
		organization.setPasssyn(passSynText.getText());
		organization.setName(nameText.getText());
		organization.setCountry(stateCombo.getText());
		organization.setProvince(provinceCombo.getText());
		organization.setCity(cityCombo.getText());
		organization.setPostmark(postalcodeText.getText());
		organization.setMessageAddress(messageAddressText.getText());
		organization.setTel(telText.getText());
		organization.setFax(faxText.getText());
		organization.setEmail(emailText.getText());
		organization.setWebsite(webText.getText());
		// The description is written back in both department modes, so in mode 3 the typed value
		// reaches the organization.
		if(ownType==3||ownType==4)
		organization.setDescription(briefIntroductionText.getText());
	}
	
	public void addListener() {
		nameText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent arg0) {
				// Fires on every edit, including the setText calls from initialize, keeping the
				// shell title equal to the trimmed name.
				getShell().setText(nameText.getText().trim());
			}});
	}
	
	
	
	
	
}
