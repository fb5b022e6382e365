/*
 * Dialog for choosing a backup file and restoring it. The browse button opens a chooser limited to
 * *.qe files and reads the first 12 bytes of the chosen file as a header. The file is rejected if
 * it is too short, malformed or of another version; otherwise the header ticks the disabled
 * checkboxes that show which kinds of content it holds. A modify listener on the path field
 * enables the restore button only while a path is shown, and that button hands the path field and
 * the shell to RestoreExecutor.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.product.user.exe.RestoreExecutor;
import com.briraria.app.xflow.qms.model.vo.RestoreSetVO;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 恢复备份文件的Dialog。
 */
public class RestoreDialog extends CommDialog {

    /**
     * Not editable by typing, so the path changes only through the browse button or through the
     * resets to an empty string.
     */
    private Text restoreFile;

    protected static final int RESTORE_ID = 140;

    protected Button backUpButton = null;

    private Button viewButton;

    private Button restoreButton;
    
    // 数据交换日志
    private Button dataExchangeLogButton;
    
    //协同工作信息
    private Button collaborationInfoButton;
    
    //人力资源信息
    private Button resourceInfoButton;
    
    //质量管理体系信息
    private Button qualitySystemInfoButton;
    
    //修改意见
    private Button modifyOpinionButton;

    /**
     * Set only by the three-argument constructor; getRestoreSetVO writes into it, so with the
     * one-argument constructor it stays null.
     */
    private RestoreSetVO restoreSetVO;

    private String user_id;

    /**
     * Assigned only in okPressed, from the path field.
     */
    private String restorePath;
    
    // 备份文件的头部内容
    private String restoreContentString;
    
    /**
     * Compared with characters 1 to 4 of the file header; while it is null the version check is
     * skipped, so setVersionCode must run before a file is browsed.
     */
    private String versionCode;

