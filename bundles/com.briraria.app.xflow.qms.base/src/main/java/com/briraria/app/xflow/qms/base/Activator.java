/*
 * Plug-in activator that keeps a static reference to the running instance and caches images and
 * image descriptors by path. getImage builds on getImageDescriptor: each looks in its own static
 * map first and only loads and stores on a miss, so repeated calls for one path return the same
 * object. The instance reference is set in the constructor and cleared in stop, so getDefault
 * returns null once the bundle stops.
 */
package com.briraria.app.xflow.qms.base;

import com.briraria.common.ui.AbstractBrirariaPlugin;

import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractBrirariaPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.briraria.app.xflow.qms.base"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	/**
	 * Static, so cached images outlive any one activator instance; getImage adds entries and
	 * nothing in this class removes them.
	 */
	private static HashMap<String, Image> images=new HashMap<String, Image>();
	private static HashMap<String, ImageDescriptor> imageDescriptors=new HashMap<String, ImageDescriptor>();
	
	/**
	 * The constructor
	 */
	public Activator() {
		// Recording the instance here lets static code reach it through getDefault.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault already returns null while stopping.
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
	
	/**
	 * Example: the first call for "icons/a.gif" creates and stores an Image, and later calls
	 * return that same Image.
	 */
	public static Image getImage(String path) {
		Image image=images.get(path);
		if(image==null){
			ImageDescriptor imageDesc=getImageDescriptor(path);
			image=imageDesc.createImage();
			images.put(path, image);
		}
		return image;
	}
	
	public static ImageDescriptor getImageDescriptor(String path){
		ImageDescriptor imageDesc=imageDescriptors.get(path);
		if(imageDesc==null){
			// Resolved against this plug-in's ID, so the path is relative to this bundle.
			imageDesc=imageDescriptorFromPlugin(PLUGIN_ID, path);
			imageDescriptors.put(path, imageDesc);
		}
		return imageDesc;
	}
}
