/*
 * Shows a modal SWT dialog where the user picks a backup directory, ticks which content groups to
 * back up, and can set a recurring schedule. createDialogArea builds the widgets. initData then
 * seeds the checkboxes and fields from the rso and bvo lists handed in before opening, and
 * addListener keeps six boolean flags in step with the checkboxes. The immediate-backup button
 * turns those flags into a space-separated table list and a marker string and passes them to
 * BackUpExecutor. The OK button validates the directory and, when scheduling is ticked, stores the
 * start time, interval and retention count, which callers read afterwards through
 * getBackUpScheduleVO, getRestoreSetVO and getBackTableName.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.product.user.dialog.ui.EditTimeComposite;
import com.briraria.app.product.user.exe.BackUpExecutor;
import com.briraria.app.xflow.qms.model.vo.BackUpScheduleVO;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * setRso must be called before open(), since initData reads rso while createDialogArea runs;
 * versionCode is read only when the marker string for an immediate backup is built.
 */
public class BackUpDialog extends CommDialog {

	private Combo autoDeleteCombo;
	private Combo intervalCombo;
	private Text backUpFile;

	/**
	 * Button id handed to createButton for the immediate-backup button, whose work is done by its
	 * own selection listener attached in createButtonsForButtonBar.
	 */
	protected static final int BACKUP_ID = 150;
	protected Button backUpButton = null;
	private Button setBackUp;
	private Button viewButton;

	/**
	 * Holds the very list passed to the constructor; initData reads only its first row, and
	 * getBackUpScheduleVO clears and refills this same list object, so the caller's list is
	 * replaced in place.
	 */
	private List<BackUpScheduleVO> bvo = new ArrayList<BackUpScheduleVO>();

	/**
	 * Saved restore settings supplied through setRso; each row's content id is folded into
	 * backUpContentIDString to decide which checkboxes start ticked.
	 */
	private List<RestoreSetVO> rso = new ArrayList<RestoreSetVO>();
	/**
	 * Filled by getRestoreSetVO from the current flags.
	 */
	private List<RestoreSetVO> chooseRso = new ArrayList<RestoreSetVO>();
	private EditTimeComposite timeComp;
	/**
	 * tempTime, internal and autoDeleteTime are set only by okPressed when the schedule checkbox
	 * is ticked; otherwise they stay null and getBackUpScheduleVO writes nulls into every row.
	 */
	private String tempTime;
	private Integer autoDeleteTime;

	private String versionCode;
	/**
	 * Table list for the scheduled backup; stays null unless okPressed ran with the schedule
	 * checkbox ticked.
	 */
	private String backTableName;

	/**
	 * Concatenation of the trimmed content ids from rso, for example ids "2", "3" and "6" give
	 * "236"; initData tests it with contains, one digit per checkbox.
	 */
	String backUpContentIDString = "";

	// 备份表名的常量
	public final static String backTableName1 = "messagelog ";
	/**
	 * Each group constant is a space-separated list of table names ending in a space, so
	 * concatenating several still leaves one space between names.
	 */
	public final static String backTableName2 = "xflow_actor xflow_application xflow_processinstance xflow_token xflow_node "
			+ "xflow_processdefinition structural_diagram product_map candidate structural_chart org_structure_diagram element_and_orgsd "
			+ "qms_element link_man organization org_line " ;
	public final static String backTableName3 = "employee user_info user user_resource resource ";
	public final static String backTableName4 = "changes discussed_records ";
	
