package com.briraria.app.xflow.workflow.designer.actions;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.IMenuManager;

/**
 * The Class BrirariaContextMenuProvider.
 */
public class BrirariaContextMenuProvider extends ContextMenuProvider {

    /**
     * instantiate a new context menu provider with the given viewer.
     * 
     * @param viewer
     *            The viewer where context menu is posted.
     */
    public BrirariaContextMenuProvider(EditPartViewer viewer) {
        // The provider is registered on the viewer, but buildContextMenu adds no entries, so any
        // menu built through it is empty.
        super(viewer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
     */
    public void buildContextMenu(IMenuManager menu) {
        // no context menu entries
    }
}
