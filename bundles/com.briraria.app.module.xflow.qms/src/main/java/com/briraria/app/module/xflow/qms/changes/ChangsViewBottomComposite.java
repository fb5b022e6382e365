/*
 * Shows one Changes record in a four-tab detail area (basic fields, discussion, attachments, work
 * log), with a column of operation buttons beside it, and switches between a read-only state and
 * an editing state as operations finish. setInput loads the discussion through docManager, and
 * loads attachments and work logs through manager, keyed by the object name "Changes" and the
 * record id. Operation codes come back through afterOperation: modify unlocks the tabs, while
 * apply and revert lock them again. getOutput copies the edited basic fields and discussion back
 * into the held record before handing it out.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.base.composite.WorkLogUI;
import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.control.AbstractMsgAtion;
import com.briraria.common.ui.control.MenuButton;
import com.briraria.common.ui.control.OperationalButton;
import com.briraria.common.ui.util.SorterUtil;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class ChangsViewBottomComposite extends AbstractDomainComposite {

	/**
	 * Operation codes passed with each action and dispatched in afterOperation;
	 * ChangsViewComposite matches ACCEPT, REFUSE, APPLY and REMOVE against these same values, so
	 * they must stay distinct.
	 */
	public static final int OPERATER_APPLY = 1;
	public static final int OPERATER_REVERT = 2;
	public static final int OPERATER_MODIFY = 3;
	public static final int OPERATER_REMOVE = 4;
	public static final int OPERATER_ACCEPT = 5;
	public static final int OPERATER_REFUSE = 6;

	private OperationalButton buttonApply;
	private OperationalButton buttonRevert;
	private MenuButton buttonOperation;

	private WorkLogUI compositeWorkLog;
	private ButtomBasalChangesComposite compositeBasic;
	private AttechmentComposite attechmentComposite;
	private TalkComposite talkComposite;
	/**
	 * Both managers are looked up by bean name from ObjectFactory when the composite is
	 * constructed, rather than passed in.
	 */
	private CommonManager manager = (CommonManager) ObjectFactory
			.getObject("commonManager");
	private QMSDocumentManager docManager = (QMSDocumentManager) ObjectFactory
			.getObject("qmsDocumentManager");
	/**
	 * Record currently shown; null means nothing is selected, and in that state infectOperation
	 * disables every button.
	 */
	private Changes input;

	private TabFolder tabFolder;
	private TabItem tabDiscuss;

	public ChangsViewBottomComposite(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void createUi() {
		// Two columns: the tab folder takes the first and grows, and the button column takes the
		// second.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		// The widgets must exist before initControlStat, because it disables them directly.
		createInfoUi();
		createOperUi();
		initControlStat();
	}

	/**
	 * The panel starts read-only; with no input yet, infectOperation also disables all three
	 * buttons.
	 */
	private void initControlStat() {
		compositeBasic.setEnable(false);
		talkComposite.setEnabled(false);
		attechmentComposite.setEnabled(false);
		infectOperation();
	}

	private void createInfoUi() {
		tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		TabItem tabBasic = new TabItem(tabFolder, SWT.NONE);
		tabBasic.setText("基本信息");
		compositeBasic = new ButtomBasalChangesComposite(tabFolder, SWT.NONE);
		tabBasic.setControl(compositeBasic);

		tabDiscuss = new TabItem(tabFolder, SWT.NONE);
		tabDiscuss.setText("讨　　论");
		talkComposite = new TalkComposite(tabFolder, SWT.NONE);
		tabDiscuss.setControl(talkComposite);

		TabItem tabAttachment = new TabItem(tabFolder, SWT.NONE);
		tabAttachment.setText("附　　件");
		attechmentComposite = new AttechmentComposite(tabFolder, SWT.NONE);
		tabAttachment.setControl(attechmentComposite);

		TabItem tabWorkLog = new TabItem(tabFolder, SWT.NONE);
		tabWorkLog.setText("系统日志");
		compositeWorkLog = new WorkLogUI(tabFolder, SWT.NONE);
		tabWorkLog.setControl(compositeWorkLog);
	}

	private void createOperUi() {
		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, true));
		composite.setLayout(new GridLayout());

		// Labels holding only carriage returns serve as vertical spacers above each button.
		Label label = new Label(composite, SWT.NONE);
		label.setText("\r\r");
		buttonApply = new OperationalButton(composite, SWT.NONE);
		GridData gd_buttonApply = new GridData(SWT.FILL, SWT.TOP, false, false);
		buttonApply.setLayoutData(gd_buttonApply);

		Label labelRevert = new Label(composite, SWT.NONE);
		labelRevert.setText("\r");
		buttonRevert = new OperationalButton(composite, SWT.NONE);
		GridData gd_buttonRevert = new GridData(SWT.FILL, SWT.CENTER, false,
				false);
		buttonRevert.setLayoutData(gd_buttonRevert);

		Label labelOperation = new Label(composite, SWT.NONE);
		labelOperation.setText("\r");
		buttonOperation = new MenuButton(composite, SWT.NONE);
		GridData gd_buttonOperation = new GridData(SWT.FILL, SWT.CENTER, false,
				false);
		buttonOperation.setLayoutData(gd_buttonOperation);
		buttonOperation.setText("操作");
	}

	@Override
	protected void initOperation() {
		setOperation2Control(OPERATER_APPLY, buttonApply,
				new ApplyChangAction(" 应用 ", "修改"), true);
		setOperation2Control(OPERATER_REVERT, buttonRevert,
				new RevertChangAction(" 撤销 ", null), false);
		List<AbstractMsgAtion> actions = new ArrayList<AbstractMsgAtion>();
		// The Operation menu holds only the modify action, whose event carries OPERATER_MODIFY.
		actions.add(new ModifyChangAction("修改", new LogedEvent(null,
				OPERATER_MODIFY)));
		buttonOperation.createMenu(actions, this);

		// Choosing the discussion tab moves keyboard focus into the talk composite; other tabs are
		// ignored.
		tabFolder.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				if (e.item.equals(tabDiscuss)) {
					talkComposite.setFocus();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
	}

	/**
	 * Returns the same Changes object after merging the tab contents into it, so callers see the
	 * edits on the instance they passed to setInput.
	 */
	public Object getOutput() {
		imbarkData();
		return input;
	}

	@SuppressWarnings("unchecked")
	private void imbarkData() {
		compositeBasic.imbarkData(input);
		Object talkOutput = talkComposite.getOutput();
		// The discussed records are replaced only when the talk composite yields a List; the
		// HashSet drops entries equal to each other, so a list of three with two equal items
		// stores two.
		if (talkOutput != null && talkOutput instanceof List) {
			List<DiscussedRecords> drs = (List<DiscussedRecords>) talkOutput;
			Set<DiscussedRecords> hashSet = new HashSet<DiscussedRecords>();
			hashSet.addAll(drs);
			input.setDiscussedRecords(hashSet);
		}
	}

	@SuppressWarnings("unchecked")
	public List<QmsAttachment> getAttachments() {
		// Attachments are not merged into input; callers fetch them separately here and get null
		// when the composite's output is not a List.
		Object attachmentOutput = attechmentComposite.getOutput();
		if (attachmentOutput != null && attachmentOutput instanceof List) {
			List<QmsAttachment> qas = (List<QmsAttachment>) attachmentOutput;
			return qas;
		}
		return null;
	}

	public ISelection getSelection() {
		if (input == null) {
			return null;
		}
		return new StructuredSelection(input);
	}

	/**
	 * Anything that is not a Changes, including null, clears input; every tab is then reloaded, so
	 * a null input gives null talks, an empty subject, null attachments and an empty work log.
	 */
	public void setInput(Object obj) {
		if (obj != null && obj instanceof Changes) {
			input = (Changes) obj;

		} else {
			input = null;
		}
		infectOperation();
		compositeBasic.setInput(input);
		List<DiscussedRecords> talks = null;
		if (input != null) {
			talks = docManager.getAllDiscussedRecordsOfChanges(input);
		}
		String title = "";
		if (input != null) {
			title = input.getTitle();
		}
		// A record with no title still gives setSubject an empty string rather than null.
		if (title == null) {
			title = "";
		}
		talkComposite.setSubject(title);
		talkComposite.setInput(talks);
		List<QmsAttachment> attaments = null;
		if (input != null) {
			// Attachments use the same "Changes" plus id key as the work log in refreshWorkLog.
			attaments = manager.getQmsAttachmentsByLinkIdAndObjectName(
					"Changes", input.getId());
		}
		attechmentComposite.setInput(attaments);
		refreshWorkLog();
	}

	/**
	 * With a record, only the Operation menu is enabled and Apply and Revert keep their state;
	 * with none, all three are disabled.
	 */
	private void infectOperation() {
		if (input != null) {
			this.buttonOperation.setEnabled(true);
		} else {
			this.buttonApply.setEnabled(false);
			this.buttonOperation.setEnabled(false);
			this.buttonRevert.setEnabled(false);
		}
	}

	public void setSelection(ISelection selection) {

	}

	@Override
	protected void afterOperation(Object obj, int customEvent) {
		// Codes not listed here are ignored.
		switch (customEvent) {
		case OPERATER_APPLY:
			apply(obj);
			break;
		case OPERATER_REVERT:
			revert(obj);
			break;
		case OPERATER_MODIFY:
			modify(obj);
			break;
		case OPERATER_REMOVE:
			remove(obj);
			break;
		case OPERATER_ACCEPT:
			accept(obj);
			break;
		case OPERATER_REFUSE:
			refuse(obj);
			break;
		default:
			break;
		}
	}

	/**
	 * Accept and refuse only update the status text and reload the log; the editing state is left
	 * as it is.
	 */
	private void accept(Object obj) {
		compositeBasic.showStatus("接受");
		refreshWorkLog();
	}

	/**
	 * Apply returns the panel to read-only: editors, Apply and Revert are disabled, and the
	 * Operation menu is enabled again.
	 */
	private void apply(Object obj) {
		compositeBasic.setEnable(false);
		talkComposite.setEnabled(false);
		attechmentComposite.setEnabled(false);
		buttonApply.setEnabled(false);
		buttonRevert.setEnabled(false);
		buttonOperation.setEnabled(true);
		refreshWorkLog();
	}

	private void refreshWorkLog() {
		List<WorkLog> logs = null;
		if (input != null) {
			logs = manager.getWorkLogByLinkIdAndObjectName("Changes",
					input.getId());
		}
		// The log list passed to refresh is never null; a non-null result is sorted by logDate,
		// then logTime.
		if (logs == null) {
			logs = new ArrayList<WorkLog>();
		} else {
			logs = SorterUtil.sortNoComparableObj(logs, new String[] {
					"logDate", "logTime" });
		}
		compositeWorkLog.refresh(logs);
	}

	/**
	 * Modify is the mirror of apply: it unlocks the editors and Apply and Revert, and disables the
	 * menu until one of them finishes.
	 */
	private void modify(Object obj) {
		compositeBasic.setEnable(true);
		talkComposite.setEnabled(true);
		attechmentComposite.setEnabled(true);
		buttonApply.setEnabled(true);
		buttonRevert.setEnabled(true);
		buttonOperation.setEnabled(false);
	}

	private void refuse(Object obj) {
		compositeBasic.showStatus("拒绝");
		refreshWorkLog();
	}

	/**
	 * Clearing through setInput(null) also empties every tab and disables all buttons.
	 */
	private void remove(Object obj) {
		this.setInput(null);
	}

	/**
	 * Re-running setInput with the same record reloads every tab from input and the managers,
	 * replacing what the tabs show, before the read-only state is restored.
	 */
	private void revert(Object obj) {
		this.setInput(input);
		compositeBasic.setEnable(false);
		talkComposite.setEnabled(false);
		attechmentComposite.setEnabled(false);
		buttonApply.setEnabled(false);
		buttonRevert.setEnabled(false);
		buttonOperation.setEnabled(true);
	}

	public void imbarkData(Object obj) {
	}

	@Override
	protected void beforOperation(int customEvent) {

	}

	public Object getOutput(Object obj) {
		return null;
	}

	/**
	 * Exposed so the parent view can reset the basic tab's combo items.
	 */
	public ButtomBasalChangesComposite getButtomBasalChangesComposite() {
		return this.compositeBasic;
	}
}
