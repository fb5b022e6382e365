/*
 * Variant of the edit-user form that hosts the resource tree in a scrolled composite. Its own
 * getInstance stores the shared parent before constructing this subclass. Once the tree is built,
 * its panel takes the tree's background colour so the area around the tree matches.
 */
package com.briraria.ui.user.dialog.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * 资源树放在可滚动的面板（ScrolledComposite）中。
 */
public class EditUserUI_attribute extends EditUserUI {
	
	private Composite treeComposite;/*tree panel*/

	public static EditUserUI getInstance(Composite parentComp) {
		EditUserUI.parentComp = parentComp;
		instance = new EditUserUI_attribute();
		return instance;
	}
	
	@Override
	protected void createScrolledComposite(Group group) {
		GridData gd;
		// The border and the scroll bars belong to this container, so the tree below is created
		// with SWT.MULTI only.
		ScrolledComposite sc = new ScrolledComposite(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		sc.setLayoutData(gd);
		sc.setLayout(new GridLayout());
		
		treeComposite = new Composite(sc, SWT.EMBEDDED);
		gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 2;
		treeComposite.setLayoutData(gd);
		treeComposite.setLayout(new GridLayout());
		
		createTreeViewer(treeComposite, SWT.MULTI);
		
		// With both expand flags on, the content fills the viewport but never shrinks below 500 by
		// 1500, so scroll bars appear whenever the visible area is smaller.
		sc.setMinSize(500, 1500);
		sc.setContent(treeComposite);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		refreshTreeComposite(cTreeViewer.getTree().getBackground());
	}
	
	/**
	 * 设置tree所在面板的背景色。
	 * @param color
	 */
	public void refreshTreeComposite(Color color) {
		treeComposite.setBackground(color);
	}
}
