/*
 * Graphical viewer for watching one run of a procedure. setModel stores the ProcedureRecord, and
 * initializeGraphicalViewer later hands it to GEF as contents, so setModel has to be called first.
 */
package com.briraria.app.module.xflow.syn.viewprecedure.designerviewpart.monitor;

import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.xflow.workflow.designer.viewpart.BrirariaWfViewer;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;

public class BrirariaMonitorViewer extends BrirariaWfViewer
{

    private ProcedureRecord record;

    protected EditPartFactory creadEditpartFactory()
    {
        return new BrirariaMonitorEditpartFactory();
    }

    public void setModel(Object model)
    {
        // Other input types are ignored, and any earlier record is kept.
        if (model instanceof ProcedureRecord)
        {
            record = (ProcedureRecord) model;
        }
    }

    protected void initializeGraphicalViewer()
    {
        super.initializeGraphicalViewer();
        GraphicalViewer viewer = getGraphicalViewer();
        // A failure while building parts is logged and printed instead of rethrown, so the viewer
        // still opens but stays empty.
        try
        {
            viewer.setContents(getModel());
        }
        catch (RuntimeException e)
        {
            Activator.getDefault().error("给流程监控界面设置输入时出错！", e);
            e.printStackTrace();
        }
    }

    private ProcedureRecord getModel()
    {
        return record;
    }

}