    /**
     * @param parentShell
     * @wbp.parser.constructor
     */
    public RestoreDialog(final Shell parentShell) {
        super(parentShell);
        setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE);
    }

    /**
     * @param parentShell
     */
    public RestoreDialog(final Shell parentShell, final RestoreSetVO restoreSetVO,
            final String user_id) {
        super(parentShell);
        setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE);
        this.restoreSetVO = restoreSetVO;
        this.user_id = user_id;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.briraria.common.ui.dialog.CommDialog#createDialogArea(org.eclipse.swt.widgets.Composite
     * )
     */
    @Override
    protected Control createDialogArea(final Composite parent) {
        // 1、Composite
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        composite.setLayout(new GridLayout());
        
        final Composite upComp = new Composite(composite, SWT.NONE);
        upComp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        final GridLayout upGridLayout = new GridLayout();
        upGridLayout.marginHeight = 0;
        upGridLayout.numColumns = 3;
        upComp.setLayout(upGridLayout);

        final Label fileLabel = new Label(upComp, SWT.NONE);
        fileLabel.setText("文件：");

        restoreFile = new Text(upComp, SWT.BORDER);
        restoreFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        restoreFile.setEditable(false);
        // Gives the field an empty context menu in place of the platform one.
        restoreFile.setMenu(new MenuManager().createContextMenu(restoreFile));

        viewButton = new Button(upComp, SWT.NONE);
        viewButton.setLayoutData(new GridData(70, SWT.DEFAULT));
        viewButton.setText("浏览");

        final Composite middleComp = new Composite(composite, SWT.NONE);
        middleComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        final GridLayout middleGridLayout = new GridLayout();
        middleGridLayout.numColumns = 2;
        middleComp.setLayout(middleGridLayout);

        final Label restoreContentLabel = new Label(middleComp, SWT.NONE);
        // The middle area has two columns, so each checkbox that spans two columns takes a full
        // row.
        restoreContentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
        restoreContentLabel.setText("恢复内容：");

        dataExchangeLogButton = new Button(middleComp, SWT.CHECK);
        dataExchangeLogButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        dataExchangeLogButton.setText("数据交换日志");
        // The content checkboxes start disabled and nothing here enables them; they only show what
        // the chosen file contains, as set by judgeButton.
        dataExchangeLogButton.setEnabled(false);
        
        collaborationInfoButton = new Button(middleComp, SWT.CHECK);
        collaborationInfoButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
        collaborationInfoButton.setText("协同工作信息");
        collaborationInfoButton.setEnabled(false);

        // Spans one column only, so the next checkbox, which needs two, wraps to the following row
        // and leaves this row's second cell empty.
        resourceInfoButton = new Button(middleComp, SWT.CHECK);
        resourceInfoButton.setText("人力资源信息");
        resourceInfoButton.setEnabled(false);
        
        qualitySystemInfoButton = new Button(middleComp, SWT.CHECK);
        qualitySystemInfoButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        qualitySystemInfoButton.setText("质量管理体系信息");
        qualitySystemInfoButton.setEnabled(false);
        
        // Fills the first column so the modify-opinion checkbox sits indented in the second.
        final Label spacerLabel = new Label(middleComp, SWT.NONE);
        spacerLabel.setText("     ");
        
        modifyOpinionButton = new Button(middleComp, SWT.CHECK);
        modifyOpinionButton.setLayoutData(new GridData());
        modifyOpinionButton.setText("修改意见");
        modifyOpinionButton.setEnabled(false);

        // Empty composite that takes the remaining vertical space and pushes the upper sections to
        // the top.
        final Composite downComp = new Composite(composite, SWT.NONE);
        downComp.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true));
        final GridLayout downGridLayout = new GridLayout();
        downGridLayout.marginRight = 50;
        downGridLayout.marginHeight = 0;
        downComp.setLayout(downGridLayout);


        // 设置默认值
        initData();

        // 绑定事件
        addListener();

        return composite;
    }

    /**
     * 绑定浏览按钮和文件输入框的事件。
     */
    public void addListener() {
        viewButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                String filePath;
                final FileDialog fileDialog = new FileDialog(getShell(), SWT.NONE);

                fileDialog.setText("打开");
                fileDialog.setFilterExtensions(new String[] {"*.qe",});
                
                // Cancelling the file dialog returns null and leaves the current path and
                // checkboxes unchanged.
                if ((filePath = fileDialog.open()) != null) {
                    // Setting the path fires the modify listener, which enables restore before the
                    // file is validated. Each rejection below resets the text to empty, which
                    // fires the listener again to disable the button and clear every checkbox.
                    RestoreDialog.this.restoreFile.setText(filePath);
                    File selectFile = new File(filePath);
                    try {
						// The header is 12 bytes and the file must be longer than that; smaller
						// files are rejected before they are read.
						if (selectFile.length() <= 12) {
							MessageDialog.openInformation(getShell(),
									"提示信息", "恢复失败！文件可能损坏或者格式不正确，请检查文件。");
							restoreFile.setText("");
							return;
						}
						// 获取字节数组
						final byte[] input = FileUtil
								.coverFile2ByteArray(selectFile);
						final byte[] newByteArray = new byte[12];
						for (int i = 0; i < newByteArray.length; i++) {
							newByteArray[i] = input[i];
						}
						// Decoded with the platform default charset; the index arithmetic assumes
						// one character per header byte. Example: header <V00113700x> gives the
						// version V001 from characters 1 to 4 and the flags 13700 from characters
						// 5 to 9.
						restoreContentString = new String(newByteArray);
						String codeString = restoreContentString.substring(1, 5);
						//版本一致才能恢复
						if(versionCode != null && !versionCode.equalsIgnoreCase(codeString)){
							MessageDialog.openInformation(getShell(), "提示信息",
									"您要恢复的文件和现有文件版本不一致，无法恢复！请重新选择文件！");
							restoreFile.setText("");
							return;
						}
						
						judgeButton(restoreContentString);
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openInformation(getShell(),
								"提示信息", "恢复失败！文件可能损坏或者格式不正确，请检查文件。");
						restoreFile.setText("");
					}
                }
                
            }
        });
        restoreFile.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				Text t = (Text) e.widget;
				// An empty path disables restore and clears every checkbox so no stale content
				// flags remain; any other text enables restore.
				if("".equals(t.getText())){
					restoreButton.setEnabled(false);
					dataExchangeLogButton.setSelection(false);
					collaborationInfoButton.setSelection(false);
					resourceInfoButton.setSelection(false);
					qualitySystemInfoButton.setSelection(false);
					modifyOpinionButton.setSelection(false);
				}else{
					restoreButton.setEnabled(true);	
				}
			}
		});
    }
    
    /**
     * @param restoreContentString
     */
    private void judgeButton(String restoreContentString) {
    	//判断备份文件内容是否符合备份规则
    	if(restoreContentString.startsWith("<") && restoreContentString.endsWith(">") ){
    		//如果符合寻找含有自己想要的值做相应操作
    		restoreContentString = restoreContentString.substring(5,10);
    		// Each digit found anywhere in characters 5 to 9 ticks one checkbox: 1 data exchange
    		// log, 2 collaboration, 3 human resources, 6 quality system, 7 modify opinion; other
    		// characters are ignored. For 13700 the first, third and fifth boxes are ticked and
    		// the rest cleared, and each ticked box is also set disabled.
    		if (restoreContentString != null && restoreContentString.contains("1")
    				) {
    				dataExchangeLogButton.setSelection(true);
    				dataExchangeLogButton.setEnabled(false);
    		} else
    			dataExchangeLogButton.setSelection(false);
    		if (restoreContentString != null && restoreContentString.contains("2")
    				) {
    				collaborationInfoButton.setSelection(true);
    				collaborationInfoButton.setEnabled(false);
    		} else
    			collaborationInfoButton.setSelection(false);
    		if (restoreContentString != null && restoreContentString.contains("3")
    				) {
    				resourceInfoButton.setSelection(true);
    				resourceInfoButton.setEnabled(false);
    		} else
    			resourceInfoButton.setSelection(false);
    		if (restoreContentString != null && restoreContentString.contains("6")
    				) {
    				qualitySystemInfoButton.setSelection(true);
    				qualitySystemInfoButton.setEnabled(false);
    		} else
    			qualitySystemInfoButton.setSelection(false);
    		if (restoreContentString != null && restoreContentString.contains("7")
    				) {
    				modifyOpinionButton.setSelection(true);
    				modifyOpinionButton.setEnabled(false);
    		} else
    			modifyOpinionButton.setSelection(false);
    	}else{
    		// A header that does not start with < and end with > is rejected the same way as a
    		// short or unreadable file, and clearing the path resets the checkboxes.
    		MessageDialog.openInformation(getShell(),"提示信息", "恢复失败！文件可能损坏或者格式不正确，请检查文件。");
    		restoreFile.setText("");
    	}
    }

    public void initData() {

    }

    /**
     * @return the restoreSetVO
     */
    public RestoreSetVO getRestoreSetVO() {
        // Fills the object given to the three-argument constructor and returns that same instance;
        // the file path stays null unless okPressed has run.
        restoreSetVO.setUserid(user_id);
        restoreSetVO.setBackUpContentId("1");
        restoreSetVO.setFilePath(restorePath);
        return restoreSetVO;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("恢复");

        // Fixed size, since the shell style has no SWT.RESIZE flag.
        newShell.setSize(350, 310);

    }

    /**
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        // Created disabled; the path field's modify listener enables it once a file is chosen. Its
        // custom id makes JFace's buttonPressed ignore it, so pressing it runs only the listener
        // below and does not close the dialog through okPressed.
        restoreButton = createButton(parent, RESTORE_ID, "恢复", false);
        restoreButton.setEnabled(false);
        createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);

        restoreButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {

                Map<String, Object> maps = new HashMap<String, Object>();
                Shell shell = RestoreDialog.this.getShell();
                // The executor receives the path Text widget itself, not its string, plus the
                // shell, under the keys restoreFile and shell.
                maps.put("restoreFile", RestoreDialog.this.restoreFile);
                maps.put("shell",shell);
                RestoreExecutor restoreExe= new RestoreExecutor(shell);
                try {
                	// Any failure from the executor is printed and reported to the user. The
                	// dialog stays open.
                	restoreExe.execute(maps);
				} catch (Exception ee) {
					ee.printStackTrace();
					MessageDialog.openError(shell, "提示信息", "恢复失败！");
				}
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {
        // Copies the path before the base class closes the dialog and disposes its widgets;
        // getRestoreSetVO reads this copy.
        this.restorePath = restoreFile.getText();
        super.okPressed();
    }
    
    public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
