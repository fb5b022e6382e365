/*
 * Manages the plug-in's life cycle. On start it registers an adapter factory for the two monitor
 * tree node classes, and it keeps a static reference to the running instance, which stop clears.
 * Image descriptors are loaded from this bundle by path and cached in a static map. Activity views
 * are looked up by map name: the first lookup reads every contribution to the "activityView"
 * extension point into a registry, and later lookups reuse that registry.
 */
package com.briraria.app.qms.monitor.common;

import com.briraria.app.qms.monitor.common.task.ActivityViewRegitry;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorItemNode;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorRootNode;
import com.briraria.common.ui.AbstractBrirariaPlugin;

import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractBrirariaPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.briraria.app.qms.monitor.common";
	/**
	 * Simple extension point ID, which is looked up together with PLUGIN_ID in
	 * registerActivityViewExtensions.
	 */
	private static final String ACTIVITY_VIEW_EXTENSION_POINT = "activityView";

	// The shared instance
	private static Activator plugin;
	private ActivityViewRegitry activityViewRegitry = new ActivityViewRegitry();
	/**
	 * Stays false until the first getActivityView call has fully scanned the extension registry.
	 */
	private boolean activityViewRegistriesInitialized;
	/**
	 * Static cache keyed by image path and shared by all callers. A null descriptor is also
	 * stored, but the lookup treats null as a miss, so a path that fails to resolve is looked up
	 * again on every call.
	 */
	private static HashMap<String,ImageDescriptor> imageDescriptors = new HashMap<String,ImageDescriptor>();
	/**
	 * The constructor
	 */
	public Activator() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		registerFacotry();
	}

	private void registerFacotry() {
		// Each node class gets its own factory instance; the factory chooses the adapter from the
		// runtime type of the node.
		Platform.getAdapterManager().registerAdapters(new QMSMonitorAdapterFactory(),QMSMonitorRootNode.class);
		Platform.getAdapterManager().registerAdapters(new QMSMonitorAdapterFactory(),QMSMonitorItemNode.class);
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		ImageDescriptor imageDesc = imageDescriptors.get(path);
		if(imageDesc != null)
			return imageDesc;
		imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, path);
		imageDescriptors.put(path, imageDesc);
		return imageDesc;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public Object getActivityView(String mapName) throws InvalidRegistryObjectException, CoreException {
		initializeActivityViewRegistries();
		return activityViewRegitry.createViewPart(mapName);
	}

	private void initializeActivityViewRegistries() throws InvalidRegistryObjectException, CoreException {
		if (!activityViewRegistriesInitialized) {
			registerActivityViewExtensions();
			// The flag is set only after registration returns, so if the scan throws, the next
			// getActivityView call scans again.
			activityViewRegistriesInitialized = true;
		}
	}

	private void registerActivityViewExtensions() throws InvalidRegistryObjectException, CoreException {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(
				Activator.PLUGIN_ID, ACTIVITY_VIEW_EXTENSION_POINT );
		for (int i=0; i<elements.length; i++) {
			IConfigurationElement element = elements[i];
			// The "mapName" attribute becomes the registry key that getActivityView later passes
			// to createViewPart.
			String contentClassName = element.getAttribute("mapName");
			activityViewRegitry.addContentViewElement(contentClassName, element);
		}
	}

	public String getPlugIn_ID() {
		return PLUGIN_ID;
	}
}
