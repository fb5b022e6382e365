/*
 * Dialog that shows one XfileTemplate in two tabs, a basic information tab built by
 * QETemplateInfoUI and a table use tab built by TableUseUI3, both working with one
 * QEXfileTemplateExe. The template must be set before the dialog opens, because configureShell
 * reads its name. Apply and OK first run saveother, which may prompt the user about field
 * relations, and then save through the executor and refresh the x-file view. OK and Cancel also
 * clear the name and number held in QEXFileTemplateUtil.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xflow.qms.base.composite.TableUseUI3;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * 文单模板对话框
 */
public class QELookXFileTemplateDialog extends CommDialog {
			
	// 表格应用UI
	private TableUseUI3 tableUseUI;	
	// 文单模板基本信息UI
	private QETemplateInfoUI templateInfoUI;				
	// 表格信息
	private static TabFolder tabFolder;				
	// 基本信息对应的TabItem
	private static TabItem tabItem;			
	// 表格应用对应的TabItem
	private static TabItem tabItem3;		
	// 所属包
	private XfileTemplatePackage xPackage;		
	// 文单模板对象
	private XfileTemplate xfileTemplate;	
	
	// 文单模板操作类
	private QEXfileTemplateExe templateExe;			
	
	// 属性设置
	private boolean Attribute = true;

	// 用户在关联提示中选择不保存
	private boolean saveDeclined = false;

	/**
	 * @return the attribute
	 */
	public boolean isAttribute() {
		// Attribute is passed to QETemplateInfoUI when that tab is built and, when true, to
		// setEnable after loading; it defaults to true.
		return Attribute;
	}

	/**
	 * @param attribute the attribute to set
	 */
	public void setAttribute(boolean attribute) {
		Attribute = attribute;
	}

	/**
	 * 构造函数
	 */
	public QELookXFileTemplateDialog(Shell parentShell) {		
		super(parentShell);
		// Made here, before createDialogArea, because createTemplateInfoUI and refresh both use
		// it.
		templateExe = new QEXfileTemplateExe(getShell());
		// 设置对话框style
		setStyle(2);
	}

	/**
	 * 创建按钮栏中的按钮
	 * 
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
	}

	/**
	 * 设置对话框显示大小和设置
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// configureShell runs before createDialogArea, so the fallback template created in refresh
		// does not exist yet at this point.
		String tName = xfileTemplate.getName();
		newShell.setText(tName);
		newShell.setSize(550, 750);
	}

	/**
	 * 创建对话框主体内容
	 */
	protected Control createDialogArea(Composite parent) {
		// 父类创建对话框
		Composite shell = (Composite) super.createDialogArea(parent);
		// 设置style
		setStyle(SWT.NONE);
		// 创建UI(TabFolder以及包含的UI)
		createUI(shell);
		// 初始化数据
		try {
			// A loading failure is printed and the dialog still opens.
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			// 初始化apply和ok按钮状态
			refreshOkEnabled();
			if (Attribute == true) {
				setEnable(Attribute);
			}
		}catch(Exception exp){
			exp.printStackTrace();
		}
		return shell;
	}
	
	/**
	 * 设置
	 */
	public void setEnable(boolean Attribute) {
		// 文件域
		templateInfoUI.setEnable(Attribute);
	}	

	/**
	 * 初始化数据
	 */
	public void refresh() throws Exception {
		// With no template set, an empty one is created so that the attachment lookup and both
		// tabs have an object to work on.
		if (xfileTemplate == null) {
			xfileTemplate = new XfileTemplate();
		}
		// 加载对应的数据到UI显示
		// 1 基础信息
		List<QmsAttachment> list = templateExe.getQmsAttachmentsByLinkIdAndObjectName(xfileTemplate);
		// Only the first attachment is shown; a null or empty list leaves the UI's attachment
		// unchanged.
		if(list!=null&&list.size()>0){
			templateInfoUI.setQmsAttachment(list.get(0));
		}		
		templateInfoUI.refresh(xfileTemplate);
		templateInfoUI.setXfileTemplate(xfileTemplate);
		templateInfoUI.setXPackage(xPackage);
		
		tableUseUI.setXfileTemplate(xfileTemplate);
		
		
	}

	/**
	 * 创建UI显示在TabFolder中
	 */
	private void createUI(Composite parent) {
		// 创建TabFolder以及TabItem
		tabFolder = new TabFolder(parent, SWT.NONE);
		GridData gridData1 = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gridData1);

