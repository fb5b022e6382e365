package com.briraria.app.xflow.workflow.designer;

import com.briraria.common.ui.dialog.CommDialog;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * The registry of actor dialogs. 
 */
public class ActorDialogRegistry {
    /** The configuration element of the registered dialog. */
    private IConfigurationElement qmsActorDialogElement;

    /** Attribute holding the dialog class. */
    private static final String DIALOG_CLASS = "dialogClassName"; //$NON-NLS-1$

	/**
	 * Sets the qmsActorDialogElement.
	 * 
	 * @param configElement
	 *            the config element
	 */
	public void setQmsActorDialogElement(IConfigurationElement configElement) {
		// Replaces any earlier element; only one dialog contribution is kept.
		this.qmsActorDialogElement = configElement;
	}

    /**
     * Create an actor dialog out of the registered information.
     * 
     * @return CommDialog
     */
    public CommDialog createActorDialog() {
        Object dialog = null;

        // With no registered element this returns null without logging anything.
        if (qmsActorDialogElement != null) {
            //The config has been initialized
            try {
                // Instantiates the class named by the dialogClassName attribute of the element.
                dialog = WorkbenchPlugin.createExtension(qmsActorDialogElement, DIALOG_CLASS);
            }
            catch (CoreException exception) {
                // The failure is logged and dialog stays null, so the caller receives null instead
                // of an exception.
                WorkbenchPlugin.log("Unable to create" //$NON-NLS-1$
                    + "page: " + exception.getStatus()); //$NON-NLS-1$
            }

            // A ClassCastException occurs here if the contributed class is not a CommDialog.
            return (CommDialog) dialog;
        }
        return null;
    }
}
