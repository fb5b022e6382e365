/*
 * Splits a graphical view part into a palette on the left and the inherited graphical viewer on
 * the right. The palette viewer is registered with the edit domain, which takes its root from the
 * subclass's getPaletteRoot.
 */
package com.briraria.app.xflow.workflow.designer.viewpart;

import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

public abstract class GraphicalViewPartWithPalette extends GraphicalViewPart
{

	/** 调色板viewer */
	private PaletteViewer paletteViewer;

	/**
	 * 左边调色板，右边GraphicalViewer
	 */
	public void createPartControl(Composite parent)
	{
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		createPaletteViewer(sash);
		super.createPartControl(sash);
		// Weights are set after both children exist because the array must match the child count;
		// 1 to 6 gives the palette a seventh of the width.
		sash.setWeights(new int[] { 1, 6 });
	}

	/**
	 * 创建调色板viewer并在EditDomain注册
	 */
	protected void createPaletteViewer(Composite parent)
	{
		paletteViewer = new PaletteViewer();
		paletteViewer.createControl(parent);
		getEditDomain().setPaletteViewer(paletteViewer);
		initializePaletteViewer();
	}

	// 设置调色板的内容
	protected void initializePaletteViewer()
	{
		getEditDomain().setPaletteRoot(getPaletteRoot());
	}

	protected PaletteViewer getPaletteViewer()
	{
		return paletteViewer;
	}

	protected abstract PaletteRoot getPaletteRoot();

	protected void initializeGraphicalViewer()
	{
	}

}
