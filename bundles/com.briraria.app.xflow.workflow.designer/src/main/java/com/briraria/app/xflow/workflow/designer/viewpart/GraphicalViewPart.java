/*
 * Base view that hosts a GEF graphical viewer inside a workbench view. createPartControl builds a
 * scrolling viewer in the given parent and registers it with the edit domain. It then calls
 * configure, hook and initialize in that order, so subclasses install factories and roots before
 * they set contents.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public abstract class GraphicalViewPart extends ViewPart
{

	/** viewer的主面板 */
	private GraphicalViewer graphicalViewer;

	private EditDomain editDomain;

	public void createPartControl(Composite parent)
	{
		createGraphicalViewer(parent);
	}

	protected EditDomain getEditDomain()
	{
		return editDomain;
	}

	protected void setEditDomain(EditDomain ed)
	{
		editDomain = ed;
	}

	/**
	 * 保存创建的GraphicalViewer并把它在EditDomain注册<br/>
	 */
	protected void setGraphicalViewer(GraphicalViewer viewer)
	{
		// The edit domain must already be set, normally from a subclass constructor, before the
		// viewer is created.
		getEditDomain().addViewer(viewer);
		this.graphicalViewer = viewer;
	}

	public GraphicalViewer getGraphicalViewer()
	{
		return graphicalViewer;
	}

	/**
	 * 传递一个将做为parent面板的控件初始化GraphicalViewer
	 */
	protected void createGraphicalViewer(Composite parent)
	{
		GraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(parent);
		// 保存viewer
		setGraphicalViewer(viewer);
		// 配置viewer
		configureGraphicalViewer();
		hookGraphicalViewer();
		// 初始化 viewer contents.
		initializeGraphicalViewer();
	}

	// 配置viewer 如：viewer属性(如背景)
	protected void configureGraphicalViewer()
	{
		getGraphicalViewer().getControl().setBackground(ColorConstants.listBackground);
	}

	// 连接viewer（如：selection synchronizer or selection provider）
	protected void hookGraphicalViewer()
	{
		// The viewer becomes the site's selection provider only when a site exists.
		if (getSite() != null)
		{
			getSite().setSelectionProvider(getGraphicalViewer());
		}
	}

	// 初始化viewer的contents。并且初始化任何用于viewer编辑域（edit domain）的模型内容
	protected abstract void initializeGraphicalViewer();

}
