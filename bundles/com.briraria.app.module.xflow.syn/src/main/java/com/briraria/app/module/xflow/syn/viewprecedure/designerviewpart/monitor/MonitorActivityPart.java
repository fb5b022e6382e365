/*
 * Draws one activity of a watched run. The figure type follows the activity's current node status.
 * The label shows the activity name, its end time when one is recorded, and the person who handled
 * it when the status is one of the two checked values. The box position comes from the activity
 * definition's x and y, while status, end times and instance id are read from the run information
 * carried by the MonitorActivity model.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.manager.WfProcedureManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.workflow.designer.figure.WfActivityFigure;
import com.briraria.app.xflow.workflow.designer.figure.WfActivityFigureBuilder;
import com.briraria.app.xflow.workflow.designer.part.WfActivityPart;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * 流程状态跟踪编辑器
 */
public class MonitorActivityPart extends WfActivityPart
{
    /**
     * Looked up once when the class loads and shared by every part; it is used only to fetch the
     * handler's name.
     */
    private static WfProcedureManager pmanager = (WfProcedureManager) ObjectFactory.getObject("wfProcedureManager");

    /**
     * Starts empty, so activities in any other state pass an empty second text to the figure.
     */
    private String employeeName = "";

    /**
     * @return the QmsActivity
     */
    public QmsActivity getWfActivity()
    {
        return getMonitorActivity().getQmsActivity();
    }

    public MonitorActivity getMonitorActivity()
    {
        return (MonitorActivity) getModel();
    }

    protected IFigure createFigure()
    {
        IFigure figure = null;
        MonitorActivity monitorActivity = getMonitorActivity();
        QmsActivity activity = getWfActivity();
        if (activity != null)
        {
            // With a null activity no figure is built, and null is returned.
            figure =
                WfActivityFigureBuilder.createFigure(activity.getType(), monitorActivity
                    .getPrcoessInstanceInfo().getNodeStatus().get(activity.getId()));
        }
        return figure;
    }

    protected void refreshVisuals()
    {
        QmsActivity activity = getWfActivity();
        // 判断是否完成或进行中，用于显示用户名
        MonitorActivity monitorActivity = getMonitorActivity();
        PrcoessInstanceInfo info = monitorActivity.getPrcoessInstanceInfo();
        String acname = null;
        if (activity != null)
        {
            acname = activity.getName();
        }
        String acstatus = monitorActivity.getPrcoessInstanceInfo().getNodeStatus().get(activity.getId());
        if (acstatus != null)
        {
            if (acstatus.equals("完成") || acstatus.equals("进行"))
            {
                // The handler is looked up by activity name plus instance id, not by activity id.
                employeeName = pmanager.getUserNameByProcedureId(acname, info.getInstanceId());
                employeeName = "完成人:" + employeeName;
            }
        }
        String endtime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (info.getNodeEndTime() != null)
        {
            if (info.getNodeEndTime().get(activity.getId()) != null)
            {
                // Both the map and its entry are checked for null, so a run without end times
                // shows just the bare name.
                endtime = "完成时间:" + formatter.format(info.getNodeEndTime().get(activity.getId()));
            }
        }
        if (acname != null)
        {
            if (getFigure() instanceof WfActivityFigure)
            {
                WfActivityFigure figure = (WfActivityFigure) getFigure();
                figure.setText(acname + endtime, employeeName); // 名称与完成时间拼接
            }
        }
        // A width and height of -1 tell the draw2d XY layout to use the figure's preferred size.
        Rectangle constraints = new Rectangle(getWfActivity().getX(), getWfActivity().getY(), -1, -1);
        ((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraints);
    }

    @Override
    public void setFocus(boolean b)
    {
        super.setFocus(b);
    }

}
