/*
 * Root model of the monitor viewer, pairing a procedure definition with the run information of one
 * of its instances. The factory turns it into a WfProcedureRecordPart, which reads the definition
 * for its lanes and passes the run information down to each MonitorActor and from there to each
 * MonitorActivity.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

public class ProcedureRecord
{
    private WfProcedure wfprocedure;

    /**
     * Replacing it after the parts exist does not update the wrappers they have already made.
     */
    private PrcoessInstanceInfo prcoessInstanceInfo = null;

    public ProcedureRecord(WfProcedure wfprocedure, PrcoessInstanceInfo prcoessInstanceInfo)
    {
        this.wfprocedure = wfprocedure;
        this.prcoessInstanceInfo = prcoessInstanceInfo;
    }

    /**
     * @return the prcoessInstanceInfo
     */
    public PrcoessInstanceInfo getPrcoessInstanceInfo()
    {
        return prcoessInstanceInfo;
    }

    /**
     * @param prcoessInstanceInfo the prcoessInstanceInfo to set
     */
    public void setPrcoessInstanceInfo(PrcoessInstanceInfo prcoessInstanceInfo)
    {
        this.prcoessInstanceInfo = prcoessInstanceInfo;
    }

    /**
     * @return the wfprocedure
     */
    public WfProcedure getWfprocedure()
    {
        return wfprocedure;
    }

    /**
     * @param wfprocedure the wfprocedure to set
     */
    public void setWfprocedure(WfProcedure wfprocedure)
    {
        this.wfprocedure = wfprocedure;
    }

}
