/*
 * Plug-in activator for the syn module: the constructor and stop keep a static shared instance,
 * start registers one SynAdapterFactory for SynRootNode and SynItemNode, and getImageDescriptor
 * caches image descriptors by path.
 */
package com.briraria.app.module.xflow.syn;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.module.xflow.syn.treenode.SynRootNode;
import com.briraria.common.ui.AbstractBrirariaPlugin;

import java.util.HashMap;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractBrirariaPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.briraria.app.module.xflow.syn";

	// The shared instance
	private static Activator plugin;
	private static HashMap<String,ImageDescriptor> imageDescriptors = new HashMap<String,ImageDescriptor>();

	public Activator() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		SynAdapterFactory factory = new SynAdapterFactory();
		// One factory instance serves both node classes; it answers requests for
		// IWorkbenchAdapter.
		Platform.getAdapterManager().registerAdapters(factory, SynRootNode.class);
		Platform.getAdapterManager().registerAdapters(factory, SynItemNode.class);
	}

	public void stop(BundleContext context) throws Exception {
		// Clearing the static reference before super.stop makes getDefault return null once the
		// bundle stops.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		ImageDescriptor imageDesc = imageDescriptors.get(path);
		if(imageDesc == null) {
			// A path is resolved against this plug-in on its first request, and again whenever the
			// cached value is null.
			imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, path);
			imageDescriptors.put(path, imageDesc);
		}
		return imageDesc;
	}

	public String getPlugIn_ID() {
		return PLUGIN_ID;
	}
}
