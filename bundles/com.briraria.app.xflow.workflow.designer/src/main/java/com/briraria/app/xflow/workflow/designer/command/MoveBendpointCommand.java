package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.WfTransition;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

/**
 * Move bendpoint command.
 */
public class MoveBendpointCommand extends Command {

    /** connection model. */
    private WfTransition connection;

    /** old location. */
    private Point oldLocation;

    /** new location. */
    private Point newLocation;

    /** index position. */
    private int index;

    /**
     * Remember the old location and move the bendpoint to the new one.
     * 
     * @see org.eclipse.gef.commands.Command#execute()
     */
    public void execute() {
        // The old location is read at every execute, so undo and redo both use the point that was
        // current before the move.
        int[] loc=connection.getRealPoint().get(index);
        oldLocation = new Point(loc[0], loc[1]);
        // newLocation must be set before execute.
        connection.replaceBendpoint(index, newLocation.x, newLocation.y);
    }

    /**
     * Set connection model.
     * 
     * @param conn
     *            connection model
     */
    public void setConnection(Object conn) {
        this.connection = (WfTransition) conn;
    }

    /**
     * Set index position.
     * 
     * @param index
     *            index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Set new location.
     * 
     * @param loc
     *            new location
     */
    public void setNewLocation(Point loc) {
        this.newLocation = loc;
    }

    /**
     * Move the bendpoint back to the old location.
     * 
     * @see org.eclipse.gef.commands.Command#undo()
     */
    public void undo() {
        // Undo restores by index, so the bendpoint list must keep the same order between execute
        // and undo.
        connection.replaceBendpoint(index, oldLocation.x, oldLocation.y);
    }

}
