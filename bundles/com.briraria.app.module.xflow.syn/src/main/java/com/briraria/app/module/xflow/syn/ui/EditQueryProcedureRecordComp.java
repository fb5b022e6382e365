/*
 * A search form for procedure execution records, paired with a results table. The constructor
 * builds the criteria (procedure, title, serial, actor, and a start range made of a date text plus
 * a time composite on each side), the 查找/清除/关闭 buttons and the table. It then calls initDate and
 * addListener. With a Document, the procedure name is fixed. Without one, the user types it or
 * picks it through ChooseProcedureDialog, and refreshNode writes the choice back. search joins
 * each date to its time, passes all criteria to QMSDocumentManager.search and loads the returned
 * PrcoessInstanceInfo list into the table.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.module.xflow.syn.treenode.ProcedureDocumentNode;
import com.briraria.app.module.xflow.syn.ui.actions.ActionGroupQueryProcedureRecord;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class EditQueryProcedureRecordComp extends Composite {
	/**
	 * Read-only and never given text. It fills the third cell of the second row of the five-column
	 * grid, beneath the 选择 button.
	 */
	private Text text;
	private Table table;

	private Text actorText;
	private Text endDate;
	private Text startDate;
	private Text titleText;
	private Text procedureName;
	private Text serialText;
	private Button clearButton;
	private Button queryButton;
	private Button closeButton;
	private Button selectProcedure;

	private ProcedureDocumentNode procedureDocumentNode;
	/**
	 * Looked up by bean name once when the class is initialised, and shared by every instance. A
	 * missing bean or one of another type fails at that point.
	 */
	private static final QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	private TableViewer tableViewer;

	/**
	 * Both are overwritten from the time composites at the start of each search.
	 */
	private String startTime;
	private String endTime;
	private EditTimeComposite timeComp1;
	private EditTimeComposite timeComp2;

	/**
	 * When null, the procedure name stays editable and can be picked. When set, it is locked to
	 * this document's procedure.
	 */
	private Document document;

	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 * @param document
	 */
	public EditQueryProcedureRecordComp(Composite parent, int style,
			Document document) {
		super(parent, style);
		this.setLayout(new GridLayout());
		this.document = document;

		final Composite composite_4 = new Composite(this, SWT.NONE);
		final GridData gd_composite_4 = new GridData(SWT.FILL, SWT.FILL, true,
				true);
		composite_4.setLayoutData(gd_composite_4);
		final GridLayout gridLayout_4 = new GridLayout();
		gridLayout_4.numColumns = 2;
		composite_4.setLayout(gridLayout_4);

		final Group group = new Group(composite_4, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		group.setText("查找条件");

		GridLayout gridLayout = new GridLayout();
		group.setLayout(gridLayout);

		final Composite composite_1 = new Composite(group, SWT.NONE);
		final GridData gd_composite_1 = new GridData(SWT.FILL, SWT.CENTER, true,
				false);
		gd_composite_1.heightHint = 52;
		composite_1.setLayoutData(gd_composite_1);

		final GridLayout gridLayout_1 = new GridLayout();
		// Five columns give two rows: procedure name, its 选择 button, 主题 with its text; then 编号
		// with its text, the empty read-only text, 执行人 with its text.
		gridLayout_1.numColumns = 5;
		composite_1.setLayout(gridLayout_1);

		final Label label_1 = new Label(composite_1, SWT.NONE);
		label_1.setLayoutData(new GridData(60, SWT.DEFAULT));
		label_1.setText("程序名称:");

		procedureName = new Text(composite_1, SWT.BORDER);

		final GridData gd_procedureName = new GridData(SWT.FILL, SWT.CENTER,
				true, false);
		gd_procedureName.widthHint = 120;
		procedureName.setLayoutData(gd_procedureName);

		selectProcedure = new Button(composite_1, SWT.NONE);
		selectProcedure.setText("选择");
		final GridData gd_selectProcedure = new GridData(48, SWT.DEFAULT);
		selectProcedure.setLayoutData(gd_selectProcedure);

		final Label label_2 = new Label(composite_1, SWT.NONE);
		label_2.setLayoutData(new GridData(60, SWT.DEFAULT));
		label_2.setText("主题:");

		titleText = new Text(composite_1, SWT.BORDER);
		titleText.setLayoutData(new GridData(120, SWT.DEFAULT));

		final Label label = new Label(composite_1, SWT.NONE);
		label.setText("编号:");

		serialText = new Text(composite_1, SWT.BORDER);
		serialText.setLayoutData(new GridData(120, SWT.DEFAULT));

		text = new Text(composite_1, SWT.READ_ONLY);
		text.setLayoutData(new GridData(95, SWT.DEFAULT));

		final Label label_6 = new Label(composite_1, SWT.NONE);
		label_6.setText("执行人:");

		actorText = new Text(composite_1, SWT.BORDER);
		actorText.setLayoutData(new GridData(120, SWT.DEFAULT));

		final Composite composite_3 = new Composite(group, SWT.NONE);
		composite_3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final GridLayout gridLayout_3 = new GridLayout();
		gridLayout_3.numColumns = 9;
		composite_3.setLayout(gridLayout_3);

		final Label label_3 = new Label(composite_3, SWT.RIGHT);
		label_3.setText("启动时间:");

		final Label label_4 = new Label(composite_3, SWT.NONE);
		label_4.setText("从");

		startDate = new Text(composite_3, SWT.BORDER);
		startDate.setLayoutData(new GridData(60, SWT.DEFAULT));
		// The date is not typed by hand; the field is handed to the calendar button helper. search
		// treats a blank value as no bound for that side.
		startDate.setEditable(false);

		NewWidgets.createCalendarButton(composite_3, startDate);

		timeComp1 = new EditTimeComposite(composite_3, SWT.NONE);

		final Label label_5 = new Label(composite_3, SWT.NONE);
		label_5.setText("到");

		endDate = new Text(composite_3, SWT.BORDER);
		endDate.setLayoutData(new GridData(60, SWT.DEFAULT));
		endDate.setEditable(false);

		NewWidgets.createCalendarButton(composite_3, endDate);

		timeComp2 = new EditTimeComposite(composite_3, SWT.NONE);

		final Composite composite_5 = new Composite(composite_4, SWT.NONE);
		composite_5.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		final GridLayout gridLayout_2 = new GridLayout();
		gridLayout_2.marginTop = 5;
		gridLayout_2.marginRight = 10;
		gridLayout_2.marginLeft = 10;
		gridLayout_2.marginBottom = 5;
		gridLayout_2.horizontalSpacing = 10;
		composite_5.setLayout(gridLayout_2);

		queryButton = new Button(composite_5, SWT.NONE);
		queryButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		queryButton.setText("查找");

		clearButton = new Button(composite_5, SWT.NONE);
		final GridData gd_clearButton = new GridData(SWT.FILL, SWT.CENTER,
				true, false);
		clearButton.setLayoutData(gd_clearButton);
		clearButton.setText("清除");

		closeButton = new Button(composite_5, SWT.NONE);
		closeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false));
		closeButton.setText("关闭");

		final Group group_1 = new Group(composite_4, SWT.NONE);
		// Spanning both columns puts the results table under the criteria group and the button
		// column, at full width.
		group_1
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2,
						1));
		group_1.setText("结果列表");

		group_1.setLayout(new GridLayout());
		createTableView(group_1);

		// Must come after procedureName and selectProcedure exist. addListener runs last so every
		// button it wires is already built.
		initDate();

		addListener();

	}

	/**
	 * With a document, the field shows serial, then a space, then name. A null part appears as
	 * "null", because that is how Java string concatenation renders a null value.
	 */
	public void initDate() {
		if (document != null) {
			String procName = document.getProcName();
			String procSerial = document.getProcSerial();
			procedureName.setText(procSerial + " " + procName);
			procedureName.setEditable(false);
			selectProcedure.setEnabled(false);
		} else {
			procedureName.setEditable(true);
			selectProcedure.setEnabled(true);
		}
	}

	private void createTableView(Composite parent) {

		// The column order must match the indices 0 to 4 used in
		// TableViewerLabelProvider.getColumnText.
		String[] colName = {"程序名称","编号","主题","程序启动时间","状态"};

		int[] colWidth = {120,140,110,110,100};


		tableViewer = NewWidgets.createTableViewer(parent, colName, colWidth, true);




		table = tableViewer.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProvider());

		// Display.getCurrent() is non-null only on the UI thread, and the actions get whichever
		// shell is active at construction time.
		ActionGroupQueryProcedureRecord actions = new ActionGroupQueryProcedureRecord(
				this.tableViewer, Display.getCurrent().getActiveShell());

		MenuManager menuMgr = new MenuManager();
		actions.fillContextMenu(menuMgr);

	}

	public void addListener() {
		selectProcedure.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				ChooseProcedureDialog chooseProcedureDialog = new ChooseProcedureDialog(getShell());
				int reCode = chooseProcedureDialog.open();
				// Only an OK return replaces the node. Because the chooser enables OK only for a
				// procedure document, refreshNode receives a non-null node here.
				if (reCode == Window.OK) {
					procedureDocumentNode = chooseProcedureDialog
							.getSelectedTreeNode();
					refreshNode();

				}
			}
		});

		queryButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				search();
			}
		});

		clearButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// When the procedure is fixed by a document, clearing keeps its name. The other
				// criteria and both time composites are always reset.
				if(document==null){
					procedureName.setText("");
				}
				serialText.setText("");
				titleText.setText("");
				startDate.setText("");
				endDate.setText("");
				actorText.setText("");
				timeComp1.initData();
				timeComp2.initData();
			}
		});

		closeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disposes the whole shell, so the dialog that hosts this composite closes without
				// going through a button return code.
				getShell().dispose();
			}
		});

	}

	/**
	 * Requires procedureDocumentNode to be non-null. The local document shadows the field, so the
	 * fixed document is not replaced.
	 */
	public void refreshNode() {
		Document document = procedureDocumentNode.getDocument();
		String procName = document.getProcName();
		String procSerial = document.getProcSerial();
		procedureName.setText(procSerial + " " + procName);
	}

	@SuppressWarnings("static-access")
	public void search() {

		List<PrcoessInstanceInfo> searchResult = new ArrayList<PrcoessInstanceInfo>();

		// An empty string is passed when no date is chosen, meaning that side of the range is
		// open.
		String startCal = "";
		String endCal = "";

		startTime = timeComp1.getTime();

		endTime = timeComp2.getTime();

		try {

			// 将选择的日期与时间拼接
			if (startDate.getText() != null
					&& !startDate.getText().trim().equals(""))
				startCal = startDate.getText() + " " + startTime;

			if (endDate.getText() != null && !endDate.getText().trim().equals(""))
				endCal = endDate.getText() + " " + endTime;

			// The argument order is serial, procedure, title, start, end, actor. The procedure
			// text is the displayed "serial name" string, not a separate id.
			searchResult = manager.search(serialText.getText(),
					procedureName.getText(), titleText.getText(), startCal,
					endCal,actorText.getText());



		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(this.getShell(), "错误", "搜索失败: " + e.getMessage());
			return;
		}

		// An empty result is still set as the input below, so the table is cleared as well as the
		// message being shown.
		if (searchResult.size() == 0) {
			MessageDialog.openInformation(this.getShell(), "提示信息", "搜索到0条记录");
		}

		tableViewer.setInput(searchResult);

		tableViewer.refresh();

	}

	static class TableViewerLabelProvider extends
			TableViewerLabelProviderAdaptor {
		/**
		 * Rows must be PrcoessInstanceInfo objects. Column 1 (编号) shows the instance id, and
		 * column 4 derives its status from the end time.
		 */
		public String getColumnText(Object element, int col) {
			PrcoessInstanceInfo o = (PrcoessInstanceInfo) element;
			// A new formatter is built on every call and formats the start time to the minute.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			if (col == 0) {
				return o.getName();
			} else if (col == 1) {
				return o.getInstanceId();
			}
			else if(col==2){
				return o.getSubject();
			}
			else if(col==3){
				// A null start time falls through to the final empty string.
				if(o.getStart()!=null){
					return sdf.format(o.getStart());
				}
			}
			else if(col==4){
				// Any non-null end time shows 结束 (finished); a null end time shows 进行中 (in
				// progress).
				if(o.getEnd()!= null){
					return "结束";
				}
				else{
					return "进行中";
				}
			}
			return "";
		}
	}

}
