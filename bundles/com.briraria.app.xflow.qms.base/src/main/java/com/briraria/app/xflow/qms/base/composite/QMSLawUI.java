/*
 * Lists laws in a sortable, multi-select table above a read-only text box that shows the content
 * of the first selected law. showData copies the given list into a new list, which becomes the
 * viewer input and is what getLaws returns. The two-argument form appends disabled laws after the
 * copies and passes them to the ActionGroupLaw. The context menu comes from that action group,
 * which is given the operational listener list. setEditable swaps between that menu and an empty
 * one, both kept in the menus table.
 */
package com.briraria.app.xflow.qms.base.composite;

import com.briraria.app.xflow.qms.base.action.ActionGroupLaw;
import com.briraria.app.xflow.qms.base.provider.QmsLawLabelProvider;
import com.briraria.app.xflow.qms.base.sort.QmsLawSorter;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.listener.OperationalListener;
import com.briraria.common.ui.provider.TableViewerContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/***
 * 法规选取器.
 */
public class QMSLawUI extends Composite {
	private Text text;
	private Table table;
	private TableViewer tableViewer;
	
	/**
	 * Last list passed to showData or refresh; revert rebuilds the table from it.
	 */
	private List<QmsLaw> input;

	public static final String[] COL_NAMES = new String[] {
			"\u6cd5\u89c4\u540d\u79f0", 
			"\u7ae0\u8282",
			"\u6bb5\u843d",
			"\u9881\u5e03\u673a\u6784",
			"\u9881\u5e03\u65e5\u671f",
			"\u65bd\u884c\u65e5\u671f" };

	/**
	 * Listener list given to the action group; createMenus puts an internal listener in it first,
	 * so clearOperationalListeners removes that one as well.
	 */
	private List<OperationalListener> listeners = new ArrayList<OperationalListener>();
	
	/**
	 * 添加操作监听器.
	 * 
	 * @param e 操作监听器
	 * @see OperationalListener
	 * @return 操作成功标示
	 */
	public boolean addOperationalListener(OperationalListener e) {
		return listeners.add(e);
	}
	
	/**
	 * 清空所有操作监听器.
	 */
	public void clearOperationalListeners() {
		listeners.clear();
	}
	
	/**
	 * 移除操作监听器.
	 * @param o 要移除的监听器
	 * @return 移除成功标示
	 */
	public boolean removeOperationalListener(Object o) {
		return listeners.remove(o);
	}

	private boolean editable = true;

	private ActionGroupLaw actionGroup;

	/**
	 * Context menus keyed by editable state: true maps to the menu the table carries after the
	 * action group fills its manager, false to an empty one.
	 */
	private Hashtable<Boolean, Menu> menus = new Hashtable<Boolean, Menu>();
	
	/**
	 * The list the table shows: the copied input, plus the disabled laws when the two-argument
	 * showData was used.
	 */
	private List<QmsLaw> list;

	private List<QmsLaw> disableList;

	public QMSLawUI(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		createTableView(sashForm);

		Composite composite = new Composite(sashForm, SWT.NONE);
		composite.setLayout(new GridLayout());

		Label label = new Label(composite, SWT.NONE);
		label.setText("条文内容");
		text = NewWidgets.createText(composite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL | SWT.BORDER);
		text.setEditable(false);

		text.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Table and content text split the height equally.
		sashForm.setWeights(new int[] { 1, 1 });

	}

