/*
 * Turns a finished in-place edit of an activity's name into a RenameActivityCommand for the
 * activity given to the constructor.
 */
package com.briraria.app.xflow.workflow.designer.policy;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.workflow.designer.command.RenameActivityCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class ActivityDirectEditPolicy extends DirectEditPolicy
{

	/**
	 * Stays null when the constructor receives anything other than a QmsActivity, and is then
	 * passed as is to the rename command.
	 */
	private QmsActivity activity;

	public ActivityDirectEditPolicy(Object obj)
	{
		if (obj instanceof QmsActivity)
		{
			this.activity = (QmsActivity) obj;
		}
	}

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request)
	{
		// The cell editor's value is cast to String, so the editor used here must hold text.
		String value = (String) request.getCellEditor().getValue();
		return new RenameActivityCommand(activity, value);
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request)
	{

	}

}
