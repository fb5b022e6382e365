/*
 * Dialog that shows a workflow activity in tabs, built from the activity, the process instance
 * info and data loaded through the shared manager. Callers set the activity and info before
 * opening. configureShell titles the window with the activity name, and createDialogArea loads the
 * work logs and the activity's remark before building the tabs. The refresh button reloads the
 * activity and instance info, recomputes the data and pushes it into the existing tab composites
 * instead of rebuilding them. Subclasses change the tabs by overriding createDialogContent and
 * createLEFTButtons.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class ViewActivityDialog extends CommDialog {

	private Button refreshButton;
	protected QmsActivity qmsActivity;
	
	protected PrcoessInstanceInfo info;
	
	protected CommonManager manager=(CommonManager)ObjectFactory.getObject("commonManager");
	
	private WorkflowClient client=WorkflowClient.getInstance();
	
	protected List<WorkLog> workLogList;
	/**
	 * Remark text for this activity, read from the instance info's node marks and keyed by
	 * activity id.
	 */
	protected String remarks;
	
	/**
	 * Gives subclasses the status field of the basic info tab.
	 */
	protected Text statusText;
	
	private CompositeActivityBasalInf comp1;
	private CompositeActivityRemark comp3;
	
	public ViewActivityDialog(Shell parentShell) {
		super(parentShell);
		setStyle(1);
	}

	public void setQmsActivity(QmsActivity qmsActivity) {
		this.qmsActivity = qmsActivity;
	}
	
	public void setPrcoessInstanceInfo(PrcoessInstanceInfo info){
		this.info=info;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Custom buttons are added first, so the close button, which uses the cancel id, stays
		// last in the bar.
		createLEFTButtons(parent);
		
		btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, "关闭", false);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(qmsActivity.getName());
		configDialogSize(newShell);
	}
	
	protected void configDialogSize(Shell newShell){
		newShell.setSize(600, 500);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite comp=(Composite)super.createDialogArea(parent);
		comp.setLayout(new FillLayout());
		
		// Data must be loaded before the tabs are built, because the remark tab receives the
		// remarks field.
		prepareDatas();
		
        try {
        	createDialogContent(comp);
    	} catch (Throwable e) {
    		e.printStackTrace();
    		MessageDialog.openError(getParentShell(), "错误信息", "打开活动信息时出错！");
    		throw new RuntimeException(e);
    	}
        
		return comp;
	}
	
	private void prepareDatas(){
		//获取工作日志信息
		workLogList=manager.getWorkLogByLinkIdAndObjectName("QmsActivity", qmsActivity.getId());
		// If the node mark map is null, the previous remarks value is kept.
		if(info.getNodeMark()!=null){
			remarks=info.getNodeMark().get(qmsActivity.getId());
		}
		
	}
	
	protected void createDialogContent(Composite parent){
		
		final TabFolder tabFolder=new TabFolder(parent,SWT.NONE);

        final TabItem tabItem1=new TabItem(tabFolder,SWT.NONE);
        tabItem1.setText("基本信息");
        
        comp1=new CompositeActivityBasalInf(tabFolder,SWT.NONE);
        comp1.setInput(qmsActivity,info);
        statusText=comp1.statusText;
        tabItem1.setControl(comp1);
        
        final TabItem tabItem3=new TabItem(tabFolder,SWT.NONE);
        tabItem3.setText("备注");
        
        comp3=new CompositeActivityRemark(tabFolder,SWT.NONE, this);
        comp3.setInput(qmsActivity,info, remarks);
        tabItem3.setControl(comp3);

	}
	
	protected void createLEFTButtons(Composite parent) {
		refreshButton = createButton(parent, 11100001, "刷新", false);
		
		refreshButton.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// Order matters here: prepareDatas reads the new activity id and instance info,
				// and only then do the tabs receive the refreshed values.
				qmsActivity=manager.get(QmsActivity.class,qmsActivity.getId());
				info=client.getProcessInstanceInfo(info.getInstanceId());
				//重新获取业务数据
				prepareDatas();
				//刷新各个标签页
				comp1.setInput(qmsActivity, info);
				comp3.setInput(qmsActivity, info, remarks);
			}
		});
	}

}
