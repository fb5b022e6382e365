/*
 * Shows an activity node's remark log and lets the user append a new remark to it. setInput takes
 * the activity, the process instance info and the current log text, and then displays the log.
 * Pressing submit runs save, then initialize. save sends a non-blank remark through WorkflowClient
 * and reloads the instance info from the client. It then takes this activity's log from the
 * reloaded info, and initialize shows that log. The owning dialog is given the new-remark text
 * field during construction.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.dialog;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

public class CompositeActivityRemark extends Composite {

    /**
     * Log text shown in the read-only area; replaced by setInput and by the reload in save.
     */
    private String remarks;

    private Text text;

    private Text remarksText;

    private CommDialog dialog;

    private Button button;
    private QmsActivity qmsActivity;
	private PrcoessInstanceInfo info;
    WorkflowClient client  = WorkflowClient.getInstance();
    /**
     * The dialog is stored before createComp because createComp passes the new-remark field to it;
     * a null dialog fails there.
     */
    public CompositeActivityRemark(Composite parent, int style, CommDialog dialog) {
        super(parent, style);
        this.dialog = dialog;
        setLayout(new FillLayout());
        createComp();
    }

    public void setInput(QmsActivity qmsActivity, PrcoessInstanceInfo info,String remark) {
        this.qmsActivity = qmsActivity;
        this.info = info;
        this.remarks = remark;
   
        initialize();
    }

    private void createComp() {
        Composite c = new Composite(this, SWT.None);
        c.setLayout(new GridLayout(2, false));
        // 第一行
        NewWidgets.createLabel(c, 1, "新备注:");
        text = NewWidgets.createText(c, 1, 50);
        NewWidgets.createLabel(c, 1, "备注日志:");
        remarksText = NewWidgets.createText(c, 1, GridData.FILL_BOTH);
        remarksText.setEditable(false);
        Text[] texts = new Text[] { text };
        dialog.changButtons(texts, null, null);
        
     // 提交按钮
        new Label(c,SWT.None);
        button = NewWidgets.createButton(c, 2, "提交", SWT.NONE);
        // Replaces the layout data set by createButton so the button sits at the right without
        // growing.
        button.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        addListener();
    }

    private void addListener() {
        button.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
            	save();
            	initialize();
            }
        });
    }
    
    private void save(){
    	String newRemark = text.getText();
    	// Whitespace-only input skips saving, but the field is still cleared and the info still
    	// reloaded.
    	if(!newRemark.trim().equals("")){
    		NodeRemarkVO remark = new NodeRemarkVO();
    		remark.setModifyUser(LoginManager.getCurrentUser());
    		remark.setModifyDate(new Date());
    		remark.setRemark(newRemark);
    		
    		// The remark is added to the local info before the client call; a failed save returns
    		// with it still added there.
    		this.info.addNodeMark(qmsActivity.getId(), remark);
    		try {
    			// A save failure is logged and shown to the user, and the input is kept without a
    			// reload.
    			client.saveNodeRemark(this.info.getInstanceId(),qmsActivity.getId(),remark);
            } catch (Exception e) {
            	Activator.getDefault()
                        .error("保存执行活动备注时出错！", e);
                e.printStackTrace();
                MessageBox box = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                box.setMessage("保存执行活动备注时出错！");
                box.open();
                return;
            } 
    	}
    	text.setText("");
    	// Reload replaces the local info with the client's copy; if that copy has no node-mark
    	// map, the old log text is kept.
    	this.info = client.getProcessInstanceInfo(this.info.getInstanceId()) ;
    	if(this.info.getNodeMark()!=null ){
         	this.remarks = this.info.getNodeMark().get(qmsActivity.getId());
        }
    }
    /**
     * A null log shows as empty.
     */
    private void initialize() {
    	if (remarks != null) {
    		remarksText.setText(remarks);
    	} else {
    		remarksText.setText("");
    	}
    }
}
