/*
 * Pauses the process instance in the selection map through the shared workflow client, then
 * refreshes the procedure info view and passes the selection to the base executor.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.executor;

import com.briraria.app.module.xflow.syn.view.ProcedureInfoUtil;
import com.briraria.app.qms.monitor.common.task.WorkflowClient;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.Map;

import org.eclipse.swt.widgets.Shell;

public class ProcessInstancePauseExecutor extends BaseExecutor {

    private WorkflowClient client = WorkflowClient.getInstance();

    public ProcessInstancePauseExecutor(Shell shell) {
        super(shell);
    }

    public boolean execute() {

        return false;
    }

    @Override
    public boolean execute(Map<String, Object> selectItems) throws Exception {

        // Requires the map to hold a PrcoessInstanceInfo under "processInstanceInfo"; another type
        // fails the cast, and a missing entry fails at getInstanceId.
        PrcoessInstanceInfo pInfo = (PrcoessInstanceInfo) selectItems
                .get("processInstanceInfo");

        String processInstanceId = pInfo.getInstanceId();

        client.pauseProcess(processInstanceId);

        // Runs only if pauseProcess returns normally; an exception there skips both the refresh
        // and the base call.
        ProcedureInfoUtil.getInstance().refreshPrecedureInfoView();

        return super.execute(selectItems);
    }

    public CommDialog getDialog() {

        return null;
    }

}
