/*
 * Layout policy for the diagram whose model is a WfProcedure, handling actor lanes (QmsActor) as
 * its children. Creating a QmsActor yields an ActorCreateCommand with a rectangle constraint, and
 * moving or resizing a lane yields a ChangeActorConstraintCommand. Adding parts dragged from
 * another container, dependant deletes and every other creation type return null, so GEF treats
 * those requests as not allowed.
 */
package com.briraria.app.xflow.workflow.designer.policy;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.command.ActorCreateCommand;
import com.briraria.app.xflow.workflow.designer.command.ChangeActorConstraintCommand;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConstrainedLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * 流程图布局策略
 * 
 */
public class FlowDiagramLayoutEditPolicy extends ConstrainedLayoutEditPolicy
{

	private static final Dimension DEFAULT_SIZE = new Dimension(180, 100);

	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint)
	{
		// The casts assume every child of the diagram has a QmsActor model and every constraint is
		// a Rectangle.
		return new ChangeActorConstraintCommand((QmsActor) child.getModel(), (Rectangle) constraint);
	}

	@Override
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child,
			Object constraint)
	{
		// Delegates to GEF, which in turn calls the two-argument overload above.
		return super.createChangeConstraintCommand(request, child, constraint);
	}

	@Override
	protected Command createAddCommand(EditPart child, Object constraint)
	{
		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request)
	{
		Object childClass = request.getNewObjectType();

		// 为流程图对象（WfProcedure）添加泳道（QmsActor）
		if (childClass == QmsActor.class)
		{
			return new ActorCreateCommand((WfProcedure) getHost().getModel(),
					(QmsActor) request.getNewObject(), (Rectangle) getConstraintFor(request));
		}

		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request)
	{
		return null;
	}

	@Override
	protected Object getConstraintFor(Point point)
	{
		// A click without a drag gives only a point, so the lane gets the default 180 by 100 box
		// there: a click at (20, 40) yields Rectangle(20, 40, 180, 100).
		return new Rectangle(point, DEFAULT_SIZE);
	}

	@Override
	protected Object getConstraintFor(Rectangle rect)
	{
		// Returns a copy so the command holds its own rectangle rather than the one passed in.
		return new Rectangle(rect);
	}

}
