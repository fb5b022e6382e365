/*
 * Undoable command that removes a transition's bendpoint at an index after storing its
 * coordinates, so undo can put the same point back at the same index.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.WfTransition;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

public class DeleteBendpointCommand extends Command {

    private WfTransition connection;

    private Point oldLocation;

    private int index;

    public void execute() {
        // The coordinates are read before removeBendpoint runs, because undo needs the point that
        // this index held before the removal.
        int[] loc=connection.getRealPoint().get(index);
         oldLocation = new Point(loc[0], loc[1]);
        connection.removeBendpoint(index);
    }

    public void setConnection(Object conn) {
        this.connection = (WfTransition) conn;
    }

    public void setIndex(int index) {
         this.index = index;
    }

    public void undo() {
        connection.addBendpoint(index, oldLocation.x, oldLocation.y);
    }

}
