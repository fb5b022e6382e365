/*
 * Table action that deletes the selected XfileTemplate through XFileTemplateManager, then reloads
 * the package node held by XFileUtil and resets the file view's input. If nothing is selected, or
 * an XfileTemplatePackage is selected, it only shows a message; any other element type does
 * nothing.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.qmsbuilder.manager.uilogic.NewObjectUILogicManager_qms;
import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class DelXFileAction extends Action{
	private TableViewer tv;
	private XFileTemplateManager manager = (XFileTemplateManager) ObjectFactory
	.getObject("xfileTemplateManager");
	
	private XfileTemplate xt;
	
	public DelXFileAction(TableViewer tv){
		this.tv = tv;
		setText("删除");
	}
	
	public void run(){
		IStructuredSelection selection = (IStructuredSelection)tv.getSelection();
		Object obj = selection.getFirstElement();
		
		if(obj == null){
			MessageDialog.openInformation(null, null, "请选择记录");
			return;
		}
		// The exact runtime class name is compared, so only instances of XfileTemplate itself
		// match, not subclasses.
		if(obj.getClass().getName().equals("com.briraria.xfile.model.XfileTemplate")){
			XfileTemplate xt = (XfileTemplate)selection.getFirstElement();
			if(xt != null){
				manager.deleteXFileTemplate(xt);
				NewObjectUILogicManager_qms.getInstance().update(null);
				//重新加载视图
				Object o = XFileUtil.getInstance().getXfileTreeNode();
				// The package is fetched again from the manager by id, so the node shows the
				// package without the deleted template.
				if(o instanceof XFileTemplatePackageNode){
					XFileTemplatePackageNode node = (XFileTemplatePackageNode)o;
					String id = node.getXfileTemplatePackage().getId();
					XfileTemplatePackage xp = manager.get(new XfileTemplatePackage(), id);
					node.setXfileTemplatePackage(xp);
				}
				
				// Resetting the input makes the view rebuild from o, whether or not o was a
				// package node.
				XFileUtil.getInstance().getFileView().setInput(o);
				System.out.println("000000000000000");
			}
		}else if(obj.getClass().getName().equals("com.briraria.xfile.model.XfileTemplatePackage")){
			MessageDialog.openInformation(null, null, "该记录不是文单模版");
		}
		
	}
}