	/**
	 * Full table list used in place of the concatenated groups when flags 2 to 5 are all set;
	 * unlike the group constants it has no trailing space.
	 */
	public final static String allTableName = "anchor_note candidate backup_content backup_schedule changes chapter chapter_def chapter_format "
			+"cover_format customer_restore_setting discussed_records document document_def element_and_orgsd employee employee_position field_privilege header_footer_format hierarchy "
			+"link_man org_line org_structure_diagram manage_system_type messagelog myuser name_and_content organization paragraph paragraph_format briraria_sys_module "
			+"briraria_sys_product briraria_sys_startpoint proc_failmessage_item proc_failmessage_type post_position product_map product_set product_set_map "
			+"published_records qms_activity qms_actor qms_attachment qms_element qms_font_data qms_law qms_log qms_note qms_package qms_phase qmsactivity_and_chapter "
			+"qmsactivity_and_paragraph qmselement_and_candidate resource signatory single_doc_setting structural_chart structural_diagram wf_application wf_byteblock "
			+"wf_parameter wf_procedure wf_timer wf_transition xfile_template xfile_template_access xfile_template_package xfile_template_relation xfile_template_relation_express "
			+"xfile_template_relation_source xfile_template_rule xfile_template_set xfile_template_set_relation xfile_test xfiledataelementdef xfiledatarule "
			+"xfileexpress user user_info user_manage_system user_resource userinfo userlogin_log xflow_actor xflow_application xflow_bytearray xflow_moduledefinition "
			+"xflow_moduleinstance xflow_node xflow_nodelog xflow_noderemark xflow_noderemarklist xflow_nodestatus xflow_parameter xflow_processdefinition xflow_processinstance "
			+"xflow_realactor xflow_taskinstance xflow_token xflow_tokenvariablemap xflow_transition xflow_variableinstance xflow_variablelog xflow_variablelogcontainer";
	/**
	 * Selection flags mapped to content ids as flag 1 to id 1, 2 to 2, 3 to 3, 4 to 6, 5 to 7 and
	 * 6 to 8; flag 6 follows the schedule checkbox rather than a content group.
	 */
	private boolean backupModify1;
	private boolean backupModify2;
	private boolean backupModify3;
	private boolean backupModify4;
	private boolean backupModify5;
	private boolean backupModify6;
	private Integer internal;
	/**
	 * Read from the path field on each immediate backup and on OK; getBackUpScheduleVO and
	 * getRestoreSetVO copy it into every row they build.
	 */
	private String filePath;
	private Button dataExchangeLogButton;
	private Button collaborationButton;
	private Button humanResourceButton;
	private Button qualityButton;
	private Button modifyOpinionButton;

	public BackUpDialog(Shell parentShell, List<BackUpScheduleVO> bvo) {
		super(parentShell);
		// Close box, title and border only, with no resize, minimize or maximize style, so the
		// shell keeps the fixed size set in configureShell.
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
		this.bvo = bvo;
	}

	/**
	 * @return the backTableName
	 */
	public String getBackTableName() {
		return backTableName;
	}

