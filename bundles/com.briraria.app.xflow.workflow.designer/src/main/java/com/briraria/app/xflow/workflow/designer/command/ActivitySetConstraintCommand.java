package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * The Class ActivitySetConstraintCommand.
 */
public class ActivitySetConstraintCommand extends Command {
	
    /**
     * The old bounds.
     */
    private Rectangle oldBounds;
    
    /**
     * The new bounds.
     */
    private Rectangle newBounds;
    
    /**
     * The activity.
     */
    private QmsActivity activity;
	
    /**
     * Instantiates a new activity set constraint command.
     * 
     * @param activity the activity
     * @param newBounds the new bounds
     */
    public ActivitySetConstraintCommand(QmsActivity activity, Rectangle newBounds) {
        this.activity = activity;
        this.newBounds = newBounds;
        setLabel("move / resize");
    }
    
    /* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
        // Old bounds are read from the model at execute time, so undo restores the state from just
        // before the command ran.
        oldBounds = new Rectangle(activity.getX(), activity.getY(), 
                activity.getWidth(), activity.getHeight() ); 
        redo();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
        activity.setX( newBounds.x );
        activity.setY( newBounds.y ); 
        activity.setWidth( newBounds.width );
        activity.setHeight( newBounds.height ); 
        // Both redo and undo flag the activity as changed, since both rewrite its stored bounds.
        activity.setChange(true);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
        activity.setX( oldBounds.x );
        activity.setY( oldBounds.y ); 
        activity.setWidth( oldBounds.width );
        activity.setHeight( oldBounds.height );
        activity.setChange(true);
    }
	
}
