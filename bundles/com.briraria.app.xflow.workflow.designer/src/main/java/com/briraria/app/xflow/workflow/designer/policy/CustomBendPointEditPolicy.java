/*
 * Maps bendpoint gestures on a connection to create, move and delete commands on the connection's
 * model. Create and move convert the pointer location from absolute to the connection figure's
 * coordinates before storing it. All three pass the request's bendpoint index, so the command
 * knows which slot in the bendpoint list to change.
 */
package com.briraria.app.xflow.workflow.designer.policy;

import com.briraria.app.xflow.workflow.designer.command.CreateBendpointCommand;
import com.briraria.app.xflow.workflow.designer.command.DeleteBendpointCommand;
import com.briraria.app.xflow.workflow.designer.command.MoveBendpointCommand;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * 添加、修改、删除弯曲点到模型中的编辑策略
 * 
 * @see org.eclipse.gef.editpolicies.BendpointEditPolicy
 * 
 */
public class CustomBendPointEditPolicy extends BendpointEditPolicy
{

	@Override
	protected Command getCreateBendpointCommand(BendpointRequest request)
	{
		Point p = request.getLocation();

		Connection conn = getConnection();
		// translateToRelative changes p in place, so the point given to the command is already
		// relative; under a 2.0 zoom with no scrolling, an absolute (200, 100) becomes (100, 50).
		conn.translateToRelative(p);
		CreateBendpointCommand createBendCommand = new CreateBendpointCommand();

		createBendCommand.setLocation(p);
		createBendCommand.setConnection(getHost().getModel());
		createBendCommand.setIndex(request.getIndex());

		return createBendCommand;

	}

	@Override
	protected Command getDeleteBendpointCommand(BendpointRequest request)
	{
		DeleteBendpointCommand deleteBendCommand = new DeleteBendpointCommand();
		deleteBendCommand.setConnection(getHost().getModel());
		// Delete needs no location, only the index of the bendpoint to drop.
		deleteBendCommand.setIndex(request.getIndex());

		return deleteBendCommand;
	}

	@Override
	protected Command getMoveBendpointCommand(BendpointRequest request)
	{
		Point p = request.getLocation();

		Connection conn = getConnection();
		// Same conversion as for creation; the converted point replaces the bendpoint at the
		// request's index.
		conn.translateToRelative(p);

		MoveBendpointCommand moveBendCommand = new MoveBendpointCommand();
		moveBendCommand.setConnection(getHost().getModel());
		moveBendCommand.setIndex(request.getIndex());
		moveBendCommand.setNewLocation(p);

		return moveBendCommand;
	}

}
