/*
 * A dialog that hosts EditQueryProcedureRecordComp and sets its title from an optional procedure
 * Document. The dialog area and the shell title both read the document field while the dialog
 * contents are being built. setDocument must therefore be called before open. The button bar is
 * left empty, so the composite's own 关闭 button closes the window.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * 搜索程序执行记录对话框
 */
public class EditQueryProcedureRecordDialog extends CommDialog{
	
	private Document document;

	public EditQueryProcedureRecordDialog(Shell parent) {
		super(parent);
	}
	
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout());

		EditQueryProcedureRecordComp queryComp = new EditQueryProcedureRecordComp(composite, SWT.NONE, document);
		queryComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		return composite;
	}


	/**
	 * Left empty so no OK or Cancel buttons appear. Closing happens through the composite, which
	 * disposes the shell.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		
	}
	
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if(document!=null){
			// With serial S and name N, the title becomes "<S N>搜索程序执行记录".
			newShell.setText("<" + document.getProcSerial()+" "+document.getProcName() + ">"+"搜索程序执行记录");
		}else{
			newShell.setText("搜索程序执行记录");
		}
		
		newShell.setSize(700, 450);
	}
	
	
	/**
	 * Takes effect only if called before open(), because the area and title are built from the
	 * field at that time.
	 */
	public void setDocument(Document document) {
		this.document = document;
	}


}
