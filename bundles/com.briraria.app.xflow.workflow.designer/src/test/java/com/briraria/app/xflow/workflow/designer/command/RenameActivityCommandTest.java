/*
 * Runs RenameActivityCommand on a CommandStack and records the names carried by the activity's
 * "change" events, so the test checks both the name and the notifications.
 */
package com.briraria.app.xflow.workflow.designer.command;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.commands.CommandStack;
import org.junit.Test;

import com.briraria.app.xflow.qms.model.QmsActivity;

/**
 * Renaming an activity in place runs RenameActivityCommand on the view's command stack; the
 * activity's part redraws on its "change" event.
 */
public class RenameActivityCommandTest {

	@Test
	public void renameUndoRedo() {
		QmsActivity activity = new QmsActivity();
		activity.setName("活动1");
		final StringBuilder shown = new StringBuilder();
		activity.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Only "change" events are recorded; the new value is the activity itself, read at
				// the moment the event fires.
				if ("change".equals(evt.getPropertyName()))
					shown.append(((QmsActivity) evt.getNewValue()).getName()).append(';');
			}
		});
		CommandStack stack = new CommandStack();
		stack.execute(new RenameActivityCommand(activity, "审核"));
		assertEquals("审核", activity.getName());
		stack.undo();
		assertEquals("活动1", activity.getName());
		stack.redo();
		assertEquals("审核", activity.getName());
		// One event per step: execute, then undo, then redo.
		assertEquals("审核;活动1;审核;", shown.toString());
	}
}
