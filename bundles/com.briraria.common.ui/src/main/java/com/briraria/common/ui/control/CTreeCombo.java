package com.briraria.common.ui.control;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Combo whose drop-down is a tree. The tree shows the object given to setDefaultSelection with
 * its descendants, through the objects' IWorkbenchAdapter (as navigator nodes have). Clicking a
 * node (or Enter) takes it: the text shows its label and the selection listeners are told.
 */
public class CTreeCombo extends Composite {

	private Text text;
	private Button arrow;
	private Shell popup;
	private TreeViewer treeViewer;

	/** Top of the drop-down tree. */
	private Object root;
	private IStructuredSelection selection = StructuredSelection.EMPTY;
	private List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	public CTreeCombo(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);

		text = new Text(this, SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, true));
		arrow.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				dropDown();
			}
		});
	}

	/**
	 * Selects obj without telling the listeners, shows label in the text, and makes obj the top of
	 * the drop-down tree.
	 */
	public void setDefaultSelection(Object obj, String label) {
		root = obj;
		selection = obj == null ? StructuredSelection.EMPTY : new StructuredSelection(obj);
		text.setText(label == null ? "" : label);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * The selected node as an IStructuredSelection (empty when none).
	 */
	public IStructuredSelection getSelectionObj() {
		return selection;
	}

	/**
	 * Drops the selection and empties the text; the tree keeps its nodes.
	 */
	public void clearSelection() {
		selection = StructuredSelection.EMPTY;
		text.setText("");
	}

	public Text getContentText() {
		return text;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		text.setEnabled(enabled);
		arrow.setEnabled(enabled);
		if (!enabled) {
			closePopup();
		}
	}

	private void dropDown() {
		if (popup != null && !popup.isDisposed()) {
			closePopup();
			return;
		}
		if (root == null) {
			return;
		}
		popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		treeViewer = new TreeViewer(popup, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		treeViewer.setContentProvider(new BaseWorkbenchContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}
		});
		treeViewer.setLabelProvider(new WorkbenchLabelProvider());
		treeViewer.setInput(new Object[] { root });
		treeViewer.expandToLevel(2);
		if (!selection.isEmpty()) {
			treeViewer.setSelection(selection, true);
		}
		// a click on a node or Enter takes it
		treeViewer.getTree().addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				TreeItem item = treeViewer.getTree().getItem(new Point(event.x, event.y));
				if (item != null) {
					choose(item.getData());
				}
			}
		});
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				choose(((IStructuredSelection) event.getSelection()).getFirstElement());
			}
		});
		treeViewer.getTree().addListener(SWT.DefaultSelection, new Listener() {
			public void handleEvent(Event event) {
				if (event.item != null) {
					choose(event.item.getData());
				}
			}
		});
		popup.addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				// a press on the arrow leaves the closing to the arrow's own toggle
				if (getDisplay().getCursorControl() != arrow) {
					closePopup();
				}
			}
		});

		Rectangle bounds = getBounds();
		Point location = getParent().toDisplay(bounds.x, bounds.y + bounds.height);
		popup.setBounds(location.x, location.y, Math.max(bounds.width, 200), 220);
		popup.open();
		treeViewer.getTree().setFocus();
	}

	private void choose(Object obj) {
		if (obj == null) {
			return;
		}
		String label = ((WorkbenchLabelProvider) treeViewer.getLabelProvider()).getText(obj);
		closePopup();
		selection = new StructuredSelection(obj);
		text.setText(label == null ? "" : label);
		SelectionChangedEvent event = new SelectionChangedEvent(treeViewer, selection);
		List<ISelectionChangedListener> copy = new ArrayList<ISelectionChangedListener>(listeners);
		for (int i = 0; i < copy.size(); i++) {
			copy.get(i).selectionChanged(event);
		}
	}

	private void closePopup() {
		if (popup != null && !popup.isDisposed()) {
			// asynchronously, as this may run inside one of the popup's own events
			final Shell old = popup;
			popup = null;
			old.setVisible(false);
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					if (!old.isDisposed()) {
						old.dispose();
					}
				}
			});
		}
	}
}
