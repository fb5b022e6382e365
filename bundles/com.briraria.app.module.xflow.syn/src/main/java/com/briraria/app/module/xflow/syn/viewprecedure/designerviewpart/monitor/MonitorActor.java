package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

/**
 * Pairs an actor with the run-time info of one process instance. The same info object is passed to
 * every MonitorActivity built for this actor's activities.
 */
public class MonitorActor
{

    private PrcoessInstanceInfo prcoessInstanceInfo = null;

    private QmsActor qmsActor = null;

    /**
     * Constructor
     * @param prcoessInstanceInfo
     * @param qmsActor
     */
    public MonitorActor(PrcoessInstanceInfo prcoessInstanceInfo, QmsActor qmsActor)
    {
        this.prcoessInstanceInfo = prcoessInstanceInfo;
        this.qmsActor = qmsActor;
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
     * @return the qmsActor
     */
    public QmsActor getQmsActor()
    {
        return qmsActor;
    }

    /**
     * @param qmsActor the qmsActor to set
     */
    public void setQmsActor(QmsActor qmsActor)
    {
        this.qmsActor = qmsActor;
    }
}
