/*
 * Builds a single-selection tree whose input is the roots list. Its content provider flattens each
 * root's children into the top level, so roots must be filled before setInput. The view registers
 * with both UI-logic managers when its control is created and unregisters in dispose. Every add,
 * remove or modify callback leads to one refresh that is posted to the UI thread.
 */
package com.briraria.app.product.monitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

import com.briraria.app.module.xflow.qms.treenode.QMSRootNode;
import com.briraria.app.module.xflow.syn.treenode.SynRootNode;
import com.briraria.app.qms.monitor.common.treenode.QMSMonitorRootNode;
import com.briraria.app.qms.monitor.manager.listener.BOModifyListener;
import com.briraria.app.qmsbuilder.manager.uilogic.NewObjectUILogicManager_qms;
import com.briraria.app.qmsbuilder.manager.uilogic.NewObjectUILogicManager_syn;
import com.briraria.common.ui.registry.ViewPageRegistry;
import com.briraria.common.ui.views.InterceptiveTreeViewer;

/**
 * The navigator: one tree of the root nodes that the modules contribute, shown through their
 * IWorkbenchAdapter; the roots themselves stay unseen, their children are the top nodes. Its viewer
 * asks to save first while a page holds unsaved edits. Selecting a node shows its view page; the
 * context menu takes the popupMenus contributions; a change reported by the UI-logic managers
 * refreshes the tree.
 */
public class NavigatorView extends ViewPart implements BOModifyListener,
		com.briraria.app.qmsbuilder.manager.listener.BOModifyListener {

	public static final String ID = "com.briraria.app.product.monitor.navigator";

	private InterceptiveTreeViewer viewer;

	/**
	 * Filled in createPartControl and read on every getElements call; the order of this list sets
	 * the order of the top-level nodes.
	 */
	private final List<Object> roots = new ArrayList<Object>();

	public void createPartControl(Composite parent) {
		roots.add(new QMSRootNode());
		roots.add(new SynRootNode());
		roots.add(new QMSMonitorRootNode());
		viewer = new InterceptiveTreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new BaseWorkbenchContentProvider() {
			// Ignores its argument and returns the children of each root in list order. For
			// example, two children of the first root and one of the second give three top nodes.
			public Object[] getElements(Object element) {
				List<Object> top = new ArrayList<Object>();
				for (Object root : roots)
					top.addAll(Arrays.asList(getChildren(root)));
				return top.toArray();
			}
		});
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		// getElements never reads this input, so a refresh rebuilds the top level from roots.
		viewer.setInput(roots);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// getFirstElement gives null for an empty selection, and that null is passed on to
				// showPage unchanged.
				Object node = ((IStructuredSelection) event.getSelection()).getFirstElement();
				try {
					ViewPageRegistry.showPage(getSite().getPage(), node);
				} catch (PartInitException e) {
					Activator.getDefault().error("打开页面时出错！", e);
				}
			}
		});
		MenuManager menu = new MenuManager();
		menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		// Registering the menu with the site lets plug-ins place popupMenus entries in the
		// additions group.
		getSite().registerContextMenu(menu, viewer);
		// Publishes the tree selection to the workbench, so other parts and contributed actions
		// can see the chosen node.
		getSite().setSelectionProvider(viewer);
		// Both managers hold this view as a listener until dispose removes it.
		NewObjectUILogicManager_qms.getInstance().addBOModifyListener(this);
		NewObjectUILogicManager_syn.getInstance().addBOModifyListener(this);
	}

	public void dispose() {
		NewObjectUILogicManager_qms.getInstance().removeBOModifyListener(this);
		NewObjectUILogicManager_syn.getInstance().removeBOModifyListener(this);
		super.dispose();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void boAdded(Object bo) {
		refresh();
	}

	public void boRemoved(Object bo) {
		refresh();
	}

	public void boModified(Object bo) {
		refresh();
	}

	private void refresh() {
		// The runnable runs later on the UI thread, by which time the tree may already be
		// disposed; the isDisposed check skips the refresh in that case.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (!viewer.getControl().isDisposed())
					viewer.refresh();
			}
		});
	}
}
