/*
 * Places the graphical viewer inside a FlyoutPaletteComposite next to a palette. createPartControl
 * builds the splitter first, lets the base class create the viewer inside it, and then gives the
 * viewer control to the splitter. The palette viewer provider is created lazily from the edit
 * domain, and the palette root is attached to the domain each time a domain is set. A
 * CustomPalettePage lets the palette be shown in the palette view, in which case the splitter uses
 * that external viewer.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.internal.InternalGEFPlugin;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.views.palette.PaletteViewerPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class GraphicalViewPartWithFlyoutPalette extends GraphicalViewPart
{

	/** 主面板 */
	private FlyoutPaletteComposite splitter;

	/**
	 * 存储一个palette tool的加载提供者(provides)信息。
	 */
	private PaletteViewerProvider provider;

	/**
	 * 存储palette page，创建主面板时将其palette viewer设为外部viewer
	 */
	private CustomPalettePage page;

	/**
	 * 覆盖这个方法是为了给graphical viewer 添加一个drop target。FLyoutPalette已支持drop targets
	 * listeners，这些都将转发到真实的graphical viewer
	 */
	@Override
	protected void initializeGraphicalViewer()
	{
		// Drop events over the splitter are forwarded to the graphical viewer, so palette drags
		// can land on the diagram.
		splitter.hookDropTargetListener(getGraphicalViewer());
	}

	/**
	 * 创建FlyoutPaletteComposite并且做为GraphicalViewer控件的父 控件
	 */
	public void createPartControl(Composite parent)
	{
		// 主面板
		splitter = new FlyoutPaletteComposite(parent, SWT.NONE, getSite().getPage(),
				getPaletteViewerProvider(), getPalettePreferences());

		// 创建displayed graphical viewer
		super.createPartControl(splitter);

		// 设置viewer of a SashForm 或其他 Composite.
		splitter.setGraphicalControl(getGraphicalControl());

		// 如果在attatching过程中已经存在一个page,则设置
		if (page != null)
		{
			// A page that exists before the splitter could not attach itself, so its viewer is
			// attached here and the pending reference cleared.
			splitter.setExternalViewer(page.getPaletteViewer());
			page = null;
		}
	}

	public Control getPartControl()
	{
		return splitter;
	}

	/**
	 * 给viewpart创建一个用于展示的page。
	 */
	protected CustomPalettePage createPalettePage()
	{
		return new CustomPalettePage(getPaletteViewerProvider());
	}

	/**
	 * 获得splitter中的组件：GraphicalViewer组件
	 */
	protected Control getGraphicalControl()
	{
		return getGraphicalViewer().getControl();
	}

	/**
	 * 用于创建或者恢复FlyoutPaletteComposite
	 */
	protected FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences()
	{
		// Dock side, width and state are read from and saved to GEF's own plugin preferences.
		return FlyoutPaletteComposite.createFlyoutPreferences(InternalGEFPlugin.getDefault()
				.getPluginPreferences());
	}

	/**
	 * 生成一个提供者（providers）用于创建PaletteViewer，以在Palette Composite中使用。
	 */
	protected PaletteViewerProvider createPaletteViewerProvider()
	{
		return new PaletteViewerProvider(getEditDomain());
	}

	protected final PaletteViewerProvider getPaletteViewerProvider()
	{
		// Created once on first use and reused by both the splitter and any palette page.
		if (provider == null)
		{
			provider = createPaletteViewerProvider();
		}
		return provider;
	}

	protected abstract PaletteRoot getPaletteRoot();

	/**
	 * 配置edit domain
	 */
	protected void setEditDomain(EditDomain ed)
	{
		super.setEditDomain(ed);
		// getPaletteRoot is called at the moment the domain is set, so it must already work then.
		getEditDomain().setPaletteRoot(getPaletteRoot());
	}

	/**
	 * 根据graphical viewer 需要定制的内部实现类
	 */
	protected class CustomPalettePage extends PaletteViewerPage
	{

		public CustomPalettePage(PaletteViewerProvider provider)
		{
			super(provider);
		}

		public void createControl(Composite parent)
		{
			super.createControl(parent);
			// When the splitter already exists, the page's palette viewer replaces the splitter's
			// built-in one.
			if (splitter != null)
			{
				splitter.setExternalViewer(viewer);
			}
		}

		public void dispose()
		{
			// Detaching on dispose lets the splitter go back to its own palette viewer.
			if (splitter != null)
			{
				splitter.setExternalViewer(null);
			}
			super.dispose();
		}

		public PaletteViewer getPaletteViewer()
		{
			// viewer is the field inherited from PaletteViewerPage, set when the page control is
			// created.
			return viewer;
		}

	}

}
