/*
 * A composite that shows six text fields of a Document inside a titled group and copies values
 * between the text boxes and a Document. refresh fills the boxes from a document without keeping
 * it. saveInput writes the box contents into the held document, which comes from setDocument or is
 * created on the first save, and returns that document.
 */
package com.briraria.app.qms.monitor.common.composite;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.component.NewWidgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class DocumentGroup extends Composite {
	private Text tSerial,tName,tCreator,tCreateTime,tLastUpdateUser,tLastUpdateTime;
	private Document document;
	public DocumentGroup(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		createGroup();
	}
	
	private void createGroup() {	
		Group group = new Group(this,SWT.NONE);
		group.setText("文件信息");
		// Four-column grid. Serial and name each take a label plus a text box spanning three
		// columns, so each fills a row; the other four fields share rows as two label-and-box
		// pairs each.
		GridLayout gridLayout = new GridLayout(4,false);
		group.setLayout(gridLayout);
		
		//文件编号		
		NewWidgets.createLabel(group,1,"文件编号:");
		tSerial = NewWidgets.createText(3,group);
		
		//文件名
		NewWidgets.createLabel(group,1,"文件名:");
		tName = NewWidgets.createText(3,group);
		
		//创建人
		NewWidgets.createLabel(group,1,"创建人:");
		tCreator = NewWidgets.createText(1,group);
		
        //创建时间
		NewWidgets.createLabel(group,1,"   创建时间:");
		tCreateTime = NewWidgets.createText(1,group);

		//最后修订人
		NewWidgets.createLabel(group,1,"最后修订人:");
		tLastUpdateUser = NewWidgets.createText(1,group);
		
        //最后修订时间
		NewWidgets.createLabel(group,1,"   最后修订时间:");
		tLastUpdateTime = NewWidgets.createText(1,group);
	}
	
	/**
	 * Builds a new list on every call, always in the order serial, name, creator, create time,
	 * last update user, last update time.
	 */
	public List<Text> getTexts(){
		List<Text> texts = new ArrayList<Text>();
		texts.add(tSerial);
		texts.add(tName);
		texts.add(tCreator);
		texts.add(tCreateTime);
		texts.add(tLastUpdateUser);
		texts.add(tLastUpdateTime);
		return texts;
	}
	
	public Document saveInput(){
		// A Document is created only when none is held. Later saves overwrite that same object, so
		// every returned reference is the same instance.
		if(document == null){
			document = new Document();
		}
		document.setSerial(tSerial.getText());
		document.setName(tName.getText());
		document.setCreator(tCreator.getText());
		document.setCreateTime(tCreateTime.getText());
		document.setLastUpdateUser(tLastUpdateUser.getText());
		document.setLastUpdateTime(tLastUpdateTime.getText());
		return document;
	}
	
	/**
	 * The argument is not stored, so a later saveInput writes into the document given to
	 * setDocument, or into a fresh one.
	 */
	public void refresh(Document document) {
		if(document == null)
			return;
	
		
		// Null fields are skipped and keep the box's earlier text. For example, refreshing to a
		// document whose name is null leaves the previous document's name on screen.
		if(document.getSerial() != null)
			tSerial.setText(document.getSerial());			
		if(document.getName() != null)
			tName.setText(document.getName());
		if(document.getCreator() != null)
			tCreator.setText(document.getCreator());		
		if(document.getCreateTime() != null)
			tCreateTime.setText(document.getCreateTime());
		if(document.getLastUpdateUser() != null)
			tLastUpdateUser.setText(document.getLastUpdateUser());
		if(document.getLastUpdateTime() != null)
			tLastUpdateTime.setText(document.getLastUpdateTime());
		
	}
	
	public void setEditable(boolean editable){		
		tSerial.setEditable(editable);
		tName.setEditable(editable);
		tCreator.setEditable(editable);
		tCreateTime.setEditable(editable);
		tLastUpdateUser.setEditable(editable);
		tLastUpdateTime.setEditable(editable);
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
