/*
 * Opens a stored work-log form. It takes the bytes from the XFlowData, finds the template by its
 * ID through the "xfileTemplateManager" bean, builds an XFile from the template and the data, and
 * then shows a dialog that calls handleRun to view the file.
 */
package com.briraria.app.qms.monitor.common.composite;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.common.ui.xfile.IShowXFile;
import com.briraria.common.ui.xfile.ShowXFileDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.xfile.XFile;
import com.briraria.passsyn.xfile.XFileData;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xflow.wfengine.task.exe.XFlowData;

import org.eclipse.swt.widgets.Display;

public class ViewWorkLogShell implements IShowXFile {
	
	private XFlowData data;
	private XFile xfile;
	public ViewWorkLogShell(XFlowData data){
		this.data  = data; 
	}
	
	public void open(){
		if(data != null){
			openXFile(data.getData());
		}
	}
	
	/**
	 * Null bytes do nothing. If building the template or the file fails, the stack trace is
	 * printed and no dialog opens.
	 */
	public void openXFile(byte[] bytes) {
		if(bytes!=null){
			XFileData data = new XFileData(bytes);
			XFileTemplateManager xfileTemplateManager = (XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager");
			XfileTemplate xfileTemplate = xfileTemplateManager.getXFileTemplate(data.getTemplateId());
			try {
				XFileTemp temp = XFileManager.toXFileTemplate(xfileTemplate.getDatadefContent(), xfileTemplate.getId());
				xfile = new XFile(temp, data);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			ShowXFileDialog dialog = new ShowXFileDialog(Display.getDefault().getActiveShell(), this);
			dialog.show();
		}
	}

	/**
	 * Relies on xfile having been set by a successful openXFile call before the dialog invokes
	 * this method.
	 */
	public void handleRun() {
		XFileManager.view(xfile, false);
	}

}
