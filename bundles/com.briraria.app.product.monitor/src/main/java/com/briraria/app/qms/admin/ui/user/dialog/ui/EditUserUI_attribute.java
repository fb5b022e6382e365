/*
 * Edit form whose resource tree sits in a scrolling container that scrolls both ways. getInstance
 * works like the base version: it stores the parent, then constructs. The base constructor calls
 * the overridden createScrolledComposite, which builds the scroller, the inner composite and the
 * tree in that order. It then matches the inner composite's background to the tree's.
 */
package com.briraria.app.qms.admin.ui.user.dialog.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class EditUserUI_attribute extends EditUserUI {
	
	/**
	 * Assigned during the superclass constructor. Because the field has no initializer, the value
	 * is not reset when this class's own initialization runs afterwards.
	 */
	private Composite treeComposite;
	
	public static EditUserUI getInstance(Composite parent) {
		parentComp = parent;
		instance = new EditUserUI_attribute();
		return instance;
	}
	
	//ScrolledComposite 下创建的 composite 允许滚动，且滚动会 composite 的最大宽度和高度中最大的一个的情况下显示
	//在 ScrolledComposite 下创建的 composite 无论资源宽度及高度是否超出都将可以横向和纵向提供滚动
	@Override
	protected void createScrolledComposite(Group group) {					
		// 内部样式为垂直、水平方向滚动的 Composite
		ScrolledComposite sc = new ScrolledComposite(group, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		// Spanning both columns puts the scroller above the two buttons.
		gridData.horizontalSpan = 2;
		sc.setLayoutData(gridData);
		sc.setLayout(new GridLayout());
		
		treeComposite = new Composite(sc, SWT.CENTER);
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		gridData.horizontalSpan = 2;
		// 内部 Composite 的数据样式设置水平、纵向均扩展
		treeComposite.setLayoutData(gridData);
		treeComposite.setLayout(new GridLayout());

		// The border comes from the scroller, so the tree is created without SWT.BORDER.
		createTreeViewer(treeComposite, SWT.MULTI);

		// 设置滚动内容的最小尺寸
		sc.setMinSize(500, 1500);
		// 必须设定 ScrolledComposite 内 Content 变量, 否则显示空 
		sc.setContent(treeComposite);
		// With expansion on, the content is at least 500×1500. Example: in a 400-pixel-wide
		// viewport the content stays 500 wide and a horizontal scrollbar appears; in a wider
		// viewport it stretches to fill.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// 刷新当前 treeComposite 背景色
		refreshTreeComposite(cTreeViewer.getTree().getBackground());
	}
	
	// 刷新 treeComposite 背景色
	public void refreshTreeComposite(Color color) {
		// Public so callers can match the background again after the tree's background changes.
		treeComposite.setBackground(color);
	}
}
