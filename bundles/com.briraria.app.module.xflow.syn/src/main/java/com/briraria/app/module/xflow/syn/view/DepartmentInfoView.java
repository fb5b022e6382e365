/*
 * Read-only details page for an organizational department node: it shows the department's name, a
 * caption that depends on whether the element is synchronized, and the fields of its contact
 * person. createPartControl builds a two-column grid of label and text rows. setInput registers
 * the view with the QmsElementUtil singleton, takes the QmsElement from an
 * OrganizationalDepartmentNode and fills the texts through refresh. setrefresh lets other code
 * redraw the same widgets for another element. Input that is not a department node leaves the
 * fields as they were, and refresh needs createPartControl to have run first because it writes to
 * the text fields.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalDepartmentNode;
import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.registry.IViewPage;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class DepartmentInfoView extends ViewPart implements IViewPage {
	
	private Composite pgComp;
	/**
	 * Element last shown through setInput; setrefresh does not change it.
	 */
	private QmsElement qmsElement;
	
	
	@Override
	public void createPartControl(Composite parent) {
		
		pgComp = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginLeft = 30;
		pgComp.setLayout(layout);
		createTableView(pgComp);
		
		
	}
	@Override
	public void setFocus() {
	 
		
	}
	public Control getControl() {
		 
		return pgComp;
		
	}

	public void setInput(Object input) {
		if(input!=null){
			
			// Registration happens for any non-null input, even one that is not a department node.
			QmsElementUtil.getInstance().setView(this);
			if(input instanceof OrganizationalDepartmentNode){
				OrganizationalDepartmentNode node = (OrganizationalDepartmentNode)input;
				qmsElement =node.getQmsElement();
				
			refresh(qmsElement);
			}
		}
	}
	public void setrefresh(QmsElement qms){
		
		refresh(qms);
	}
	private void refresh (QmsElement qmsElement){
		
		LinkMan linkMan = null;

		// A contact person is shown only when the element has exactly one; with none or several,
		// every contact field is cleared.
		if(qmsElement.getLinkMans().size()==1){
			Iterator<LinkMan> iterator = qmsElement.getLinkMans().iterator();
			linkMan =iterator.next();
		}
		// SWT Text.setText rejects null, so an unset name or link-man value is shown empty.
		nameText.setText(qmsElement.getName() == null ? "" : qmsElement.getName());
		// The pass-sync label gets its caption only for synchronized elements and is blanked
		// otherwise, so switching elements never leaves a stale caption.
		if(qmsElement.isSyn()){
			passSynabel.setText("passSyn地址:");
		}else{
			passSynabel.setText("");
		}
		
		if(linkMan !=null ){
			officeTelText.setText(linkMan.getOfficeTel() == null ? "" : linkMan.getOfficeTel());
			faxText.setText(linkMan.getFax() == null ? "" : linkMan.getFax());
			emailText.setText(linkMan.getEmail() == null ? "" : linkMan.getEmail());
			countryText.setText(linkMan.getMobile() == null ? "" : linkMan.getMobile());
			provinceText.setText(linkMan.getName() == null ? "" : linkMan.getName());
			messageAddressText.setText(linkMan.getMessageAddress() == null ? "" : linkMan.getMessageAddress());
			noteText.setText(linkMan.getNote() == null ? "" : linkMan.getNote());
		}else {
			officeTelText.setText("");
			faxText.setText("");
			emailText.setText("");
			countryText.setText("");
			provinceText.setText("");
			messageAddressText.setText("");
			noteText.setText("");
		}
	}
	private Label passSynabel;
	private Text passSynText;
	private Text nameText;
	private Text officeTelText;
	private Text faxText;
	private Text emailText;
	private Text countryText;
	private Text provinceText;
	private Text messageAddressText;
	private Text noteText;
	
	private void createTableView(Composite comp) {

		// Each row is a one-column label plus a one-column text in the two-column grid. It is
		// followed by a spacer label spanning both columns, which leaves a blank line between
		// rows.
		passSynabel = NewWidgets.createLabel(comp, 1, "");
		this.passSynText = createText(1, 450, comp);
		NewWidgets.createLabel(comp, 2, "  ");
		NewWidgets.createLabel(comp, 1, "名称:");
		nameText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2, "  ");
		NewWidgets.createLabel(comp, 1, "电话:");
		this.officeTelText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2,"  ");
		NewWidgets.createLabel(comp, 1, "传真:");
		this.faxText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2, "  ");
		NewWidgets.createLabel(comp, 1, "电子邮件:");
		this.emailText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2,  "  ");
		NewWidgets.createLabel(comp, 1, "国家/地区:");
		this.countryText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2, "  ");
		NewWidgets.createLabel(comp, 1, "省市:");
		this.provinceText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2, "  ");
		NewWidgets.createLabel(comp, 1, "通讯地址:");
		this.messageAddressText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2,  "  ");
		NewWidgets.createLabel(comp, 1, "网址:");
		this.noteText = createText(1, 210, comp);
		NewWidgets.createLabel(comp, 2,  "  ");
	}

	private static Text createText(int span, int widthHint, Composite parent) {
		// The texts are read-only, wrapping and multi-line, so long values wrap instead of being
		// cut off, and users cannot edit what refresh writes.
		Text text = new Text(parent, SWT.FLAT | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
		text.setLayoutData(layoutData_width(span, widthHint));
		return text;
	}

	/**
	 * The cell fills horizontally, with the width hint as the preferred width: 450 for the
	 * pass-sync text and 210 for the others.
	 */
	private static GridData layoutData_width(int span, int width) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = span;
		gridData.widthHint = width;
		return gridData;
	}
	
	


	

}
