package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;

import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * The Class ActorCreateCommand.
 */
public class ActorCreateCommand extends Command {
	
    /**
     * The procedure.
     */
    private WfProcedure procedure;
    
    /**
     * The actor.
     */
    private QmsActor actor;
    
    /**
     * The size and location constraints.
     */
    private Rectangle bounds;
    
    /**
     * Instantiates a new actor create command.
     * 
     * @param procedure the procedure
     * @param actor the actor
     * @param bounds the constraints
     */
    public ActorCreateCommand(WfProcedure procedure, QmsActor actor, Rectangle bounds) {
        this.procedure = procedure;
        this.actor = actor;
        this.bounds = bounds;
        setLabel("Create Actor");
    }
    
    /* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
        // Refused if any field is null or the procedure reports isSpread().
        boolean canExecute = procedure != null && actor != null && bounds !=null; 
        if (procedure != null && procedure.isSpread()) {
            canExecute = false;
        }
		return canExecute;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
        // Only the width and x are taken from the bounds; the actor's height and y are left
        // untouched.
        actor.setWidth(bounds.width);
        actor.setX(bounds.getLocation().x);
        actor.setName(getDefaultActorName());
        redo();
	}
	
	/**
	 * Gets the default actor name.
	 * 
	 * @return the default actor name
	 */
	private String getDefaultActorName() {
        // Example: "参与者1", "参与者4" and "参与者A" yield 4, so the result is "参与者5". With no matching
        // names it is "参与者1".
        String actorName = "参与者";
        int bigest = 0;
        List<QmsActor> actors = this.procedure.getQmsActors();
        if (actors != null) {
            for (QmsActor actor : actors) {
                // Every actor in the list is dereferenced along with its name, so entries and
                // names must be non-null.
                if (actor.getName().startsWith("参与者")) {
                    // substring(3) drops the three-character prefix. "[0-9]+" needs at least one
                    // digit, so a bare prefix is skipped. A suffix beyond int range makes parseInt
                    // throw.
                    String suffix = actor.getName().substring(3);
                    // only numbered default names count
                    if (!suffix.matches("[0-9]+")) {
                        continue;
                    }
                    int num = Integer.parseInt(suffix);
                    if(bigest < num) {
                        bigest = num;
                    }
                }
            }
        }
        actorName += (bigest + 1);
        return actorName;
	}
	
	/**
	 * Gets the actor size.
	 * 
	 * @return the actor size
	 */
	@SuppressWarnings("unused")
	private int getActorSize() {
        Collection actors = this.procedure.getQmsActors();
        if (actors == null) {
            return 0;
        }
        else {
            return this.procedure.getQmsActors().size();
        }
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
        // Redo and undo add and remove the same actor instance, which keeps the name and bounds
        // set in execute.
        this.procedure.addQmsActor(this.actor);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
        this.procedure.removeQmsActor(this.actor);
    }

}
