/*
 * Top-level part of the monitor view. It reuses the designer's procedure part, but its model is a
 * ProcedureRecord, so it unwraps the definition for the superclass and builds its lane children as
 * MonitorActor objects that carry the run information.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.part.WfProcedurePart;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.ArrayList;
import java.util.List;

public class WfProcedureRecordPart extends WfProcedurePart
{
    /*
     * (non-Javadoc)
     * 
     * @see com.briraria.app.xflow.workflow.designer.part.WfProcedurePart#getWfProcedure()
     */
    protected WfProcedure getWfProcedure()
    {
        if (getModel() instanceof ProcedureRecord)
        {
            // A model of any other type gives null.
            return ((ProcedureRecord) getModel()).getWfprocedure();
        }
        return null;
    }

    private ProcedureRecord getProcedureRecord()
    {
        return (ProcedureRecord) getModel();
    }

    protected List getModelChildren()
    {
        List<QmsActor> qmsActors = getWfProcedure().getQmsActors();
        // A procedure with no actor list shows no lanes. Otherwise each lane gets a new wrapper on
        // every call, and all of them share one run information object.
        if (qmsActors == null)
        {
            return new ArrayList();
        }
        List<MonitorActor> monActor = new ArrayList<MonitorActor>();
        PrcoessInstanceInfo info = getProcedureRecord().getPrcoessInstanceInfo();
        for (int i = 0; i < qmsActors.size(); i++)
        {
            MonitorActor actor = new MonitorActor(info, qmsActors.get(i));
            monActor.add(actor);
        }
        return monActor;
    }
}
