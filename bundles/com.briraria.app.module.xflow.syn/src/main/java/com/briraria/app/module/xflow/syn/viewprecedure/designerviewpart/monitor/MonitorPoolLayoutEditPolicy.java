/*
 * Layout policy for lanes in the monitor. Dragging or resizing an activity box yields a command
 * that writes the new bounds back to its QmsActivity, while creating new children is refused.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.workflow.designer.command.ActivitySetConstraintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class MonitorPoolLayoutEditPolicy extends XYLayoutEditPolicy
{

    protected Command createChangeConstraintCommand(EditPart child, Object constraint)
    {
        if (child instanceof MonitorActivityPart && constraint instanceof Rectangle)
        {
            MonitorActivity ma = (MonitorActivity) child.getModel();
            return new ActivitySetConstraintCommand(ma.getQmsActivity(), (Rectangle) constraint);
        }
        // A null command makes GEF treat the move as not allowed.
        return null;
    }

    protected Command getCreateCommand(CreateRequest request)
    {
        return null;
    }
}
