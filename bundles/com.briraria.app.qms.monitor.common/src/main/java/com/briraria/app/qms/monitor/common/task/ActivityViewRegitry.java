/*
 * Maps content class names to extension configuration elements and builds view objects from them
 * on demand. Callers register elements with addContentViewElement first. createViewPart then looks
 * the name up and has the workbench instantiate the class named by the element's "viewName"
 * attribute.
 */
package com.briraria.app.qms.monitor.common.task;

import java.util.HashMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * <p>Title: ActivityViewRegitry.java</p>
 */
public class ActivityViewRegitry {

	private HashMap<String,IConfigurationElement> registry;

	private static final String ACTIVITY_VIEW_CLASS = "viewName";

	public ActivityViewRegitry()
	{
		super();
		registry = new HashMap<String,IConfigurationElement>();
	}

	/**
	 * 通用活动界面的内容视图元素
	 * @param contentClassName
	 * @param element
	 */
	public void addContentViewElement(String contentClassName, IConfigurationElement element)
	{
		// Registering the same name twice replaces the earlier element.
		registry.put(contentClassName, element);
	}

	/**
	 * 创建视图
	 * @param contentNameClass
	 * @return
	 */
	public Object createViewPart(String contentNameClass)
	{
		final IConfigurationElement configElement = registry.get(contentNameClass);
		Object page = null;
		if(configElement != null)
		{
			try
			{
				// If creation fails with a CoreException, the status is logged and null is
				// returned, the same result as an unregistered name.
				page = WorkbenchPlugin.createExtension(configElement, ACTIVITY_VIEW_CLASS);
			}catch(CoreException core)
			{
				WorkbenchPlugin.log("Unable to createpage: " + core.getStatus());
			}
			return page;
		}
		return null;
	}
}
