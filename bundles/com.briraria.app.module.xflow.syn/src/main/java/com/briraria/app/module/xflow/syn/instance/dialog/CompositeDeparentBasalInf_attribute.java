/*
 * Read-only attribute view of a QmsElement. It shows code, name, sync and quality check boxes, and
 * department and position counts from the qmsElementManager. A description box combines the
 * element's description with seven contact lines from an optional LinkMan. createComp builds and
 * fills the widgets first, then initialize copies the contact values and writes the combined text.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 功能概要：组织属性查看 详细信息。
 */
public class CompositeDeparentBasalInf_attribute extends Composite{
	

	private QmsElement element;
	private LinkMan linkMan;
	private Text codeText;
	private Text nameText;
	private Text briefIntroductionText;
	/**
	 * These start as empty strings, so the contact lines show empty values when no linkMan is
	 * given.
	 */
	private String telStr = "";
	private String faxStr = "";
	private String emailStr = "";
	private String stateStr = "";
	private String provinceStr = "";
	private String messageAddressStr = "";
	private String webStr = "";
	private Text deptNumText;
	private Text positionNumText;
	
	private QMSElementManager qmanager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	
	public CompositeDeparentBasalInf_attribute(Composite parent, int style, QmsElement element, LinkMan linkMan) {
		super(parent,style);
		this.element = element;
		this.linkMan = linkMan;
		setLayout(new FillLayout());//FillLayout()布满整个Composite
		createComp();
		initialize();
	}
	
	private void createComp() {
		Composite c = new Composite(this, SWT.NONE);
		createLink(c);
	}
	
	private void createLink(Composite c) {
		c.setLayout(new GridLayout(4, false));
		
		NewWidgets.createLabel(c, 1, "编号:");
		codeText = NewWidgets.createText(3, c);
		codeText.setEditable(false);
		NewWidgets.createLabel(c, 1, "名称:");
		nameText = NewWidgets.createText(3, c);
		nameText.setEditable(false);
		
		Button synCheck = NewWidgets.createButton(c, 4, "参与分布式协同", SWT.CHECK);
		synCheck.setEnabled(false);
		
		NewWidgets.createLabel(c, 1, "部门数:");
		deptNumText = NewWidgets.createText(1, c);
		deptNumText.setEditable(false);
		
		NewWidgets.createLabel(c, 1, "岗位数:");
		positionNumText = NewWidgets.createText(1, c);
		positionNumText.setEditable(false);
		
		NewWidgets.createLabel(c, 4, "描述:");
		briefIntroductionText = NewWidgets.createText(c, 4, GridData.FILL_BOTH); 
		briefIntroductionText.setEditable(false);
		
		
		Button qmsCheck = NewWidgets.createButton(c, 4, "加入质量管理体系", SWT.CHECK);
		qmsCheck.setEnabled(false);
		
		codeText.setText(element.getQmsElementCode());
		if(element.getName() != null) {
			nameText.setText(element.getName());
		}
		
		synCheck.setSelection(element.isSyn());
		qmsCheck.setSelection(element.isQms());
		
		// Both counts are fetched from the manager once at construction and shown as decimal text;
		// for example 3 becomes "3".
		int sumDept = qmanager.getSumDeptOfQmsElement(element.getId());
		deptNumText.setText(sumDept+"");
		int sumPosition = qmanager.getSumPositionOfQmsElement(element.getId());
		positionNumText.setText(sumPosition+"");
	}
	
	private void initialize() {
		if(null != linkMan) {
			// Values are copied as returned, so a null property is concatenated by getLinkStr as
			// the text null.
			telStr = linkMan.getOfficeTel();
			faxStr = linkMan.getFax();
			emailStr = linkMan.getEmail();
			stateStr = linkMan.getMobile();
			provinceStr = linkMan.getName();
			messageAddressStr = linkMan.getMessageAddress();
			webStr = linkMan.getNote();
		}
		// The description box is overwritten with the combined text, so the element description
		// and the contacts share one field.
		briefIntroductionText.setText(getLinkStr());
	}
	
	private String getLinkStr() {
		String str = "";
		// The description line is added only when non-empty. The seven labelled contact lines
		// always follow, each ending with a newline. For example, description "Plan" and tel "123"
		// start the text with "Plan" on its own line, followed by the telephone line showing 123.
		if(!element.getDescription().equals("")) {
			str += element.getDescription()+"\n";
		}
		 	    str += "电话:"+telStr+"\n";
		 	    str += "传真:"+faxStr+"\n";
		     	str += "电子邮件:"+emailStr+"\n";  
		     	str += "国家/地区:"+stateStr+"\n";
		     	str += "省市:"+provinceStr+"\n";
		     	str += "通讯地址:"+messageAddressStr+"\n";
		     	str += "网址:"+webStr+"\n";
		return str;
	}

	
}
