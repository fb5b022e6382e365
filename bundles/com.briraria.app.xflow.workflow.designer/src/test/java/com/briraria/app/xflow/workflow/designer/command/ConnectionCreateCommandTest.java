/*
 * Checks the designer's commands on a fresh procedure. Each test first adds an actor to a new
 * procedure, then adds activities to that actor. The test helper connect runs
 * ConnectionCreateCommand and reports whether a transition was made. The tests cover which
 * connections are allowed, numbering after a long name, and bendpoints with negative coordinates.
 */
package com.briraria.app.xflow.workflow.designer.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;

/**
 * The designer's connection rules, on a new (unsaved) procedure drawn with the palette's
 * commands as the connection tool runs them.
 */
public class ConnectionCreateCommandTest {

	/**
	 * Each test creates its actor afresh, and the activities created by activity() are placed in
	 * this actor.
	 */
	private QmsActor actor = new QmsActor();

	private QmsActivity activity(int type) {
		QmsActivity activity = new QmsActivity();
		activity.setType(type);
		// A -1 width and height leave the size unset in the creation rectangle.
		new ActivityCreateCommand(actor, activity, new Rectangle(10, 10, -1, -1)).execute();
		return activity;
	}

	/** True when the tool would run the command and it made a transition. */
	private boolean connect(QmsActivity source, QmsActivity target) {
		ConnectionCreateCommand command = new ConnectionCreateCommand(source);
		command.setTargetActivity(target);
		// Source lists start null, so a missing list counts as zero transitions.
		int before = source.getWfTransitionsBysource() == null ? 0 : source.getWfTransitionsBysource().size();
		if (!command.canExecute())
			return false;
		command.execute();
		// Success is judged by growth of the source's outgoing list, so a command that runs but
		// adds nothing also counts as refused.
		return source.getWfTransitionsBysource().size() > before;
	}

	@Test
	public void typeRules() {
		new ActorCreateCommand(new WfProcedure(), actor, new Rectangle(0, 0, 180, -1)).execute();
		QmsActivity start = activity(0), first = activity(4), second = activity(4), join = activity(2), end = activity(5);
		assertEquals("活动2", second.getName());

		assertTrue(connect(start, first));
		assertFalse("a start has one outgoing transition", connect(start, second));
		assertFalse("nothing goes into a start", connect(second, start));
		assertFalse("no loop on one activity", connect(first, first));
		assertTrue(connect(first, second));
		assertFalse("no second transition between the same two", connect(first, second));
		assertFalse("no way back between activities", connect(second, first));
		assertTrue(connect(first, join));
		assertFalse("no way back from a join", connect(join, first));
		assertTrue(connect(second, end));
		assertFalse("an end has no outgoing transition", connect(end, second));
		// second ends with one incoming transition, from first, and one outgoing, to end: 1 + 1 =
		// 2.
		assertEquals(2, second.getWfTransitionsBytarget().size() + second.getWfTransitionsBysource().size());
		assertEquals(1, end.getWfTransitionsBytarget().size());
	}

	/** A new activity is numbered after an activity renamed with a number beyond int's range. */
	@Test
	public void aNewActivityFollowsALongNumber() {
		new ActorCreateCommand(new WfProcedure(), actor, new Rectangle(0, 0, 180, -1)).execute();
		new RenameActivityCommand(activity(4), "活动12345678901").execute();
		// 12345678901 is beyond int's maximum of 2147483647, and the next activity still gets that
		// number plus one, 12345678902.
		assertEquals("活动12345678902", activity(4).getName());
	}

	/** A bendpoint dragged above or left of the diagram's origin is read back. */
	@Test
	public void aBendpointWithNegativeCoordinatesIsReadBack() {
		new ActorCreateCommand(new WfProcedure(), actor, new Rectangle(0, 0, 180, -1)).execute();
		QmsActivity start = activity(0), first = activity(4);
		assertTrue(connect(start, first));
		WfTransition transition = start.getWfTransitionsBysource().iterator().next();
		for (Point location : new Point[] { new Point(30, 40), new Point(-20, -5) }) {
			CreateBendpointCommand command = new CreateBendpointCommand();
			command.setConnection(transition);
			// The index is the current point count, so each bendpoint is appended: (30,40) at 0,
			// then (-20,-5) at 1.
			command.setIndex(transition.getRealPoint() == null ? 0 : transition.getRealPoint().size());
			command.setLocation(location);
			command.execute();
		}
		assertEquals(2, transition.getRealPoint().size());
		assertArrayEquals(new int[] { -20, -5 }, transition.getRealPoint().get(1));
	}
}
