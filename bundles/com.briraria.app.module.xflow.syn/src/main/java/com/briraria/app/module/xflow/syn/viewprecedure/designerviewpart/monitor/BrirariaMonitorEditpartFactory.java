/*
 * Maps each monitor model object to the GEF edit part that draws it. A ProcedureRecord given to
 * the viewer becomes a procedure part, its lanes become MonitorActorPart objects, and their
 * activities become MonitorActivityPart objects. WfTransition models reuse the designer's
 * transition part.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.app.xflow.workflow.designer.part.WfTransitionEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class BrirariaMonitorEditpartFactory implements EditPartFactory
{

    /**
     * Constructor
     */
    public BrirariaMonitorEditpartFactory()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.EditPartFactory#createEditPart(org.eclipse.gef.EditPart, Object)
     */
    public EditPart createEditPart(EditPart context, Object model)
    {
        // A fresh part is made on each call and gets its model before it is returned, because the
        // parts read getModel() when they build their figures and children.
        EditPart part = getPartForElement(model);
        part.setModel(model);
        return part;
    }

    /**
     * Returns a new EditPart that is ready to be used.
     * 
     * @return The new EditPart
     */
    private EditPart getPartForElement(Object modelElement)
    {
        if (modelElement instanceof ProcedureRecord)
        {
            return new WfProcedureRecordPart();
        }
        if (modelElement instanceof MonitorActor)
        {
            return new MonitorActorPart();
        }
        if (modelElement instanceof MonitorActivity)
        {
            return new MonitorActivityPart();
        }
        if (modelElement instanceof WfTransition)
        {
            return new WfTransitionEditPart();
        }
        // Any other type, null included, fails with a message giving the class name, or the word
        // null.
        throw new RuntimeException("Can't create part for model element: "
                                   + ((modelElement != null) ? modelElement.getClass().getName() : "null"));
    }

}
