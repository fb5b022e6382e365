/*
 * Base navigator node for the syn module holding a name and parent; subclasses override
 * getChildNodes and getImage, and getImageDescriptor turns the image path into a descriptor cached
 * by Activator, or null without one.
 */
package com.briraria.app.module.xflow.syn.treenode;

import com.briraria.app.module.xflow.syn.Activator;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 协同模块树节点的基类：名称、图片、父节点与子节点，经 IWorkbenchAdapter 显示在导航树中。
 */
public class SynItemNode extends PlatformObject {

	/**
	 * Shared empty array returned by leaves, so no array is allocated per call.
	 */
	public static final Object[] NO_CHILDREN = new Object[0];

	protected String name;

	private Object parent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 子节点，缺省为叶子
	 */
	public Object[] getChildNodes() {
		return NO_CHILDREN;
	}

	/**
	 * 图片在插件中的路径，缺省无图片
	 */
	protected String getImage() {
		return null;
	}

	public ImageDescriptor getImageDescriptor() {
		String image = getImage();
		return image == null ? null : Activator.getImageDescriptor(image);
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
}
