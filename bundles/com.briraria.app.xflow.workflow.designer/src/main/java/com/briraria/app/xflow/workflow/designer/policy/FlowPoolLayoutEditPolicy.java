/*
 * Layout policy for a lane (QmsActor) that holds activities. Creating a QmsActivity gives an
 * ActivityCreateCommand with bounds filled in, moving or resizing an activity part gives an
 * ActivitySetConstraintCommand, and dragging a WfActivityPart in from another container gives an
 * ActivityAddCommand. Any other request returns null and is refused.
 */
package com.briraria.app.xflow.workflow.designer.policy;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.workflow.designer.command.ActivityAddCommand;
import com.briraria.app.xflow.workflow.designer.command.ActivityCreateCommand;
import com.briraria.app.xflow.workflow.designer.command.ActivitySetConstraintCommand;
import com.briraria.app.xflow.workflow.designer.part.WfActivityPart;
import com.briraria.app.xflow.workflow.designer.part.WfActivityPartInner;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * 泳道池的布局策略。即，为泳道池添加、删除、调整后中其内容发生的布局变化后对应到模型中的变化的实现。
 * 
 */
public class FlowPoolLayoutEditPolicy extends XYLayoutEditPolicy
{

	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint)
	{
		// Only the two activity part classes can be moved or resized here; other children, or
		// non-rectangle constraints, get no command.
		if (!((child instanceof WfActivityPart) || (child instanceof WfActivityPartInner))) { return null; }
		if (!(constraint instanceof Rectangle)) { return null; }
		return new ActivitySetConstraintCommand((QmsActivity) child.getModel(), (Rectangle) constraint);
	}

	@Override
	protected Command createAddCommand(EditPart child, Object constraint)
	{
		// WfActivityPartInner is accepted for constraint changes above but not for adding into
		// this lane.
		if (child instanceof WfActivityPart)
		{
			QmsActivity activity = (QmsActivity) child.getModel();
			return new ActivityAddCommand((QmsActor) getHost().getModel(), activity);
		}

		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request)
	{
		Object childClass = request.getNewObjectType();

		if (childClass == QmsActivity.class)
		{
			boolean change = true;
			QmsActivity activity = (QmsActivity) request.getNewObject();
			// 类型0、5、2的节点不使用默认尺寸
			if (activity.getType().intValue() == 0
					|| activity.getType().intValue() == 5
					|| activity.getType().intValue() == 2)
			{
				change = false;
			}

			// With a plain click the size comes back as -1 by -1; the next two lines turn that
			// into 114 by 36 for every type except 0, 5 and 2, which keep -1. A size given by
			// dragging is kept for all types.
			Rectangle bounds = (Rectangle) getConstraintFor(request);
			if ((change) && (bounds.width == -1)) bounds.width = 114;
			if ((change) && (bounds.height == -1)) bounds.height = 36;
			return new ActivityCreateCommand((QmsActor) getHost().getModel(),
					activity, bounds);
		}

		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request)
	{
		return null;
	}

}
