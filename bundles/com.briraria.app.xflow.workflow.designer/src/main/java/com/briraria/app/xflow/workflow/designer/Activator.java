package com.briraria.app.xflow.workflow.designer;

import com.briraria.common.ui.AbstractBrirariaPlugin;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class Activator extends AbstractBrirariaPlugin {

    /** The current event plugin id. */
    public static final String PLUGIN_ID = "com.briraria.app.xflow.workflow.designer";

    /** Extension point. */
    private static final String ACTOR_DIALOG_EXTENSION_POINT = "ActorDialog";

    /** Extension point. */
    private static final String ACTIVITY_DIALOG_EXTENSION_POINT = "ActivityDialog";

    /** Singleton instance of plugin. */
    private static Activator plugin;

    /** Dialog registries. */
    private ActorDialogRegistry actorRegistry = new ActorDialogRegistry();
    private ActivityDialogRegistry activityDialogRegitry = new ActivityDialogRegistry();
    /** Indicates if registries are initialized. */
    private boolean actorDialogRegistriesInitialized;
    private boolean activityDialogRegistriesInitialized;

    /**
     * The constructor.
     */
    public Activator() {
        super();
        // Publishes this instance for getDefault(); stop() clears it again, so getDefault() is
        // null before construction and after stop.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext )
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
    }

    /** The image descriptors. */
    private static HashMap<String, ImageDescriptor> imageDescriptors = new HashMap<String, ImageDescriptor>();

    /** The images. */
    private static HashMap<String, Image> images = new HashMap<String, Image>();

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // Images go first, then the shared instance, then the superclass stop. SWT images hold
        // operating system handles that garbage collection does not release.
        disposeImages();
        plugin = null;
        super.stop(context);
    }

    /**
     * Dispose all images, allocated in this bundle.
     */
    private void disposeImages() {
        // With nothing cached, return early and leave the map in place.
        if (images.isEmpty()) {
            return;
        }

        // Each cached image is disposed explicitly; afterwards the map is emptied and replaced
        // with a fresh one for later use.
        for (Iterator<String> keys = images.keySet().iterator(); keys.hasNext();) {
            Image image = images.get(keys.next());
            image.dispose();
        }
        images.clear();
        images = new HashMap<String, Image>();
    }

    /**
     * Gets the image by its path in images catalog.
     * 
     * @param path
     *            The path of image
     * 
     * @return The image or null if not found
     */
    public static Image getImage(String path) {
        // Images are created once per path and cached. Callers share the returned instance, so
        // they must not dispose it themselves.
        Image image = images.get(path);
        if (image == null) {
            ImageDescriptor imageDesc = getImageDescriptor(path);
            if (imageDesc == null) {
                return null;
            }
            image = imageDesc.createImage();
            images.put(path, image);
        }

        return image;
    }

    /**
     * Gets the image description by its path in images catalog.
     * 
     * @param path
     *            The path of image
     * 
     * @return The image description or null if not found
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        // A null lookup result is stored too, but get() then returns null again, so a missing path
        // is looked up on every call.
        ImageDescriptor imageDesc = imageDescriptors.get(path);
        if (imageDesc == null) {
            imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, path);
            imageDescriptors.put(path, imageDesc);
        }
        return imageDesc;
    }

    /**
     * Gets new actor dialog instance.
     * 
     * @return actor dialog
     */
    public Dialog getActorDialog() {
        // Extension lookup happens on the first request only. Contributions that appear after that
        // are not seen.
        initializeActorDialogRegistries();
        return actorRegistry.createActorDialog();
    }

    /**
     * Initializes actor dialog registries with external extensions.
     */
    private void initializeActorDialogRegistries() {
        // The flag is set only after registration returns, so an exception there leaves it false
        // and the next call tries again.
        if (!actorDialogRegistriesInitialized) {
            registerActorDialogExtensions();
            actorDialogRegistriesInitialized = true;
        }
    }

    /**
     * Registers actor dialog defined in extension point.
     */
    private void registerActorDialogExtensions() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID,
            ACTOR_DIALOG_EXTENSION_POINT);
        // Each element replaces the previous one, so with several contributions the last one in
        // the array wins. With none, createActorDialog returns null.
        for (int i = 0; i < elements.length; i++) {
            IConfigurationElement element = elements[i];
            actorRegistry.setQmsActorDialogElement(element);
        }
    }

    /**
     * Gets new activity dialog instance.
     * 
     * @return activity dialog
     */
    public Dialog getActivityDialog() {
        // Same lazy, one-time extension lookup as getActorDialog.
        initializActivityDialogRegistries();
        return activityDialogRegitry.createActivityDialog();
    }

    private void initializActivityDialogRegistries() {
        if (!activityDialogRegistriesInitialized) {
            registerActivityDialogExtensions();
            activityDialogRegistriesInitialized = true;
        }
    }

    private void registerActivityDialogExtensions() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID,
            ACTIVITY_DIALOG_EXTENSION_POINT);
        for (int i = 0; i < elements.length; i++) {
            IConfigurationElement element = elements[i];
            // As with actor dialogs, the last contributed element wins and no contribution means a
            // null dialog.
            activityDialogRegitry.setQmsActivityDialogElement(element);
        }
    }

    /**
     * Returns the shared instance.
     * 
     * @return plugin instance
     */
    public static Activator getDefault() {
        // Null before construction and after stop().
        return plugin;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.briraria.common.ui.AbstractBrirariaPlugin#getPlugIn_ID()
     */
    public String getPlugIn_ID() {
        return PLUGIN_ID;
    }
}
