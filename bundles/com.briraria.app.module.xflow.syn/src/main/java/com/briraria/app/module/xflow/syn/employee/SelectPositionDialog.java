/*
 * Shows a modal dialog with a multi-select tree rooted at the organization element returned by the
 * QMS element manager, and collects the QmsElement behind each selected node. The selection
 * listener keeps selectedSynElements in step with the tree and enables OK only while something is
 * selected. Pressing OK closes the dialog only when every selected element has type "4". Otherwise
 * a message is shown and the dialog stays open. Callers read getSelectedSynElements after open
 * returns OK.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * 选择岗位树型菜单
 */
public class SelectPositionDialog extends CommDialog {
	/**
	 * Replaced by the viewer's selection list on each change; its nodes are expected to be
	 * TreeNodeSailorPosition objects.
	 */
	private List<TreeNodeSailorPosition> selectedNodes;

	/**
	 * Returns the live list, which is cleared and refilled on every selection change.
	 */
	public List<QmsElement> getSelectedSynElements() {
		return selectedSynElements;
	}

	private List<QmsElement> selectedSynElements = new ArrayList<QmsElement>();
	private int type = -2;
	private TreeViewer tv;
	private Button okButton;

	public SelectPositionDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("组织结构树");
		shell.setSize(400,400);
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// OK starts disabled and is enabled by the selection listener, so an empty selection can
		// never be confirmed.
		okButton = createButton(parent, OK, "确定", true);
		okButton.setEnabled(false);
		createButton(parent, CANCEL, "取消", false);
	}
	
	/**
	 * A failed validation skips close, leaving the dialog open with its selection intact.
	 */
	protected void okPressed() {
		if(validate()){
			// 在保存按钮之前设置返回码
			setReturnCode(OK);
			close();
		}
	}
	
	private boolean validate() {
		// Checks every selected element, and the first whose type is not "4" stops validation. An
		// empty list passes, though OK is disabled in that case.
		for (int i = 0; i < selectedSynElements.size(); i++) {
			// "4" 为岗位类型
			if (!(selectedSynElements.get(i).getType()
					.equals("4"))) {
				MessageDialog.openInformation(null, "提示信息", "请选择岗位！");
				return false;
			}
		}
		return true;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		composite.setLayout(gridLayout);
		
		// SWT.MULTI allows several nodes to be selected at once, each contributing one element.
		tv = new TreeViewer(composite, SWT.MULTI | SWT.BORDER);
		Tree tree = tv.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		tv.setContentProvider(new TreeViewerContentProvider());
		tv.setLabelProvider(new TreeViewerLabelProvider());
		List list = createTreeData();
		tv.setInput(list);
		tv.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection s = (IStructuredSelection) event
						.getSelection();
				// An empty selection clears the element list and disables the OK button.
				if (s != null) {
					// The selection's elements are assumed to be TreeNodeSailorPosition; any other
					// type throws ClassCastException in the loop below.
					selectedNodes = s.toList();
					selectedSynElements.clear();
					for (int i = 0; i < selectedNodes.size(); i++) {
						TreeNodeSailorPosition treeNodeSailorPosition = selectedNodes
								.get(i);
						QmsElement se = treeNodeSailorPosition.getSynElement();
						selectedSynElements.add(se);
					}
					if(selectedNodes.size() > 0){
						okButton.setEnabled(true);
					}else{
						okButton.setEnabled(false);
					}
				}
			}
		});
		return composite;
	}

	/**
	 * 以本单位组织节点为根构建树数据
	 */
	private List createTreeData() {
		QmsElement se = null;
		QMSElementManager manager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");
		se = manager.getOwnQmsElement();
		// When the manager returns no element, a new element carrying only a name becomes the
		// root, so the tree always has exactly one top node.
		if(se == null){
			se = new QmsElement();
			se.setName("组织信息");
		}
		
		TreeNodeSailorPosition tnsp = new TreeNodeSailorPosition(se);
		List list = new ArrayList();
		list.add(tnsp);
		return list;
	}

	static class TreeViewerLabelProvider implements ILabelProvider {
		
		public String getText(Object element) {
			// Every element shown must be a TreeEntry, since labels and children are both read
			// through this cast.
			TreeEntry entry = (TreeEntry) element;
			return entry.getName();
		}

		public Image getImage(Object element) {
			return null;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	static class TreeViewerContentProvider implements ITreeContentProvider {
		
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				List list = (List) inputElement;
				return list.toArray();
			}
			return new Object[0];
		}

		/**
		 * A node is expandable only when its child list is non-null and non-empty.
		 */
		public boolean hasChildren(Object element) {
			TreeEntry entry = (TreeEntry) element;
			List list = entry.getChildren();
			if (list != null && !list.isEmpty())
				return true;
			return false;
		}

		public Object[] getChildren(Object parentElement) {
			TreeEntry entry = (TreeEntry) parentElement;
			List list = entry.getChildren();
			if (list != null && !list.isEmpty())
				return list.toArray();
			return new Object[0];
		}

		public Object getParent(Object element) {
			// Always null; the tree is navigated only downward from the root list.
			return null;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
