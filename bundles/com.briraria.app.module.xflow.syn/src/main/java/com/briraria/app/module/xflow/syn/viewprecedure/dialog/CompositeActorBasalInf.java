/*
 * Displays an actor's name and description in read-only fields, plus an organisation-information
 * button that is enabled only when the actor has a qms element. The constructor stores its fields
 * before createComp and initialize run, because both of them read those fields.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.common.ui.component.NewWidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CompositeActorBasalInf extends Composite {

	private QmsActor qmsActor;
	
	private Text nameText;
	private Text descrText;
	
	private String realName;
	
	public CompositeActorBasalInf(Composite parent, int style,QmsActor qmsActor,String realName) {
		super(parent, style);
		this.qmsActor=qmsActor;
		this.realName=realName;
		setLayout(new FillLayout());
		createComp();
		initialize();
		
	}

	private void createComp(){
		Composite c=new Composite(this,SWT.NONE);
		c.setLayout(new GridLayout(3,false));
		NewWidgets.createLabel(c, 1, "名称:");
		nameText=NewWidgets.createText(1, c);
		Button elementButton=NewWidgets.createButton(c, 1, "查看组织信息", SWT.PUSH);
		elementButton.setEnabled(isQmsElement());
		NewWidgets.createLabel(c, 3, "描述:");
		descrText=NewWidgets.createText(c,3, GridData.FILL_BOTH);
		nameText.setEditable(false);
		descrText.setEditable(false);
	}
	
	private boolean isQmsElement(){
		if(qmsActor.getQmsElement()!=null)
			return true;
		return false;
	}
	
	private void initialize(){
		// realName must not be null, since SWT's Text.setText rejects null; a null description
		// just leaves its field empty.
		nameText.setText(realName);
		if(qmsActor.getDescription()!=null)
			descrText.setText(qmsActor.getDescription());
	}

}
