/*
 * Model object for one activity box in the monitor, pairing the activity definition with the run
 * information of the instance being watched. MonitorActorPart makes one per activity and passes
 * the same run information to each, so MonitorActivityPart can look up this activity's status, end
 * time and instance id.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

/**
 *
 * 流程执行情况
 */
public class MonitorActivity
{
    /**
     * Shared with the lane and the procedure record; its status and end-time maps are keyed by
     * activity id.
     */
    private PrcoessInstanceInfo prcoessInstanceInfo = null;

    private QmsActivity qmsActivity = null;

    /**
     * Constructor
     * @param prcoessInstanceInfo
     * @param qmsActivity
     */
    public MonitorActivity(PrcoessInstanceInfo prcoessInstanceInfo, QmsActivity qmsActivity)
    {
        this.prcoessInstanceInfo = prcoessInstanceInfo;
        this.qmsActivity = qmsActivity;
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
     * @return the qmsActivity
     */
    public QmsActivity getQmsActivity()
    {
        return qmsActivity;
    }

    /**
     * @param qmsActivity the qmsActivity to set
     */
    public void setQmsActivity(QmsActivity qmsActivity)
    {
        this.qmsActivity = qmsActivity;
    }

}