		createTemplateInfoUI(tabFolder);
		createTableUse(tabFolder);
	}

	/**
	 * 创建TemplateInfoUI 并显示在Tab基本信息中
	 * 
	 */
	private void createTemplateInfoUI(TabFolder tabFolder) {
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("基本信息");
		// Built once per dialog instance; a construction failure is printed rather than thrown.
		if (templateInfoUI == null) {
			try {
				templateInfoUI = new QETemplateInfoUI(tabFolder, SWT.NONE,templateExe,Attribute);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tabItem.setControl(templateInfoUI);
	}

	/**
	 * 创建表格属性UI
	 * 
	 */
	private void createTableUse(TabFolder tabFolder) {
		tabItem3 = new TabItem(tabFolder, SWT.NONE);
		tabItem3.setText("表格应用");
		if (tableUseUI == null) {
			// This receives xfileTemplate as it is now, before refresh may create a fallback;
			// refresh later passes the final object in through setXfileTemplate.
			tableUseUI = new TableUseUI3(tabFolder, SWT.NONE, xfileTemplate);
		}
		tabItem3.setControl(tableUseUI);
	}
	
	/**
	 * 应用按钮处理
	 */
	protected void applyPressed() {
		// validInput always returns true.
		if (validInput()) {
			// 保存
			saveother();
			// saveother resets saveDeclined and may set it, so it must run first; a declined
			// prompt skips the save, but the view is still refreshed.
			if (!saveDeclined) {
				save();
			}
			// 刷新表格
			XFileUtil.getInstance().refreshXFileView();
		}
	}

	/**
	 * ok按钮处理
	 */
	@Override
	protected void okPressed() {
		if (validInput()) {
			// 保存
			saveother();
			// A save runs only if the user did not decline and the apply button exists and is
			// enabled; a failed save returns and keeps the dialog open. Otherwise OK closes
			// without saving.
			if(!saveDeclined && btnApply != null && btnApply.getEnabled() && !save()){
				return;
			}
			// 返回ok值
			this.setReturnCode(OK);
			//clear prop
			QEXFileTemplateUtil.getInstance().setTName("");
			QEXFileTemplateUtil.getInstance().setTNo1("");			
			// 关闭对话框
			this.close();
			// Runs after close; when a save ran, save has already refreshed the view once.
			XFileUtil.getInstance().refreshXFileView();	
		}
	}

	/**
	 * Cancel按钮处理
	 */
	@Override
	protected void cancelPressed() {
		//clear prop
		QEXFileTemplateUtil.getInstance().setTName("");
		QEXFileTemplateUtil.getInstance().setTNo1("");	
		// 返回
		super.cancelPressed();
		// 刷新
		XFileUtil.getInstance().refreshXFileView();
	}
	
	/**
	 * 保存文件模板
	 */
	private boolean save() {
		try {
			templateExe.save(xfileTemplate);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// Only RuntimeException is caught; returning false tells okPressed to keep the dialog
			// open.
			MessageDialog.openError(getShell(), "错误信息", "保存表格失败！");
			return false;
		}
		XFileUtil.getInstance().refreshXFileView();
		return true;
	}
	
	private void saveother() {
		// Reset on every call so that a refusal from an earlier press does not block this one.
		saveDeclined = false;
		// 如果存在其他的域与当前文单关联，那么保存当前文单就把与当前文单的关联去掉
		if (templateExe.isRelationDeleted()) {
			
			// The prompt appears only when isRelationDeleted() is true; otherwise saveDeclined
			// stays false and saving goes ahead.
			boolean yn = MessageDialog
					.openConfirm(
							Display.getCurrent().getActiveShell(),
							"提示信息",
							"您修改的域与其他域有关联，在保存表格修改的同时将删除与其他域的关联。\n您是否保存表格的修改内容？");
			if (yn) {
				// 删除关联
				templateExe.deleteRelation();
			} else {
				// Declining keeps the relations, and the caller skips the save.
				saveDeclined = true;
				return;
			}
			
		}
	}

	/**
	 * 获取文单模板所属包
	 */
	public XfileTemplatePackage getXfileTemplatePackage() {
		
		return xPackage;
	}
	/**
	 * 设置文单模板所属包
	 */
	public void setXfileTemplatePackage(XfileTemplatePackage xpackage) {
		xPackage = xpackage;
	}
	
	/**
	 * 反复调整该文单模版属性后，确定apply和ok按钮是否可用
	 */
	private void refreshOkEnabled() {
		// Both lists come from templateInfoUI, so it must already be built by createUI.
		changApplyForText(getTexts());
		changApplyForButton(getButtons());
	}
	/**
	 * 返回文单模版属性Button控件数组
	 */
	private Button[] getButtons() {
		List<Button> bList=new ArrayList<Button>();
		bList.addAll(templateInfoUI.getButtons());
		Object[] tArray=bList.toArray();
		Button[] buttons=new Button[tArray.length];
		for(int i=0;i<tArray.length;i++){
			Button o=(Button)tArray[i];
			buttons[i]=o;
		}
		return buttons;
	}
	/**
	 * 返回文单模版属性Text控件数组
	 */
	private Text[] getTexts() {
		List<Text> tList=new ArrayList<Text>();
		tList.addAll(templateInfoUI.getTexts());
		Object[] tArray=tList.toArray();
		Text[] texts=new Text[tArray.length];
		for(int i=0;i<tArray.length;i++){
			Text o=(Text)tArray[i];
			texts[i]=o;
		}
		return texts;
	
	}
	
	/**
	 * 判断是否可用
	 */
	private boolean validInput() {
		return true;
	}

	/**
	 * 获取文单模板
	 */
	public XfileTemplate getXfileTemplate() {
		return xfileTemplate;
	}

	/**
	 * 设置文单模板
	 */
	public void setXfileTemplate(XfileTemplate xfileTemplate) {
		this.xfileTemplate = xfileTemplate;
	}
}
