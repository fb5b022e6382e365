/*
 * Splits the view vertically into a table listing Changes records and a ChangsViewBottomComposite
 * detail panel below it. setInput queries the records with the manager's version condition, sorts
 * them by serialNumber, and resets the detail panel. Selecting a row pushes that record into the
 * panel. Accept, refuse and apply events from the panel refresh the row, and remove events drop
 * it. A context-menu action adds new rows, and getNumOfChanges derives the next serial number from
 * every stored record.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.base.util.SorterUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.control.AbstractMsgAtion;
import com.briraria.common.ui.listener.AbstractOperationEventListener;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class ChangsViewComposite extends AbstractDomainComposite {

	public static final int OPERATER_NEW = 1;

	/**
	 * Serial-number prefix, stripped and re-added by getNumOfChanges.
	 */
	public static final String STR_PRE = "QMS";
	private TableViewer tableViewer;
	private ChangsViewBottomComposite bottomComposite;
	private List<Changes> list = null;

	private QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");

	public ChangsViewComposite(Composite parent, int style) {
		super(parent, style);
	}

	private void createTop(SashForm sashForm) {
		String[] colName = new String[] { "编号", "主题", "提交时间", "提交人", "状态",
				"优先级" };
		// Relative column widths, so the subject column gets three ninths of the table.
		int[] colWidth = new int[] { 1, 3, 2, 1, 1, 1 };
		tableViewer = NewWidgets
				.createTableViewer(sashForm, colName, colWidth, true,
						SWT.FULL_SELECTION | SWT.BORDER);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new ChangsTableLabelProvier());
	}

	private void createBottom(SashForm sashForm) {
		bottomComposite = new ChangsViewBottomComposite(sashForm, SWT.NONE);
		// Only events whose item is the bottom panel are handled; detail carries the operation
		// code and data carries the affected Changes, and any other data type is skipped.
		bottomComposite
				.addOperationalListener(new AbstractOperationEventListener() {

					public void runWithEvent(Event customEvent) {
						if (customEvent.item == bottomComposite) {
							switch (customEvent.detail) {
							case ChangsViewBottomComposite.OPERATER_ACCEPT: {
								Object obj = customEvent.data;
								if (obj != null && obj instanceof Changes) {
									Changes tmp = (Changes) obj;
									acceptChang(tmp);
								}
								break;
							}
							case ChangsViewBottomComposite.OPERATER_REFUSE: {
								Object obj = customEvent.data;
								if (obj != null && obj instanceof Changes) {
									Changes tmp = (Changes) obj;
									refuseChang(tmp);
								}
								break;
							}
							// After an apply, the row is refreshed so its labels show the edited
							// values; accept and refuse do the same.
							case ChangsViewBottomComposite.OPERATER_APPLY: {
								Object obj = customEvent.data;
								if (obj != null && obj instanceof Changes) {
									Changes tmp = (Changes) obj;
									modifyChang(tmp);
								}
								break;
							}
							case ChangsViewBottomComposite.OPERATER_REMOVE: {
								Object obj = customEvent.data;
								if (obj != null && obj instanceof Changes) {
									Changes tmp = (Changes) obj;
									removeChang(tmp);
								}
								break;
							}

							default:
								break;
							}
						}
					}
				});
	}

	private void removeChang(Changes change) {
		// Removes the row from the viewer only; the list field is not changed.
		tableViewer.remove(change);
	}

	private void modifyChang(Changes change) {
		refreshTable(change);
	}

	private void acceptChang(Changes change) {
		refreshTable(change);
	}

	private void refuseChang(Changes change) {
		refreshTable(change);
	}

	private void refreshTable(Changes element) {
		tableViewer.refresh(element);
	}

	private void initListener() {
		tableViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						// Reads the viewer's current selection and shows only its first element;
						// an empty selection or a non-Changes element leaves the panel unchanged.
						ISelection selection = tableViewer.getSelection();
						if (selection != null
								&& selection instanceof IStructuredSelection) {
							IStructuredSelection iss = (IStructuredSelection) selection;
							Object obj = iss.getFirstElement();
							if (obj != null && obj instanceof Changes) {
								Changes cs = (Changes) obj;
								bottomComposite.setInput(cs);
							}
						}
					}
				});
	}

	@Override
	protected void checkSubclass() {

	}

	public void setInput(Object input) {
		// The argument is ignored. "where 1=1" lets the condition fragment be appended as-is, and
		// a null result becomes an empty list, so showData always gets a list.
		list = manager
				.getByHQL(new StringBuilder("from Changes c where 1=1")
						.append(manager.getPubVersionCondition("c")).toString());
		if (list == null) {
			list = new ArrayList<Changes>();
		}
		list = sortChanges(list);
		showData();
	}

	private List<Changes> sortChanges(List<Changes> list) {
		list = SorterUtil.sortNoComparableObj(list, "serialNumber");

		return list;
	}

	private void showData() {
		// Each reload clears the detail panel and empties its type and priority combos.
		tableViewer.setInput(list);
		bottomComposite.setInput(null);
		bottomComposite.getButtomBasalChangesComposite()
				.getComboType().setItems(new String[0]);
		bottomComposite.getButtomBasalChangesComposite()
				.getComboPriorit().setItems(new String[0]);
	}

	@Override
	protected void createUi() {
		setLayout(new FillLayout());
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		createTop(sashForm);
		createBottom(sashForm);
		// Weights 1:2 give the table one third of the height.
		sashForm.setWeights(new int[] { 1, 2 });
	}

	public Object getOutput() {
		return null;
	}

	public ISelection getSelection() {
		return tableViewer.getSelection();
	}

	@Override
	protected void afterOperation(Object obj, int customEvent) {
		switch (customEvent) {
		case OPERATER_NEW:
			if (obj != null && obj instanceof Changes) {
				newChang((Changes) obj);
			}
			break;

		default:
			break;
		}
	}

	private void newChang(Changes change) {
		tableViewer.add(change);
	}

	@Override
	public void imbarkData(Object obj) {

	}

	@Override
	protected void initOperation() {
		initListener();
		List<AbstractMsgAtion> list = new ArrayList<AbstractMsgAtion>();
		// New is offered from the table's context menu; its OPERATER_NEW event returns through
		// afterOperation, which adds the created record as a row.
		list.add(new NewChangAction("新建", new LogedEvent("新建",
				OPERATER_NEW)));
		fillContentMenu(tableViewer.getTable(), list);
	}

	public void setSelection(ISelection selection) {
		// A null selection is ignored, leaving the viewer's selection as it was.
		if (selection == null) {
			return;
		}

		tableViewer.setSelection(selection);
	}

	/**
	 * Takes the largest numeric serial and adds one: "QMS7", "12" and a null serial give "QMS13".
	 * No records gives "QMS1", and a null result from getAll gives "QMS0". A serial whose rest is
	 * not a decimal integer makes parseInt throw NumberFormatException.
	 */
	public String getNumOfChanges() {
		String result = STR_PRE + "0";
		List<Changes> tmp = manager.getAll(Changes.class);
		if (tmp != null) {
			int tmpInt = 0;
			for (int i = 0; i < tmp.size(); i++) {
				Changes cs = tmp.get(i);
				String serialNumber = cs.getSerialNumber();
				if (serialNumber != null) {
					String substring = serialNumber;
					if (serialNumber.startsWith(STR_PRE)) {
						substring = serialNumber.substring(STR_PRE.length());
					}
					int parseInt = Integer.parseInt(substring);
					if (parseInt > tmpInt) {
						tmpInt = parseInt;
					}
				}
			}
			tmpInt += 1;
			result = STR_PRE + tmpInt;
			return result;
		}
		return result;
	}

	@Override
	protected void beforOperation(int customEvent) {

	}

	public Object getOutput(Object obj) {
		return null;
	}

}
