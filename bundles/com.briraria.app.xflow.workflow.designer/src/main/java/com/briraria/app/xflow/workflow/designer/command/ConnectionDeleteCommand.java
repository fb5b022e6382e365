package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.WfTransition;

import org.eclipse.gef.commands.Command;

/**
 * The Class ConnectionDeleteCommand.
 */
public class ConnectionDeleteCommand extends Command {

	/**
	 * The wf transition.
	 */
	private WfTransition wfTransition;

	/**
	 * Instantiates a new connection delete command.
	 * 
	 * @param wfTransition
	 *            the wf transition
	 */
	public ConnectionDeleteCommand(WfTransition wfTransition) {
		// Set Label for Command
		setLabel("connection deletion");
		// No null check is made here; a null transition fails only when execute or undo runs.
		this.wfTransition = wfTransition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// No redo override exists, so GEF's Command.redo() calls execute() and disconnects the
		// same transition again.
		wfTransition.disconnect();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		wfTransition.reconnect();
	}

}
