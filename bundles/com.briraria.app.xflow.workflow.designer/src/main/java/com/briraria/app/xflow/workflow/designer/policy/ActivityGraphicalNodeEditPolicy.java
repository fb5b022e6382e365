/*
 * Builds the commands that draw a transition between activities and move its ends. Creating a
 * connection takes two steps: the source activity builds a ConnectionCreateCommand and stores it
 * in the request, and the activity where the drag ends takes that same command and fills in its
 * target. Reconnecting builds a fresh ConnectionReconnectCommand per request that changes only the
 * dragged end.
 */
package com.briraria.app.xflow.workflow.designer.policy;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.app.xflow.workflow.designer.command.ConnectionCreateCommand;
import com.briraria.app.xflow.workflow.designer.command.ConnectionReconnectCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ActivityGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy
{

	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request)
	{
		// 取出连接开始时创建的命令，并设置目标节点
		ConnectionCreateCommand cmd = (ConnectionCreateCommand) request.getStartCommand();
		// The start command is the one stored by getConnectionCreateCommand on the source, so this
		// cast holds only while both steps go through this policy.
		cmd.setTargetActivity((QmsActivity) getHost().getModel());
		return cmd;
	}

	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request)
	{
		QmsActivity source = (QmsActivity) getHost().getModel();
		ConnectionCreateCommand cmd = new ConnectionCreateCommand(source);
		// Storing the command in the request is what lets the completing step find it; without it
		// the target step would get no start command.
		request.setStartCommand(cmd);
		return cmd;
	}

	@Override
	protected Command getReconnectSourceCommand(ReconnectRequest request)
	{
		WfTransition conn = (WfTransition) request.getConnectionEditPart().getModel();
		QmsActivity source = (QmsActivity) getHost().getModel();
		ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(conn);
		cmd.setNewSource(source);
		return cmd;
	}

	@Override
	protected Command getReconnectTargetCommand(ReconnectRequest request)
	{
		WfTransition conn = (WfTransition) request.getConnectionEditPart().getModel();
		QmsActivity target = (QmsActivity) getHost().getModel();
		ConnectionReconnectCommand cmd = new ConnectionReconnectCommand(conn);
		cmd.setNewTarget(target);
		return cmd;
	}

}
