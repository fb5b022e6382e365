/*
 * A variant of EditUserUI that hosts the resource tree inside a ScrolledComposite with a fixed
 * minimum content size, so the tree area scrolls instead of growing the dialog. Its getInstance
 * stores the shared static parent before construction, as the base class does.
 */
package com.briraria.app.product.user.dialog.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class EditUserUI_attribute extends EditUserUI {	
	
	private Composite treeComposite;

	public static EditUserUI getInstance(Composite parent) {		
		parentComp = parent;
		instance = new EditUserUI_attribute();
		return instance;
	}
	
	@Override
	protected void createScrolledComposite(Group group) {		
		ScrolledComposite sc = new ScrolledComposite(group, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		sc.setLayoutData(gridData);	
		sc.setLayout(new GridLayout());
			
		treeComposite = new Composite(sc,SWT.CENTER);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		treeComposite.setLayoutData(gridData);	
		treeComposite.setLayout(new GridLayout());
		
		createTreeViewer(treeComposite, SWT.MULTI);
		// The content stretches to fill the viewport, and scrollbars appear once the viewport is
		// smaller than 500 by 1500 pixels.
		sc.setMinSize(500, 1500); 
		sc.setContent(treeComposite);
		sc.setExpandHorizontal(true);   
		sc.setExpandVertical(true);

		// Gives the host composite the tree's background so the area around the tree matches it.
		refreshTreeComposite(cTreeViewer.getTree().getBackground());
	}
	
	/**
	 * treeComposite is only assigned by createScrolledComposite, which must run before this
	 * method.
	 */
	public void refreshTreeComposite(Color color) {
		treeComposite.setBackground(color);
	}
	
}
