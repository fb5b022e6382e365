/*
 * Editable workflow diagram view with a palette that shows one WfProcedure. The constructor
 * creates the edit domain; the viewer is then configured with the edit part factory, a zoomable
 * root and a key handler chain, and only afterwards receives the procedure as contents along with
 * drop, drag and context menu support. setProcedure swaps the shown model at any later time, and a
 * missing procedure is replaced by an empty one before display.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.workflow.designer.actions.BrirariaContextMenuProvider;
import com.briraria.app.xflow.workflow.designer.palette.FlowEditorPaletteFactory;
import com.briraria.app.xflow.workflow.designer.palette.WfTemplateTransferDropTargetListener;
import com.briraria.app.xflow.workflow.designer.part.BrirariaEditpartFactory;
import com.briraria.common.ui.views.SynProcedureViewUtil;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.dnd.TemplateTransferDragSourceListener;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPartSite;

public class BrirariaWfDesigner extends GraphicalViewPartWithPalette
{

	/** 一个Flow Procedure对象流程图 */
	protected WfProcedure procedure;
	/** 静态的Palette Model 对象 */
	protected static PaletteRoot PALETTE_MODEL;

	/** 构造函数 创建一个 "edit domain" 以处理编辑器操作 */
	public BrirariaWfDesigner()
	{
		this.setEditDomain(new EditDomain());
	}

	@Override
	protected void configureGraphicalViewer()
	{
		super.configureGraphicalViewer();

		// Twelve levels from a quarter to twenty times; the zoom actions step to the next or
		// previous entry in this list.
		double[] zoomLevels = new double[] { 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 10.0, 20.0 };
		GraphicalViewer viewer = getGraphicalViewer();
		// 设置EditPart工厂
		viewer.setEditPartFactory(new BrirariaEditpartFactory());
		// The root part is created first because its ZoomManager is what the zoom levels and keys
		// act on; it is set on the viewer last.
		ScalableRootEditPart rootEpart = new ScalableRootEditPart();

		// 设置缩放因子 amount
		ZoomManager zoomManager = rootEpart.getZoomManager();
		zoomManager.setZoomLevels(zoomLevels);
		// The same zoom manager is handed to SynProcedureViewUtil as well as bound to the keys
		// below.
		SynProcedureViewUtil.setZoomManager(zoomManager);

		// 为缩放设置快捷键
		KeyHandler keyHandler = new KeyHandler();
		// Both the main '+' character and the keypad key zoom in; the next binding does the same
		// for '-'.
		keyHandler.put(KeyStroke.getPressed('+', SWT.KEYPAD_ADD, 0), new ZoomInAction(zoomManager));
		keyHandler.put(KeyStroke.getPressed('-', SWT.KEYPAD_SUBTRACT, 0), new ZoomOutAction(
				zoomManager));

		// 增加键盘侦听，实现移动
		GefViewerKeyHandler keyHandlerMove = new GefViewerKeyHandler(viewer);
		KeyHandler delegate = keyHandlerMove;
		// The arrow-key handler is the one set on the viewer; keys it does not handle pass to this
		// parent, which holds the zoom bindings.
		delegate.setParent(keyHandler);

		viewer.setKeyHandler(delegate);

		// 设置viewer 的Root Edit Part
		viewer.setRootEditPart(rootEpart);
	}

	@Override
	protected void initializeGraphicalViewer()
	{
		super.initializeGraphicalViewer();
		// Contents are set only here, after configureGraphicalViewer has installed the factory and
		// root, because setting contents creates edit parts through that factory.
		GraphicalViewer viewer = getGraphicalViewer();
		//设置流程图模型
		viewer.setContents(getModel());
		//viewer增加事件监听
		getGraphicalViewer().addDropTargetListener(new WfTemplateTransferDropTargetListener(getGraphicalViewer()));
		// 配置上下文菜单
		ContextMenuProvider cmProvider = new BrirariaContextMenuProvider(getGraphicalViewer());
		getGraphicalViewer().setContextMenu(cmProvider);
		IWorkbenchPartSite site = getSite();
		// The menu is registered with the workbench only when the view has a site; it is set on
		// the viewer either way.
		if (site != null)
		{
			site.registerContextMenu("com.briraria.app.xflow.workflow.designer.contextmenu", cmProvider,
					site.getSelectionProvider());
		}

	}

	

	@Override
	protected void initializePaletteViewer()
	{   //调色板
		super.initializePaletteViewer();
		//拖拽监听
		getPaletteViewer().addDragSourceListener(new TemplateTransferDragSourceListener(getPaletteViewer()));
	}

	@Override
	protected PaletteRoot getPaletteRoot()
	{
		// The palette model is static, so it is built once and shared by every designer instance.
		if (PALETTE_MODEL == null)
			PALETTE_MODEL = FlowEditorPaletteFactory.createPalette();
		return PALETTE_MODEL;
	}

	/**
	 * Does nothing, so focus is not moved into the viewer control.
	 */
	public void setFocus()
	{
	}

	/**
	 * 内部获取Model方法
	 */
	private WfProcedure getModel()
	{
		// Lazily creates an empty procedure, so the viewer never receives null contents; from then
		// on getProcedure returns that same object.
		if (procedure == null)
			procedure = new WfProcedure();
		return procedure;
	}

	/**
	 * 外部获取Procedure
	 */
	public WfProcedure getProcedure()
	{
		return procedure;
	}

	/**
	 * 设置Procedure
	 */
	public void setProcedure(WfProcedure procedure)
	{
		// Passing null leaves the field null until getModel fills it with a new empty procedure,
		// so the viewer then shows an empty diagram.
		this.procedure = procedure;
		getGraphicalViewer().setContents(getModel());
	}

}
