/*
 * Previews a Document as a PDF inside an embedded browser in a resizable 800x600 dialog with an
 * empty title. createDialogArea calls veiwFile(0), which asks DocumentPreviewController to build
 * the base document for a DocumentNode, writes the document into a temporary PDF named from its
 * id, and points the browser at that file's URL. Any failure is shown in an error box and logged,
 * and the dialog still opens, with a blank browser if one was created.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.app.module.xflow.qms.document.consult.DocumentPreviewController;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;

import java.io.File;
import java.net.MalformedURLException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * 查看文件的对话框
 * 
 */
public class ViewFileDialog extends CommDialog {
	Shell shell = null;						// 所属父窗口
	Composite compositePreview = null;			// 内容合成
	Document document = null;				// 要查看的文件
	
	/**
	 * @param parentShell
	 * @param document 要查看的文件
	 */
	protected ViewFileDialog(Shell parentShell, Document document ) {
		super(parentShell);
		shell = parentShell;
		this.document = document;
	}
	
	@Override
	protected int getShellStyle() {
		// Adds resize, maximize and minimize to the inherited shell style.
		return super.getShellStyle()|SWT.RESIZE|SWT.MAX | SWT.MIN;
	}
	
	protected void configDialogSize(Shell newShell) {
		newShell.setSize(800,600);
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("");
		configDialogSize(newShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Kept in a field because veiwFile creates its browser inside this composite.
		compositePreview = (Composite) super.createDialogArea(parent);
		compositePreview.setLayout(new FillLayout());
		try {
			//默认预览正本
			veiwFile(0);
		}catch(Exception e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "\u9519\u8bef\u4fe1\u606f", e.getMessage()); 
			WorkbenchPlugin.log("\u6253\u5f00\u6587\u4ef6\u51fa\u9519\uff01"+e.getMessage());
			e.printStackTrace();
		}
		return compositePreview;
	}

	//预览文件:0表示正本,1表示副本
	public void veiwFile(int fileType) throws Exception {
		// Each call adds a new Browser to compositePreview, created before any check so it exists
		// even if a later step throws.
		Browser browser = new Browser(compositePreview,SWT.NONE);
		DocumentNode myNode = new DocumentNode(document);
	    DocumentPreviewController.getInstance().createBaseDocument(myNode, fileType);
		
		if(document==null){
			throw new Exception("\u987b\u77e5\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
		}
		String id = document.getId();
		// The id is used as the temp-file prefix; File.createTempFile throws
		// IllegalArgumentException when the prefix is shorter than three characters.
		File previewFile = File.createTempFile(id, ".pdf");
		// The temporary PDF is removed when the JVM exits, not when the dialog closes.
		previewFile.deleteOnExit();
		DocumentPreviewController.getInstance().getDocPath(id, previewFile);
		// A missing or zero-length file after getDocPath is reported as an error rather than shown
		// as an empty page.
		if(!previewFile.exists() || previewFile.length() == 0){
			throw new Exception("\u6240\u8981\u6253\u5f00\u7684\u6587\u4ef6\u4e0d\u5b58\u5728\uff01");
		}
		try {
			// The browser loads the local file through its file: URL.
			browser.setUrl(previewFile.toURI().toURL().toString());
		} catch (MalformedURLException e) {
			throw new Exception("\u663e\u793a\u6587\u4ef6\u51fa\u9519\uff01");
		}
	}

  
	

}
