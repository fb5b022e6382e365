/*
 * Undoable rename of a QmsActivity: execute records the current name, then redo sets the new one,
 * and undo puts the recorded name back.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.gef.commands.Command;

/**
 * 活动改名命令
 */
public class RenameActivityCommand extends Command {

	private QmsActivity activity;

	private String oldName;

	private String newName;

	public RenameActivityCommand(QmsActivity activity, String newName) {
		this.activity = activity;
		this.newName = newName;
		setLabel("rename activity");
	}

	public boolean canExecute() {
		return activity != null && newName != null;
	}

	public void execute() {
		// The old name is read at execute, not in the constructor.
		oldName = activity.getName();
		redo();
	}

	public void redo() {
		activity.setName(newName);
	}

	public void undo() {
		activity.setName(oldName);
	}

}
