package com.briraria.app.xflow.workflow.designer;

import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * The registry of activity dialogs. 
 */
public class ActivityDialogRegistry {
	
	
    /** The configuration element of the registered dialog. */
    private IConfigurationElement qmsActivityDialogElement;

    /** Attribute holding the dialog class. */
    private static final String DIALOG_CLASS = "dialogClassName"; //$NON-NLS-1$
    
	/**
	 * Sets the qmsActivityDialogElement.
	 * 
	 * @param configelement
	 *            the config element
	 */
	public void setQmsActivityDialogElement(IConfigurationElement configelement) {
		// Replaces any earlier element; only one dialog contribution is kept.
		this.qmsActivityDialogElement = configelement;
	}
	
	 /**
     * Create an activity dialog out of the registered information.
     * 
     * @return CommDialog
     */
    public CommDialog createActivityDialog() {
        Object dialog = null;

        // With no registered element this returns null without logging anything.
        if (qmsActivityDialogElement != null) {
            //The config has been initialized
            try {
                // Instantiates the class named by the dialogClassName attribute of the element.
                dialog = WorkbenchPlugin.createExtension(qmsActivityDialogElement, DIALOG_CLASS);
            }
            catch (CoreException exception) {
                // The failure is logged and dialog stays null, so the method returns null instead
                // of throwing.
                WorkbenchPlugin.log("Unable to create" //$NON-NLS-1$
                        + "page: " + exception.getStatus()); //$NON-NLS-1$
            }

            // A ClassCastException occurs here if the contributed class is not a CommDialog.
            return (CommDialog) dialog;
        }
        return null;
    }
}
