/*
 * Resizes an actor's lane as an undoable command and moves each of its activities sideways to fit
 * the new width. redo records the lane's width and each activity's x before changing them. It then
 * centres each activity, pushes it to the right edge, or scales it by where its midpoint falls.
 * undo writes the recorded values back.
 */
package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * The Class ChangeActorConstraintCommand.
 */
public class ChangeActorConstraintCommand extends Command {
	
    /**
     * The actor.
     */
    private QmsActor actor;
    
    /**
     * The new_width.
     */
    private int new_width=100;
    
    /**
     *
     * The old_width.
     */
    private int old_width=100;

    /**
     * The x positions of the activities before the last redo.
     */
    private Map<QmsActivity, Integer> old_xs = new IdentityHashMap<QmsActivity, Integer>();
	
    /**
     * Instantiates a new change actor constraint command.
     * 
     * @param actor the actor
     * @param bounds the bounds
     */
    public ChangeActorConstraintCommand(QmsActor actor, Rectangle bounds) {
        this.actor = actor;
        this.new_width=bounds.width;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		redo();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
        this.old_width=this.actor.getWidth();
        // Cleared on each redo so that undo restores only the positions recorded by the latest
        // redo.
        this.old_xs.clear();
        if (this.actor.getQmsActivities() != null) {
            Iterator<QmsActivity> iterator = this.actor.getQmsActivities().iterator();
            while (iterator.hasNext()) {
                QmsActivity qmsActivity = iterator.next();
                Integer activityX = qmsActivity.getX();
                // The identity map keys on the object itself, so two activities that are equal
                // still keep separate entries.
                this.old_xs.put(qmsActivity, activityX);
                Integer width = qmsActivity.getWidth();
                //按泳道的新宽度重新定位活动
                if ((activityX + width/2)<=0 && width>=this.new_width) {
                	//活动图居中
                	qmsActivity.setX(this.new_width/2-qmsActivity.getWidth()/2);
				}else if((activityX + width /2) >= this.actor.getWidth()){
					//活动整体到右边去
					qmsActivity.setX(this.new_width-qmsActivity.getWidth()/2);
				}else{
					//按比例调整活动位置
				double ratio = (double)(activityX + width/2) / this.old_width;
				// For example, an old width of 200 and an activity at x 40 with width 20 give a
				// midpoint of 50 and a ratio of 0.25. A new width of 400 then gives 100 - 10 = 90.
				Integer newX = new Integer((int)(this.new_width * ratio)).intValue() - width/2;
                 qmsActivity.setX(newX);
				}
                qmsActivity.setChange(true);
            }
        }
        
        // The lane width is set only after the loop, because the right-edge test above reads
        // getWidth() as the old width.
        this.actor.setWidth(this.new_width);
        this.actor.changeSize();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
        // Positions are restored before the width is, mirroring the order in redo.
        for (Map.Entry<QmsActivity, Integer> entry : this.old_xs.entrySet()) {
            entry.getKey().setX(entry.getValue());
            entry.getKey().setChange(true);
        }
        this.actor.setWidth(this.old_width);
        this.actor.changeSize();
	}

}
