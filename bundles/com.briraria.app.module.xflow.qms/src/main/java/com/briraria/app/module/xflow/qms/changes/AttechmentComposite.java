/*
 * Attachment panel: a one-column table of file names and four buttons, each bound to an operation
 * code. The add action reads a chosen file into a new attachment. afterOperation then applies add
 * and remove results to the list that backs the table. setInput loads a copy of the caller's list,
 * getOutput hands back that working list for saving, and setEnabled toggles only add and remove.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.control.OperationalButton;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.common.ui.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

/**
 * 附件面板：附件的文件名列表，可添加、打开、另存为与删除
 */
public class AttechmentComposite extends AbstractDomainComposite {

	/**
	 * These codes are passed to setOperation2Control and come back as customEvent in
	 * afterOperation, telling which button ran.
	 */
	private static final int OPERATER_ADD = 1;
	private static final int OPERATER_OPEN = 2;
	private static final int OPERATER_SAVEAS = 3;
	private static final int OPERATER_REMOVE = 4;

	private TableViewer tableViewer;
	private OperationalButton buttonAdd;
	private OperationalButton buttonOpen;
	private OperationalButton buttonSaveAs;
	private OperationalButton buttonRemove;
	/**
	 * Working list behind the table. It is replaced on every setInput and returned as is by
	 * getOutput.
	 */
	private List<QmsAttachment> input;

	public AttechmentComposite(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void createUi() {
		setLayout(new GridLayout(2, false));
		tableViewer = NewWidgets.createTableViewer(this, new String[] { "文件名" }, new int[] { 1 }, true);
		tableViewer.setContentProvider(new TableViewerContentProvider());
		tableViewer.setLabelProvider(new TableViewerLabelProviderAdaptor() {
			public String getColumnText(Object element, int columnIndex) {
				return ((QmsAttachment) element).getFileName();
			}
		});
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		buttons.setLayout(new GridLayout());
		buttonAdd = new OperationalButton(buttons, SWT.NONE);
		buttonOpen = new OperationalButton(buttons, SWT.NONE);
		buttonSaveAs = new OperationalButton(buttons, SWT.NONE);
		buttonRemove = new OperationalButton(buttons, SWT.NONE);
		for (OperationalButton button : new OperationalButton[] { buttonAdd, buttonOpen, buttonSaveAs, buttonRemove })
			button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		// Starts with an empty list, so input is never null before the caller's first setInput.
		setInput(null);
	}

	@Override
	protected void initOperation() {
		setOperation2Control(OPERATER_ADD, buttonAdd, new AbstractOperationalAction("添加") {
			protected Object execute() {
				return chooseFile();
			}
		}, false);
		setOperation2Control(OPERATER_OPEN, buttonOpen, new OpenAttechmentAction("打开"), false);
		setOperation2Control(OPERATER_SAVEAS, buttonSaveAs, new SaveAsAttechmentAction("另存为"), false);
		setOperation2Control(OPERATER_REMOVE, buttonRemove, new RemoveAttechmentAction("删除"), false);
	}

	/**
	 * 选择文件，读成附件；取消或读不出时返回null
	 */
	private QmsAttachment chooseFile() {
		// Returns the attachment that afterOperation adds under OPERATER_ADD.
		FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
		String path = dialog.open();
		if (path == null) {
			return null;
		}
		try {
			QmsAttachment qa = new QmsAttachment();
			// The whole file is read into memory as a blob. Any failure is reported through the
			// plug-in's error method and yields null.
			qa.setContent(new SerialBlob(FileUtil.coverFile2ByteArray(new File(path))));
			// Only the file name is stored, not the directory part of the path.
			qa.setFileName(dialog.getFileName());
			return qa;
		} catch (Exception e) {
			Activator.getDefault().error("读取附件文件时出错！", e);
			return null;
		}
	}

	@Override
	protected void afterOperation(Object obj, int customEvent) {
		// A null result, such as from a cancelled add, changes nothing and skips the refresh.
		if (!(obj instanceof QmsAttachment)) {
			return;
		}
		if (customEvent == OPERATER_ADD) {
			input.add((QmsAttachment) obj);
		} else if (customEvent == OPERATER_REMOVE) {
			// remove uses equals and drops only the first matching element.
			input.remove(obj);
		}
		tableViewer.refresh();
	}

	@Override
	protected void beforOperation(int customEvent) {
	}

	@SuppressWarnings("unchecked")
	public void setInput(Object obj) {
		// Copies the elements, so later adds and removes do not touch the caller's list. Null or
		// any non-List value gives an empty table.
		input = new ArrayList<QmsAttachment>();
		if (obj instanceof List) {
			input.addAll((List<QmsAttachment>) obj);
		}
		tableViewer.setInput(input);
	}

	public Object getOutput() {
		return input;
	}

	public ISelection getSelection() {
		return tableViewer.getSelection();
	}

	public void imbarkData(Object obj) {
	}

	/**
	 * 编辑状态下才能添加与删除，打开与另存为总可用
	 */
	public void setEnabled(boolean enabled) {
		// Open and save-as are left as they are.
		buttonAdd.setEnabled(enabled);
		buttonRemove.setEnabled(enabled);
	}
}
