/*
 * Base for views that display a workflow diagram through a subclass-supplied edit part factory and
 * model. The constructor creates the edit domain, configuration installs the factory and a
 * scalable root, and initialization only sets up the context menu. Subclasses put contents on the
 * viewer through setModel.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import com.briraria.app.xflow.workflow.designer.actions.BrirariaContextMenuProvider;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * 流程图查看模块
 */
public abstract class BrirariaWfViewer extends GraphicalViewPart
{

	/**
	 * 父类构造
	 */
	public BrirariaWfViewer()
	{
		super();
		this.setEditDomain(new EditDomain());
	}

	/**
	 * 设置WorkbenchPartSite对象
	 * 
	 * @param site
	 */
	public void setWorkbenchPartSite(IWorkbenchPartSite site)
	{
		// Lets a caller supply the site, which initializeGraphicalViewer needs to register the
		// context menu.
		this.setSite(site);
	}

	/**
	 * 不让外部访问此方法
	 */
	@Override
	protected void initializeGraphicalViewer()
	{
		// Unlike the designer, this registers without checking the site, so getSite() must not be
		// null when the viewer is created.
		ContextMenuProvider cmProvider = new BrirariaContextMenuProvider(getGraphicalViewer());
		getGraphicalViewer().setContextMenu(cmProvider);
		//允许用户使用右键弹出式菜单。
		getSite().registerContextMenu("com.briraria.app.xflow.workflow.monitor.contextmenu",
				cmProvider, getSite().getSelectionProvider());
	}

	@Override
	// 配置Graphical Viewer
	protected void configureGraphicalViewer()
	{
		// 父类实现
		super.configureGraphicalViewer();
		// 创建edit Parts Factory
		GraphicalViewer viewer = getGraphicalViewer();
		// The factory is installed here, before any contents are set, so parts for the model can
		// be created.
		viewer.setEditPartFactory(creadEditpartFactory());
		// 创建Root Edit part
		ScalableRootEditPart rootEpart = new ScalableRootEditPart();

		// 设置viewer的Root Edit Part
		viewer.setRootEditPart(rootEpart);
	}

	/**
	 * 设置流程图模型
	 */
	public abstract void setModel(Object object);

	/**
	 * 创建流程图的EditPart工厂
	 */
	protected abstract EditPartFactory creadEditpartFactory();

	@Override
	public void setFocus()
	{
		
	}

}
