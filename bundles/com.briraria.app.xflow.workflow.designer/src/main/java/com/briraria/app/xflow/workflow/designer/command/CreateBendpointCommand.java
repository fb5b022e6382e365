/*
 * Undoable command that inserts a bendpoint into a transition at a given index and position; the
 * connection, index and location setters must all run before execute, and undo removes the point
 * at that same index.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.WfTransition;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public class CreateBendpointCommand extends Command {

    private WfTransition connection;

    private Point location;

    private int index;

    public void execute() {
        connection.addBendpoint(index, location.x, location.y);
    }

    public void setConnection(Object conn) {
        this.connection = (WfTransition) conn;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public void undo() {
        connection.removeBendpoint(index);
    }

}
