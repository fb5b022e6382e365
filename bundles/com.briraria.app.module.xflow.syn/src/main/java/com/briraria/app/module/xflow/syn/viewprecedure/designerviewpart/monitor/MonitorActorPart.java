/*
 * Draws one lane of the watched procedure. The figure is labelled with the name of the lane's
 * bound element, or else its candidate's name. Its children are the lane's activities, wrapped as
 * MonitorActivity objects that share the lane's run information. Only the layout policy is
 * installed, and double-click requests do nothing.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.workflow.designer.figure.WfActorFigure;
import com.briraria.app.xflow.workflow.designer.part.WfActorPart;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;

/**
 * 角色编辑器
 */
public class MonitorActorPart extends WfActorPart
{
    UserManager userManager = (UserManager) ObjectFactory.getObject(UserManager.class);

    UserInfo userInfo;

    /**
     * The monitor is read only: a lane opens no designer dialog (its executor shows through the
     * context menu).
     */
    public void performRequest(Request req)
    {
    }

    protected IFigure createFigure()
    {
        // create the figure with custom border
        WfActorFigure figure = new WfActorFigure();
        // set the size
        if (getWfActor().getWidth() != null && getWfActor().getWidth() >= 0)
        {
            // A stored width of 0 or more is kept with a fixed height of 50, so a width of 120
            // gives 120 by 50; a null or negative width falls back to 180 by 150.
            figure.setSize(getWfActor().getWidth(), 50);
        }
        else
        {
            figure.setSize(180, 150);
        }

        // set the label
        figure.setText(getRealName());
        return figure;
    }

    protected List getModelChildren()
    {
        List<QmsActivity> acs = getWfActor().getQmsActivities();
        // A lane with no activity list yields no children rather than failing.
        if (acs == null)
        {
            return new ArrayList();
        }
        List<MonitorActivity> monActs = new ArrayList<MonitorActivity>();
        PrcoessInstanceInfo info = getMonitorActor().getPrcoessInstanceInfo();
        for (int i = 0; i < acs.size(); i++)
        {
            MonitorActivity ac = new MonitorActivity(info, acs.get(i));
            monActs.add(ac);
        }
        return monActs;
    }

    protected void createEditPolicies()
    {
        // super is not called, so this layout policy is the only one installed here.
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MonitorPoolLayoutEditPolicy());
    }

    public MonitorActor getMonitorActor()
    {
        return (MonitorActor) getModel();
    }

    public QmsActor getWfActor()
    {
        // Unlike getMonitorActor, which casts, this returns null for a model of another type.
        if (getModel() instanceof MonitorActor)
        {
            return ((MonitorActor) getModel()).getQmsActor();
        }

        return null;
    }

    protected void refreshVisuals()
    {
        WfActorFigure f = (WfActorFigure) super.getFigure();
        f.setText(getRealName());
    }

    private String getRealName()
    {
        String name = "";
        // The element name wins over the candidate name; with neither, the label is empty.
        if (getWfActor().getQmsElement() != null)
        {
            name = getWfActor().getQmsElement().getName();
        }
        else if (getWfActor().getCandidate() != null)
        {
            name = getWfActor().getCandidate().getName();
        }
        return name;
    }
}