	private void createTableView(SashForm sashForm) {

		tableViewer = new TableViewer(sashForm, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		
		table = tableViewer.getTable();
		final TableLayout layout = new TableLayout();
		table.setLayout(layout);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		final int lc = COL_NAMES.length;
		final TableColumn[] cols = new TableColumn[lc];

		for (int i = 0; i < lc; i++) {
			final String strColName = COL_NAMES[i];
			cols[i] = new TableColumn(table, SWT.NONE);
			cols[i].setText(strColName);
			final TableColumn tc = cols[i];

			// Each column listener keeps its own sort direction, so clicking a column flips only
			// that column's direction, and the first click on a column sorts with true. All
			// headers are reset to their plain names before the clicked one gets a direction
			// marker.
			cols[i].addSelectionListener(new SelectionListener() {
				private boolean sorttype = false;

				public void widgetDefaultSelected(SelectionEvent e) {
				}

				public void widgetSelected(SelectionEvent e) {
					for (int j = 0; j < lc; j++) {
						final String strColName = COL_NAMES[j];
						cols[j].setText(strColName);
					}
					
					if (sorttype) {
						tc.setText(strColName + "  \u25bc");
					} else if (!sorttype) {
						tc.setText(strColName + "  \u25b2");
					}
					sorttype = !sorttype;
					tableViewer.setSorter(new QmsLawSorter(strColName, sorttype));
				}
			});
			// Every column gets the same weight of 120, so the columns share the table width
			// equally.
			layout.addColumnData(new ColumnWeightData(120, true));
		}

		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new QmsLawLabelProvider());
		
		createMenus();

		// Starts with an empty list so the viewer has input before showData is called.
		tableViewer.setInput(new ArrayList<QmsLaw>());
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				showContent();
			}
		});
	}

	/**
	 * Clears the text when nothing is selected; a selected law with null content leaves the
	 * previous text in place.
	 */
	private void showContent() {
		IStructuredSelection select = (IStructuredSelection) tableViewer.getSelection();
		Object obj = select.getFirstElement();
		if(obj == null){
			text.setText("");
			return;
		}
		QmsLaw law = (QmsLaw) obj;
		if (law != null) {
			String content = law.getContent();
			if (content != null) {
				text.setText(content);
			}
		}
	}
	
	private void createMenus() {
		actionGroup = new ActionGroupLaw(tableViewer);
		// When run, this listener refreshes the text box from the current selection. Unlike
		// showContent, it clears the text for an empty selection and keeps the text when the law's
		// content is null.
		listeners.add(new OperationalListener() {
			@Override
			public void run() {
				IStructuredSelection select = (IStructuredSelection) tableViewer.getSelection();
				QmsLaw law = (QmsLaw) select.getFirstElement();

				if (law != null) {
					String content = law.getContent();
					if (content != null) {
						text.setText(content);
					}
				} else {
					text.setText("");
				}
			}
		});

		actionGroup.setListeners(listeners);
		MenuManager menuManager = new MenuManager();
		actionGroup.fillContextMenu(menuManager);
		menus.put(true, table.getMenu());

		// A fresh manager with no contributions supplies the menu used when the table is not
		// editable.
		MenuManager manager = new MenuManager();
		Menu m = manager.createContextMenu(table);
		menus.put(false, m);		
	}
	
	private Menu getMenu(boolean hasMenu) {
		return menus.get(hasMenu);
	}

	/**
	 * 显示数据
	 * @param input The laws
	 */
	public void showData(List<QmsLaw> input) {
		this.input = input;
		if(this.input == null){
			this.input = new ArrayList<QmsLaw>();
		}
	
		// Collections.copy needs a destination at least as long as the source, so the list is
		// first filled with placeholder laws and then overwritten element by element. The result
		// holds the same law objects as input, in a separate list.
		list = new ArrayList<QmsLaw>();
		for (int i = 0; i < this.input.size(); i++) {
			list.add(new QmsLaw());
		}
		Collections.copy(list, this.input);
		tableViewer.setInput(list);
		tableViewer.refresh();
		// Clearing the disable list means a one-argument showData after a two-argument one no
		// longer treats any law as disabled.
		actionGroup.setDisableList(null);
		showContent();
	}
	
	/**
	 * 显示数据
	 * @param ableList The laws
	 * @param disableList The disabled laws
	 */
	public void showData(List<QmsLaw> ableList, List<QmsLaw> disableList) {
		// disableList must not be null, or Assert throws; ableList may be null and is then treated
		// as empty.
		Assert.isNotNull(disableList, "输入的disableList为空。");
		
		this.input = ableList;
		this.disableList = disableList;
		
		if(this.input == null){
			this.input = new ArrayList<QmsLaw>();
		}
	
		list = new ArrayList<QmsLaw>();
		for (int i = 0; i < this.input.size(); i++) {
			list.add(new QmsLaw());
		}
		Collections.copy(list, this.input);
		// Disabled laws follow the enabled copies: with 3 enabled and 2 disabled laws the table
		// input has 5 entries, the last two disabled.
		list.addAll(this.disableList);
		tableViewer.setInput(list);
		tableViewer.refresh();
		actionGroup.setDisableList(disableList);
		showContent();
	}
	
	/**
	 * 刷新数据
	 * @param input The laws
	 */
	public void refresh(List<QmsLaw> input) {
		this.input = input;
		// Goes through the one-argument showData, so disabled laws from an earlier call are
		// dropped.
		showData(this.input);
	}
	
	/**
	 * 放弃更改、更新数据
	 */
	public void revert() {
		// Rebuilds the table from the stored input only: disabled laws are not re-added, and
		// neither the action group's disable list nor the content text is touched.
		if(input == null){
			input = new ArrayList<QmsLaw>();
		}
	
		list = new ArrayList<QmsLaw>();
		for (int i = 0; i < input.size(); i++) {
			list.add(new QmsLaw());
		}
		Collections.copy(list, input);
		tableViewer.setInput(list);
		tableViewer.refresh();
	}
	
	/**
	 * 获取选择的法规.
	 * 
	 * @return 法规列表
	 */
	public List<QmsLaw> getLaws() {
		// Returns the list the table shows, including any appended disabled laws, not the list
		// passed to showData.
		return list;
	}
	
	/**
	 * 获取表格
	 * @return the List of {@link TableViewer}
	 */
	public List<TableViewer> getTableViewers() {
		// Wraps the single viewer in a new list on each call.
		List<TableViewer> tableViewers = new ArrayList<TableViewer>();
		tableViewers.add(tableViewer);
		return tableViewers;
	}
	
	/**
	 * 是否可以编辑.
	 * 
	 * @return 是否可编辑
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * 设置是否为可编辑.
	 * 
	 * @param editable
	 *            是否可编辑
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		// Swaps the table's context menu to the one kept for the new state.
		table.setMenu(getMenu(editable));
	}
}