	/** {@inheritDoc} */
	protected Control createDialogArea(Composite parent) {
		// Three stacked sections: the path row, the content checkboxes, and the schedule rows.
		final Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		composite.setLayout(new GridLayout());
		Composite upComp = new Composite(composite, SWT.NONE);
		upComp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		// Caption, stretching text field and fixed-width browse button side by side.
		gridLayout.numColumns = 3;
		upComp.setLayout(gridLayout);
		Label label = new Label(upComp, SWT.NONE);
		label.setText("备份地址：");
		backUpFile = NewWidgets.createText(upComp, SWT.BORDER);
		backUpFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		viewButton = new Button(upComp, SWT.NONE);
		viewButton.setLayoutData(new GridData(70, SWT.DEFAULT));
		viewButton.setText("浏览");

		Composite middleComp = new Composite(composite, SWT.NONE);
		middleComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout middleLayout = new GridLayout();
		middleLayout.numColumns = 2;
		middleLayout.makeColumnsEqualWidth = false;
		middleComp.setLayout(middleLayout);
		Label contentLabel = new Label(middleComp, SWT.NONE);
		contentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		contentLabel.setText("备份内容：");
		dataExchangeLogButton = new Button(middleComp, SWT.CHECK);
		dataExchangeLogButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		dataExchangeLogButton.setText("数据交换日志");
		// The data-exchange-log box is never enabled here, so the user cannot toggle it and flag 1
		// becomes true only in initData when the saved ids contain a 1.
		dataExchangeLogButton.setEnabled(false);
		collaborationButton = new Button(middleComp, SWT.CHECK);
		collaborationButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		collaborationButton.setText("协同工作信息");
		
		// Without layout data this box fills one cell of the two-column grid; the next box spans
		// two columns, so it wraps to a new row and leaves the second cell of this row empty.
		humanResourceButton = new Button(middleComp, SWT.CHECK);
		humanResourceButton.setText("人力资源信息");
		qualityButton = new Button(middleComp, SWT.CHECK);
		qualityButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		qualityButton.setText("质量管理体系信息");
		// The spacer fills the first column so the modification-opinion box sits indented in the
		// second column under the quality box.
		Label spacerLabel = new Label(middleComp, SWT.NONE);
		spacerLabel.setText("     ");
		label.setLayoutData(new GridData(1));
		modifyOpinionButton = new Button(middleComp, SWT.CHECK);
		modifyOpinionButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		modifyOpinionButton.setText("修改意见");

		Composite downComp = new Composite(composite, SWT.NONE);
		downComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout downLayout = new GridLayout();
		downLayout.marginHeight = 0;
		// First row: schedule checkbox, caption, interval combo, caption, time editor, caption.
		// Second row: an empty cell under the checkbox, then the retention caption, combo and a
		// label spanning three columns.
		downLayout.numColumns = 6;
		downComp.setLayout(downLayout);
		Label planLabel = new Label(downComp, SWT.NONE);
		planLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 6, 1));
		planLabel.setText("备份计划：");

		setBackUp = new Button(downComp, SWT.CHECK);

		Label everyLabel = new Label(downComp, SWT.RIGHT);
		everyLabel.setLayoutData(new GridData( 30, SWT.DEFAULT));
		everyLabel.setText("每隔");
		intervalCombo = new Combo(downComp, SWT.NONE);
		intervalCombo.setItems(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });
		// Index 0 is the item "1"; initData either reselects index 2 or overwrites the text from a
		// saved schedule.
		intervalCombo.select(0);
		intervalCombo.setLayoutData(new GridData(20, SWT.DEFAULT));
		Label dayLabel = new Label(downComp, SWT.NONE);
		dayLabel.setText("天，在");
		timeComp = new EditTimeComposite(downComp, SWT.NONE);
		Label startBackUpLabel = new Label(downComp, SWT.NONE);
		startBackUpLabel.setText("开始备份");
		new Label(downComp, SWT.NONE);
		Label recentLabel = new Label(downComp, SWT.RIGHT);
		recentLabel.setText("最近");
		GridData gdRecentLabel = new GridData(SWT.CENTER, SWT.CENTER, false, false);
		gdRecentLabel.heightHint = 13;
		gdRecentLabel.widthHint = 28;
		recentLabel.setLayoutData(gdRecentLabel);
		autoDeleteCombo = new Combo(downComp, SWT.NONE);
		autoDeleteCombo.setItems(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });
		// Index 2 is the item "3"; initData replaces it only when the first saved schedule has a
		// retention count.
		autoDeleteCombo.select(2);
		GridData gdAutoDeleteCombo = new GridData(20, SWT.DEFAULT);
		autoDeleteCombo.setLayoutData(gdAutoDeleteCombo);
		Label deleteLabel = new Label(downComp, SWT.NONE);
		deleteLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		deleteLabel.setText("次之前备份自动删除");
		new Label(downComp, SWT.NONE);
		new Label(downComp, SWT.NONE);

		// 初始化数据
		initData();

		// 添加监听器
		addListener();

		return composite;
	}

	/**
	 * 数据第一次加载初始化
	 */
	public void initData() {

		// Runs from createDialogArea, so rso must already be set; every saved id is appended to
		// the string in list order.
		for (int i = 0; i < rso.size(); i++) {
			backUpContentIDString += rso.get(i).getBackUpContentId().trim();
		}

		// Each checkbox is ticked if its digit appears anywhere in the combined string, regardless
		// of which row it came from.
		if (backUpContentIDString.contains("1")) {
			dataExchangeLogButton.setSelection(true);
			backupModify1 = true;
		}
		if (backUpContentIDString.contains("2")) {
			collaborationButton.setSelection(true);
			backupModify2 = true;
		}
		if (backUpContentIDString.contains("3")) {
			humanResourceButton.setSelection(true);
			backupModify3 = true;
		}
		if (backUpContentIDString.contains("6")) {
			qualityButton.setSelection(true);
			backupModify4 = true;
		}
		if (backUpContentIDString.contains("7")) {
			modifyOpinionButton.setSelection(true);
			backupModify5 = true;
		}
		if (backUpContentIDString.contains("8")) {
			setBackUp.setSelection(true);
			backupModify6 = true;
		}
		// With no saved settings every enabled content box starts ticked, while the disabled
		// data-exchange box and the schedule box stay off.
		if (rso.size() == 0) {
			collaborationButton.setSelection(true);
			backupModify2 = true;
			humanResourceButton.setSelection(true);
			backupModify3 = true;
			qualityButton.setSelection(true);
			backupModify4 = true;
			modifyOpinionButton.setSelection(true);
			backupModify5 = true;
		}
		// Falls back to a backupfiles folder under the working directory when nothing is saved or
		// the first saved path is blank; only the first row's path is shown.
		if (rso.isEmpty() || "".equals(rso.get(0).getFilePath().trim())) {
			backUpFile.setText(System.getProperty("user.dir") + "/backupfiles");
		} else {
			backUpFile.setText(rso.get(0).getFilePath());
		}
		// Only the first schedule row supplies interval, start time and retention; rows built by
		// getBackUpScheduleVO differ only in content id.
		if (!bvo.isEmpty()) {
			BackUpScheduleVO bo = bvo.get(0);
			if (null != bo.getInternal()) {
				intervalCombo.setText(bo.getInternal().toString());

			}
			timeComp.setInitTime(bvo.get(0).getStartTime());
			if (null != bo.getAutoDeleteTime()) {
				autoDeleteCombo.setText(bo.getAutoDeleteTime().toString());
			}

		} else {
			// Without a saved schedule the interval defaults to index 2, the item "3", and the
			// time editor receives null.
			intervalCombo.select(2);
			timeComp.setInitTime(null);

		}

	}

	// 添加监听器
	public void addListener() {

		viewButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String ifilePath = null;
				DirectoryDialog dialog = new DirectoryDialog(getShell(), SWT.NONE);
				dialog.setMessage("请选择所要保存的文件夹");
				dialog.setText("选择文件目录");
				// The folder browser always starts at c:\, whatever path is already in the field.
				dialog.setFilterPath("c:\\");
				ifilePath = dialog.open();
				// 取消选择时不修改备份地址
				if (ifilePath != null) {
					backUpFile.setText(ifilePath);
				}
			}
		});
		// Each listener keeps its flag equal to its box; the flags, not the boxes, drive every
		// output, so a box changed in code must also have its flag updated.
		dataExchangeLogButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (dataExchangeLogButton.getSelection()) {
					backupModify1 = true;
				} else {
					backupModify1 = false;
					dataExchangeLogButton.setSelection(false);
				}
			}
		});
		collaborationButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (collaborationButton.getSelection()) {
					backupModify2 = true;
				} else {
					backupModify2 = false;
					collaborationButton.setSelection(false);
				}
			}
		});
		humanResourceButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (humanResourceButton.getSelection()) {
					backupModify3 = true;
				} else {
					backupModify3 = false;
					humanResourceButton.setSelection(false);
				}
			}
		});
		// Quality and modification opinion are coupled: ticking or clearing quality does the same
		// to the opinion box and to both flags 4 and 5.
		qualityButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (qualityButton.getSelection()) {
					backupModify4 = true;
					backupModify5 = true;
					modifyOpinionButton.setSelection(true);
				} else {
					backupModify4 = false;
					backupModify5 = false;
					modifyOpinionButton.setSelection(false);
				}
			}
		});
		modifyOpinionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Ticking the opinion box also ticks quality and sets flag 4; clearing it leaves
				// quality ticked and clears only flag 5.
				if (modifyOpinionButton.getSelection()) {
					qualityButton.setSelection(true);
					backupModify5 = true;
					backupModify4 = true;
				}
				if(!modifyOpinionButton.getSelection()){
					backupModify5 = false;
				}
			}
		});
		setBackUp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Flag 6 drives id 8 in getBackUpScheduleVO and getRestoreSetVO, while okPressed
				// reads the schedule checkbox directly.
				if (setBackUp.getSelection()) {
					backupModify6 = true;
				} else {
					backupModify6 = false;
				}
			}
		});

		// 设置备份间隔
		intervalCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {

			}

			// Validates typed text when focus leaves: typing "0" gives i=0 and takes the first
			// branch, and typing "x" throws and takes the catch branch; both show a message, reset
			// to index 2, the item "3", and return focus to the combo.
			public void focusLost(FocusEvent e) {
				// The local shadows the field but refers to the same combo, because this listener
				// is registered only on it.
				Combo intervalCombo = (Combo) e.widget;
				String num = intervalCombo.getText();

				try {
					int i = Integer.valueOf(num);

					if (i <= 0) {
						MessageDialog.openInformation(getShell(), "提示信息", "您必须输入大于零的整数。");
						intervalCombo.select(2);
						intervalCombo.setFocus();
					}
				} catch (NumberFormatException e1) {
					MessageDialog.openInformation(getShell(), "提示信息", "您输入的数字必须为整数且不能为空。");
					intervalCombo.select(2);
					intervalCombo.setFocus();
				}
			}

		});
		// 设置自动删除的备份次数
		autoDeleteCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {

			}

			// Same rule as the interval combo, applied to the retention count.
			public void focusLost(FocusEvent e) {
				Combo autoDeleteCombo = (Combo) e.widget;
				String num = autoDeleteCombo.getText();

				try {
					int i = Integer.valueOf(num);

					if (i <= 0) {
						MessageDialog.openInformation(getShell(), "提示信息", "您必须输入大于零的整数。");
						autoDeleteCombo.select(2);
						autoDeleteCombo.setFocus();
					}
				} catch (NumberFormatException e1) {
					MessageDialog.openInformation(getShell(), "提示信息", "您输入的数字必须为整数且不能为空。");
					autoDeleteCombo.select(2);
					autoDeleteCombo.setFocus();
				}
			}
		});
	}

	/** {@inheritDoc} */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("备份");
		// Fixed size of 350 by 320 pixels.
		newShell.setSize(350, 320);
	}

	/** {@inheritDoc} */
	protected void createButtonsForButtonBar(Composite parent) {
		// Immediate backup runs while the dialog stays open; OK only validates and stores settings
		// for the caller.
		backUpButton = createButton(parent, BACKUP_ID, "立刻备份", false);
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
		backUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				filePath = backUpFile.getText();
				if (filePath.equals("")) {
					MessageDialog.openInformation(getShell(), "提示信息", "备份地址不能为空，请输入！");
					return;
				} else {
					// For example, only flags 2 and 3 give backTableName2 followed by
					// backTableName3; flag 4 alone adds nothing; flags 2 to 5 together replace
					// everything with allTableName, dropping the flag 1 log group from the string.
					String str = "";
					if (backupModify1) {
						str += backTableName1;
					}
					if (backupModify2) {
						str += backTableName2;
					}
					if (backupModify3) {
						str += backTableName3;
					}
					if (backupModify5) {
						str += backTableName4;
					}
					if (backupModify2 && backupModify3 && backupModify4 && backupModify5) {
						str = allTableName;
					}
					// Empty when no group contributed, for instance when only flag 4 is set.
					if ("".equals(str)) {
						MessageDialog.openInformation(getShell(), "提示信息", "备份内容不能为空，请输入！");
						return;
					}
					File addressFile = new File(backUpFile.getText());
					// mkdir creates only the last path element; if the path is then rejected, a
					// directory this call just created is deleted so the failed check leaves
					// nothing behind.
					boolean createdDir = false;
					if (!addressFile.exists()) {
						createdDir = addressFile.mkdir();
					}
					// The path must be absolute, and the directory must report as executable
					// (traversable) before a backup runs.
					if (!addressFile.isAbsolute() || !addressFile.canExecute()) {
						if (createdDir) {
							addressFile.delete();
						}
						MessageDialog.openInformation(getShell(), "提示信息", "备份文件地址不正确,请您重新填写！");
						return;
					}
					BackUpExecutor backUpExe = new BackUpExecutor(new Shell());
					Shell shell = getShell();
					// The executor gets the path text widget itself, this dialog's shell, the
					// table list and the marker string under fixed keys; any exception is reported
					// as a failed backup and the dialog stays open.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("backUpFile", backUpFile);
					map.put("shell", shell);
					map.put("backupString", str);
					map.put("proFileContentString", addProBackUpContentString());
					try {
						backUpExe.execute(map);
					} catch (Exception e1) {
						MessageDialog.openInformation(getShell(), "提示信息", "备份文件失败,请您重新备份！");
					}
				}
				
			}

			/**
			 * 生成记录所选备份内容的标记字符串
			 */
			private String addProBackUpContentString() {
				// Builds "<", versionCode, six slots for ids 1, 2, 3, 6, 7 and 8, then ">", with
				// each slot holding its id or a space; with versionCode "V" and flags 2 to 5 set
				// the result is "<V 2367 >", and a null versionCode is written as the text null.
				String proFileContentString = "<"+versionCode;
				if(backupModify1){
					proFileContentString += "1";
				}else if(!backupModify1){
					proFileContentString += " ";
				}
				if(backupModify2){
					proFileContentString += "2";
				}else if(!backupModify2){
					proFileContentString += " ";
				}
				if(backupModify3){
					proFileContentString += "3";
				}else if(!backupModify3){
					proFileContentString += " ";
				}
				if(backupModify4){
					proFileContentString += "6";
				}else if(!backupModify4){
					proFileContentString += " ";
				}
				if(backupModify5){
					proFileContentString += "7";
				}else if(!backupModify5){
					proFileContentString += " ";
				}
				if(backupModify6){
					proFileContentString += "8";
				}else if(!backupModify6){
					proFileContentString += " ";
				}
				proFileContentString += ">";
				return proFileContentString;
			}
		});
	}

	/**
	 * Builds the table list stored for a scheduled backup. The full list is used when flags 2
	 * through 5 are all set, as for the immediate backup.
	 */
	private String findBackUpBySelectCheckbox() {
		String str = "";
		if (backupModify1) {
			str += backTableName1;
		}
		if (backupModify2) {
			str += backTableName2;
		}
		if (backupModify3) {
			str += backTableName3;
		}
		if (backupModify5) {
			str += backTableName4;
		}
		if (backupModify2 && backupModify3 && backupModify4 && backupModify5) {
			str = allTableName;
		}

		return str;

	}

	public List<BackUpScheduleVO> getBackUpScheduleVO() {
		// Rebuilds the list with one row per set flag, each sharing start time, interval,
		// retention and path; for example flags 2, 3 and 6 give rows with ids 2, 3 and 8.
		bvo.clear();
		if (backupModify1)
			bvo.add(newBackUpScheduleVO("1", tempTime, internal, autoDeleteTime, filePath));
		if (backupModify2)
			bvo.add(newBackUpScheduleVO("2", tempTime, internal, autoDeleteTime, filePath));
		if (backupModify3)
			bvo.add(newBackUpScheduleVO("3", tempTime, internal, autoDeleteTime, filePath));
		if (backupModify4)
			bvo.add(newBackUpScheduleVO("6", tempTime, internal, autoDeleteTime, filePath));
		if (backupModify5)
			bvo.add(newBackUpScheduleVO("7", tempTime, internal, autoDeleteTime, filePath));
		if (backupModify6)
			bvo.add(newBackUpScheduleVO("8", tempTime, internal, autoDeleteTime, filePath));
		return bvo;
	}

	private BackUpScheduleVO newBackUpScheduleVO(String id, String tempTime, Integer internal, Integer autoDeleteTime,
			String filePath) {
		BackUpScheduleVO backUpScheduleVO = new BackUpScheduleVO();
		backUpScheduleVO.setBackUpContentId(id);
		backUpScheduleVO.setStartTime(tempTime);
		backUpScheduleVO.setInternal(internal);
		backUpScheduleVO.setFilePath(filePath);
		backUpScheduleVO.setAutoDeleteTime(autoDeleteTime);
		return backUpScheduleVO;
	}

	public List<RestoreSetVO> getRestoreSetVO() {
		// Appends to chooseRso without clearing it first, so each call adds another row per set
		// flag to the same list.
		if (backupModify1)
			chooseRso.add(newRestoreSetVO("1", filePath));
		if (backupModify2)
			chooseRso.add(newRestoreSetVO("2", filePath));
		if (backupModify3)
			chooseRso.add(newRestoreSetVO("3", filePath));
		if (backupModify4)
			chooseRso.add(newRestoreSetVO("6", filePath));
		if (backupModify5)
			chooseRso.add(newRestoreSetVO("7", filePath));
		if (backupModify6)
			chooseRso.add(newRestoreSetVO("8", filePath));
		return chooseRso;
	}

	private RestoreSetVO newRestoreSetVO(String id, String filePath) {
		RestoreSetVO rsvo = new RestoreSetVO();
		rsvo.setBackUpContentId(id);
		rsvo.setFilePath(filePath);
		return rsvo;
	}

	@Override
	protected void okPressed() {
		// Repeats the immediate backup's path checks against filePath; every failure returns
		// before super.okPressed, leaving the dialog open.
		filePath = backUpFile.getText();
		if (filePath.equals("")) {
			MessageDialog.openInformation(getShell(), "提示信息", "备份地址不能为空，请输入！");
			return;
		} else {
			File addressFile = new File(filePath);
			boolean createdDir = false;
			if (!addressFile.exists()) {
				createdDir = addressFile.mkdir();
			}
			if (!addressFile.isAbsolute() || !addressFile.canExecute()) {
				if (createdDir) {
					addressFile.delete();
				}
				MessageDialog.openInformation(getShell(), "提示信息", "备份文件地址不正确,请您重新填写！");
				return;
			}

			// Schedule values are read only when scheduling is ticked; a non-numeric interval or
			// retention count stops OK with a message.
			if (setBackUp.getSelection()) {
				tempTime = timeComp.getTime();
				try {
					internal = Integer.valueOf(intervalCombo.getText());
					autoDeleteTime = Integer.valueOf(autoDeleteCombo.getText());
				} catch (NumberFormatException e) {
					MessageDialog.openInformation(getShell(), "提示信息", "您输入的数字必须为整数且不能为空。");
					return;
				}

				backTableName = findBackUpBySelectCheckbox();

			}

			// At least one of flags 1 to 5 is required, so a schedule with no content, flag 6
			// alone, is rejected.
			if (!backupModify1 && !backupModify2 && !backupModify3 && !backupModify4 && !backupModify5) {
				MessageDialog.openInformation(getShell(), "提示信息", "备份内容不能为空，请输入！");
				return;
			}
			// Reached only after the path, the schedule numbers and the content selection have
			// passed their checks.
			super.okPressed();
		}
	}

	/**
	 * Returns the list given to setRso, or the empty list created at construction.
	 */
	public List<RestoreSetVO> getRso() {
		return rso;
	}

	public void setRso(List<RestoreSetVO> rso) {
		this.rso = rso;
	}

	public String getVersionCode() {
		return versionCode;
	}

	/**
	 * Set this before an immediate backup, because the value is embedded in the marker string.
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

}
