package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;

import org.eclipse.gef.commands.Command;

/**
 * The Class ActivityAddCommand.
 */
public class ActivityAddCommand extends Command {

	/** The activity. */
	private QmsActivity activity;

	/** The old actor. */
	private QmsActor oldActor;
	
	/** The new actor. */
	private QmsActor newActor;


	/**
	 * Instantiates a new activity add command.
	 * 
	 * @param newActor
	 *            the actor receiving the activity
	 * @param activity
	 *            the activity
	 */
	public ActivityAddCommand(QmsActor newActor, QmsActivity activity) {
		this.newActor = newActor;
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		boolean canExecute = false;
		// Only the receiving actor's procedure is checked. If it reports isSpread() the move is
		// refused; the source actor is never checked.
		WfProcedure procedure = newActor.getProcedure();
		//不能在子流程中添加活动
		if (!procedure.isSpread()) {
			canExecute = true;
		}
		return canExecute;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// The current owner is captured at execute time, so undo returns the activity to the actor
		// it had when the command ran.
		this.oldActor = activity.getActor();
		redo();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		// Remove from the old owner, then add to the new one; undo performs the same two steps in
		// the opposite direction.
		oldActor.removeQmsActivity(activity);
		newActor.addQmsActivity(activity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		oldActor.addQmsActivity(activity);
		newActor.removeQmsActivity(activity);
	}



}
