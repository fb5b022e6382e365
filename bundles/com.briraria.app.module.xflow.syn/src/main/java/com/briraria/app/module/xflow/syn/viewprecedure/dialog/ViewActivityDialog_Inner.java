/*
 * Variant of the activity dialog with four tabs: basic information, work notice, procedure
 * document and remarks. It replaces both the parent's tab building and its refresh button. The
 * parent's createDialogArea still loads the data and then calls the overridden
 * createDialogContent. This class's own comp, button and client fields are separate from the
 * parent's private fields of the same names, so the parent's refresh listener and tab references
 * are not used here.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class ViewActivityDialog_Inner extends ViewActivityDialog{

	
	private Button refreshButton;

	private WorkflowClient client=WorkflowClient.getInstance();
	
	private CompositeActivityRemark comp6;
	private CompositeActivityBasalInf comp1;
	private CompositeActivityWorkNotice comp3;
	private CompositeActivityWfProcedureDoc comp4;
	
	public ViewActivityDialog_Inner(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	@Override
	protected void createDialogContent(Composite parent) {
		final TabFolder tabFolder=new TabFolder(parent,SWT.NONE);

        final TabItem tabItem1=new TabItem(tabFolder,SWT.NONE);
        tabItem1.setText("基本信息");
        
        comp1=new CompositeActivityBasalInf(tabFolder,SWT.NONE);
        comp1.setInput(qmsActivity,info);
        statusText=comp1.statusText;
        tabItem1.setControl(comp1);
        
        final TabItem tabItem3=new TabItem(tabFolder,SWT.NONE);
        tabItem3.setText("工作须知");
        
        comp3=new CompositeActivityWorkNotice(tabFolder,SWT.NONE);
        comp3.setInput(qmsActivity);
        tabItem3.setControl(comp3);
        
        final TabItem tabItem4=new TabItem(tabFolder,SWT.NONE);
        tabItem4.setText("程序文件信息");
        
        comp4=new CompositeActivityWfProcedureDoc(tabFolder,SWT.NONE);
        comp4.setInput(qmsActivity);
        tabItem4.setControl(comp4);
      
        final TabItem tabItem6=new TabItem(tabFolder,SWT.NONE);
        tabItem6.setText("备注");
        
        comp6=new CompositeActivityRemark(tabFolder,SWT.NONE, this);
        comp6.setInput(qmsActivity, info, remarks);
        tabItem6.setControl(comp6);
	}

	@Override
	protected void createLEFTButtons(Composite parent) {
		
		// Refresh reloads the activity and instance info, recomputes the logs and remarks, then
		// resets each of the four tabs with the new values.
		refreshButton=createButton(parent, 11100000, "刷新", false);
		refreshButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				qmsActivity=manager.get(QmsActivity.class,qmsActivity.getId());
				info=client.getProcessInstanceInfo(info.getInstanceId());
				//重新获取业务数据
				prepareDatas();
				//刷新各个标签页
				comp1.setInput(qmsActivity, info);
				comp3.setInput(qmsActivity);
				comp4.setInput(qmsActivity);
				comp6.setInput(qmsActivity, info, remarks);
			}
		});
	}
	
	/**
	 * Does the same loading as the parent's private prepareDatas, which the refresh listener here
	 * cannot reach; the parent still calls its own copy when the dialog area is created.
	 */
	private void prepareDatas(){
		//获取工作日志信息
		workLogList=manager.getWorkLogByLinkIdAndObjectName("QmsActivity", qmsActivity.getId());
		if(info.getNodeMark()!=null){
			remarks=info.getNodeMark().get(qmsActivity.getId());
		}
		
	}

}
