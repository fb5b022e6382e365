package com.briraria.app.product.monitor;

import com.briraria.common.ui.AbstractBrirariaPlugin;

import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractBrirariaPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.briraria.app.product.monitor";

	// The shared instance
	private static Activator plugin;
	private static HashMap<String,ImageDescriptor> imageDescriptors = new HashMap<String,ImageDescriptor>();

	/**
	 * The constructor
	 */
	public Activator() {
		plugin = this;
	}

	/**
	 * Descriptors are cached by path.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		ImageDescriptor imageDesc = imageDescriptors.get(path);
		if(imageDesc != null)
			return imageDesc;
		imageDesc = imageDescriptorFromPlugin(PLUGIN_ID, path);
		imageDescriptors.put(path, imageDesc);
		return imageDesc;
	}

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

	public String getPlugIn_ID() {
		return PLUGIN_ID;
	}
}
