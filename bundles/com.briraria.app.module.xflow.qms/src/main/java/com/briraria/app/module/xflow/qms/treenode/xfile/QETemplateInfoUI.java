/*
 * Shows and edits one form template's properties: number, revision, name, description and an
 * optional attachment file, with the design sub-panel placed between the top fields and the
 * description. The caller supplies a package through setXPackage and a template through refresh,
 * which fills the fields, passes the template to the design sub-panel and registers the attachment
 * with the shared context-menu singleton. The attachment button reads a chosen doc or xls file
 * into the current attachment's content. save copies field values back into the same template
 * object, isValidInput checks that the number and name are filled and not already taken, and the
 * getters expose the controls so callers can enable or disable them.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.util.FileUtil;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;
import com.swtdesigner.SWTResourceManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * 表格历史版本右面属性子面板
 * 
 */

public class QETemplateInfoUI extends Composite {
	
	private Text name;//名称
	private Text no1;//编号
	private Text serial;//修订号
	private Text description;//描述
	private Text pathname; //路径名称
	
	private Button fjButton;//附件
	
	
	private QETemplateDesignUI templateDesignUI; //右面设计，删除，导入，建立域关系子面板
	private QEXfileTemplateExe templateExe;//表格执行类
	
	//获得内容
	private Button[] buttons = {fjButton};
	
	private XfileTemplate xfileTemplate;
	/**
	 * Package set by setXPackage. refresh uses it for the default revision number, and save
	 * attaches it to the template.
	 */
	private XfileTemplatePackage xPackage; //表格管理下的包
	/**
	 * Attachment being edited. refresh takes it from the template or creates an empty one, the
	 * file button fills its content, and save links it to the template.
	 */
	private QmsAttachment qmsAttachment;
	private String filename;
	private String filepostfix;
	/**
	 * Bytes of the last file read by the attachment button; the array is empty until a file is
	 * read.
	 */
	private byte[] result=new byte[0];
	/**
	 * When true, the context menu gets only the open action, and refresh disables and greys the
	 * path field unless the template has a file name.
	 */
	public boolean Attribute;
	
	
	
	/**
	 * 创建属性布局
	 * @param parent
	 * @param style
	 * @param templateExe
	 * @param Attribute
	 */
	
	public QETemplateInfoUI(Composite parent, int style,QEXfileTemplateExe templateExe,boolean Attribute){
		super(parent, style);
		this.Attribute=Attribute;
		this.templateExe=templateExe;
		setLayoutData(new GridData(GridData.FILL_BOTH));
		// Seven columns; each child composite spans all seven so that it takes a full row.
		setLayout(new GridLayout(7, false));
        
		// Order matters: createUI builds the controls that addListener, addMenu and
		// setTextEditable use, and the design sub-panel it creates reads templateExe and
		// Attribute, which are set just above.
		createUI();
		addListener();
		addMenu();
    	setTextEditable(false);
	}
	
	//关闭是否激活
	public void  setEnable(boolean Attribute){
	   name.setEnabled(false);
	   no1.setEnabled(false);
	   serial.setEnabled(false);
	   description.setEditable(false);
	   fjButton.setEnabled(false);
	   //右面设计，删除，导入，建立域关系子面板
	   templateDesignUI.setEnable();
	}
	
	//添加右键菜单
	private void addMenu(){
		// Installs a new context menu on the path field through the shared singleton, which
		// replaces that singleton's actions. refresh calls this again when the attachment has a
		// file name.
		QETextMenuUtil.getInstance().addMenu(pathname,Attribute);
	}
	
	/**
	 * 添加事件和激活
	 */
	private void addListener(){
		// Any mouse press, release or double click selects the whole path text.
		pathname.addMouseListener(new MouseListener(){
			public void mouseDoubleClick(MouseEvent e) {
				pathname.selectAll();
			}
			public void mouseDown(MouseEvent e) {
				pathname.selectAll();
			}
			public void mouseUp(MouseEvent e) {
				pathname.selectAll();
			}
		});
		
		fjButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent event) {
				FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				dialog.setFilterExtensions(new String[]{"*.doc", "*.xls"});
				// open returns the full path of the chosen file, or null if the dialog was
				// cancelled; getFileName then gives only the name part.
				String selectedDirectoryName = dialog.open();
				if (selectedDirectoryName == null) {
					return;
				}
				String fileName = dialog.getFileName();
				File file  = new File(selectedDirectoryName);
				
				if (file != null) {
					if(!file.exists()){
						return;
					}
					try {
						result=FileUtil.coverFile2ByteArray(file);
						// The content is stored in the current qmsAttachment, so refresh must have
						// run first to set it.
						qmsAttachment.setContent(new SerialBlob(result));
						qmsAttachment.setFileName(fileName);
						
					} catch (IOException e) {
						e.printStackTrace();
						return;
					} catch (SerialException e) {
						e.printStackTrace();
						return;
					} catch (SQLException e) {
						e.printStackTrace();
						return;
					}					
					// Runs only when the file was read and stored above, so the shown name matches
					// the stored content.
					pathname.setText(fileName);
					// The name is split at the first dot: for a.b.xls the base name is a and the
					// suffix is b.xls.
					int pointIndex = fileName.indexOf(".");
					filename = fileName.substring(0, pointIndex);
					filepostfix = fileName.substring(pointIndex+1);
				}
			}
		});
	}
	/**
	 * 设置显示属性
	 * @param editable 未使用，修订号和路径名称始终为非编辑模式
	 */
	private void setTextEditable(boolean editable){
		serial.setEditable(false);//修订号文本为非编辑模式
		// The path field is filled only by the attachment button or refresh and is never typed
		// into.
		pathname.setEditable(false);
	}
	/**
	 * 创建右面属性界面
	 */
	
	private void createUI(){
		// top
		Composite top = NewWidgets.createComposite(this, 7, GridData.FILL_HORIZONTAL, SWT.NONE);
		top.setLayout(new GridLayout(5, false));
		NewWidgets.createLabel(top, 1, "编号:");
		no1 = NewWidgets.createText(2, top);
		NewWidgets.createLabel(top, 1, "修订号:");
		serial = NewWidgets.createText(1, top);
		NewWidgets.createLabel(top, 1, "表格名称:");
		name = NewWidgets.createText(4, top);
		// Created after the top row, so it takes the next row, spanning all seven columns and
		// filling both directions.
		templateDesignUI = new QETemplateDesignUI(this, SWT.NONE, templateExe,Attribute);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 7;
		templateDesignUI.setLayoutData(gridData);
		
		//down本地文件
		Composite down = NewWidgets.createComposite(this, 7, GridData.FILL_HORIZONTAL, SWT.NONE);
		down.setLayout(new GridLayout(3, false));
		NewWidgets.createLabel(down, 3, "描述:");
		description = NewWidgets.createText(down, 3, 20);
		NewWidgets.createLabel(down, 1, "其它文件类型表格:");
		
		pathname = NewWidgets.createText(1, down); // 路径名称
		// Gives the read-only path field the same background as an editable text.
		pathname.setBackground(name.getBackground());
		fjButton = NewWidgets.createButton(down, 1, "选择", SWT.PUSH);
		
	}
		
	/**
	 * Writes the field values into the template from the last refresh and returns that same
	 * object, or returns null if none was loaded.
	 */
	public XfileTemplate save() {
		if( xfileTemplate != null ){
			if(no1.getText().trim() != null)
			xfileTemplate.setNo1(no1.getText().trim());
			if(serial.getText() != null)
				xfileTemplate.setSerial(serial.getText());
			if(name.getText().trim() != null)
			xfileTemplate.setName(name.getText().trim());
			// A non-empty path means there is an attachment: report.doc is split into file name
			// report and type doc, and the attachment is linked to the template id under the
			// object name XfileTemplate.
			if(pathname.getText() != null && !pathname.getText().equals("")){
				String fileName = pathname.getText();
				int pointIndex = fileName.indexOf(".");
				filename = fileName.substring(0, pointIndex);
				filepostfix = fileName.substring(pointIndex+1);
				xfileTemplate.setFileName(filename);
				xfileTemplate.setFileType(filepostfix);
				qmsAttachment.setLinkId(xfileTemplate.getId());
				qmsAttachment.setObjectName("XfileTemplate");
				xfileTemplate.setAttachment(qmsAttachment);
			}else{
				// An empty path clears the file name and type and gives the template a new
				// attachment that carries only the link id.
				xfileTemplate.setFileName(null);
				xfileTemplate.setFileType(null);
				
				//将该表格的附件替换为空附件
				qmsAttachment = new QmsAttachment();
				qmsAttachment.setLinkId(xfileTemplate.getId());
				xfileTemplate.setAttachment(qmsAttachment);
			}
			
			if(description.getText() != null)
			xfileTemplate.setDescription(description.getText());
			
			// The package is overwritten only when one was set; otherwise the template keeps its
			// own.
			if( xPackage != null )
				xfileTemplate.setPackage(xPackage);
			
		}
		return xfileTemplate;
	}
	
	/**
	 * 更新文本信息
	 * @param xt
	 * @throws Exception
	 */
	public void refresh(XfileTemplate xt) throws Exception {
		// Becomes true only when both the attachment and the template have a non-empty file name.
		// It decides whether the menu actions receive the attachment and whether the path field
		// stays enabled when Attribute is true.
		boolean xt_str=false;
		if( xt != null ){
			xfileTemplate = xt;
			// Number, revision and name keep the previous text when null; description and file
			// name are cleared.
			if(xt.getNo1()!=null)
			no1.setText(xt.getNo1());
			if(xt.getSerial()!=null)
			serial.setText(xt.getSerial());
			// A missing revision is filled from the executor, based on the current package.
			if(xt.getSerial()== null)
				serial.setText(templateExe.getVersionNumber(xPackage));
			if(xt.getName()!=null)
			name.setText(xt.getName());
			if(xt.getDescription()!=null)
			description.setText(xt.getDescription());
			else
			description.setText("");
			// The path text is name.type, for example report and doc give report.doc, and is shown
			// only when both parts exist.
			if(xt.getFileName()!=null & xt.getFileType()!=null)
				pathname.setText(xt.getFileName()+"."+xt.getFileType());
			else
				pathname.setText("");
			// The design panel gets the same template object and redraws its preview.
			templateDesignUI.setXfileTemplate(xt);
			templateDesignUI.refresh();
		}
		
		// The attachment is taken from the template that was loaded most recently.
		qmsAttachment =xfileTemplate.getAttachment();
		if(qmsAttachment == null) {
			qmsAttachment = new QmsAttachment();
		}else if(qmsAttachment.getFileName() != null && !qmsAttachment.getFileName().equals("") && xt != null){
			// The menu is rebuilt so that its new actions exist before setQmsAttachment hands them
			// the attachment below.
			addMenu();
			if(xt.getFileName() != null && !xt.getFileName().equals("") )
				xt_str=true;
		}
		// When Attribute is true and no file name is set on both sides, the path field is disabled
		// and painted grey.
		if(Attribute && !xt_str){
			pathname.setEnabled(false);
			pathname.setBackground(SWTResourceManager.getColor(233, 232, 231));
		}
		//模版的右键菜单
		try {
			// The singleton always keeps the attachment, but its actions receive it only when
			// xt_str is true.
			QETextMenuUtil.getInstance().setQmsAttachment(qmsAttachment,Attribute,xt_str);
		} catch (Exception excep) {
			excep.printStackTrace();
			return;
		}
	}
	
	/**
	 * 检证是否符合规则
	 * @param from
	 * @param xfileTemplate
	 * @return
	 */
	
	public boolean isValidInput(int from,XfileTemplate xfileTemplate) {
		
		String message = "";
		String message1 = "";
		if (no1.getText() == null || no1.getText().trim().equals("")) {
			
			message = "编号不能为空，请输入。";
			
		}
		
		if (name.getText() == null || name.getText().trim().equals("")) {
			
			message = "表格名称不能为空，请输入。";
			
		}
		if((name.getText() == null || name.getText().trim().equals("")) && (no1.getText() == null || no1.getText().trim().equals(""))){
			
			message = "编号、表格名称不能为空，请输入。";
			
		}
		if (message != "") {
			MessageDialog.openInformation(this.getShell(), "提示信息", message);
			return false;
		}
		// Both lookups run once the fields are non-empty; the helper reports a duplicate only when
		// from is 11 or 12.
		boolean sameName=QEXFileTemplateUtil.repeatXfileTemplateName(name.getText().trim(),xfileTemplate,from);
		boolean sameNo1=QEXFileTemplateUtil.repeatXfileTemplateNo1(no1.getText().trim(),xfileTemplate,from);
		if(sameNo1){
			message1="编号与已有的重名，请重新输入。";
		}
		if(sameName){
			message1="表格名称与已有的重名，请重新输入。";
		}
		if(sameNo1&&sameName){
			message1="编号、表格名称与已有的重名，请重新输入。";
		}
		if (message1 != "") {
			MessageDialog.openInformation(this.getShell(), "提示信息", message1);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the design panel's four buttons followed by the attachment button, five in all.
	 */
	public List<Button> getButtons() {
		List<Button> buttons = new ArrayList<Button>();
		buttons.addAll(templateDesignUI.getButtons());
		buttons.add(fjButton);
		return buttons;
	}
	
	/**
	 * Returns the same five texts as getText, in the same order, as a list.
	 */
	public List<Text> getTexts() {
		List<Text> texts = new ArrayList<Text>();
		texts.add(no1);
		texts.add(serial);
		texts.add(name);
		texts.add(pathname);
		texts.add(description);
		return texts;
	}
	
	public Text[] getText() {
		return new Text[]{no1,serial,name,pathname,description};
	}
	public XfileTemplate getXfileTemplate() {
		return xfileTemplate;
	}
	public void setXfileTemplate(XfileTemplate xfileTemplate) {
		this.xfileTemplate = xfileTemplate;
	}

	public QmsAttachment getQmsAttachment() {
		return qmsAttachment;
	}

	public void setQmsAttachment(QmsAttachment qmsAttachment) {
		this.qmsAttachment = qmsAttachment;
	}

	public void setXPackage(XfileTemplatePackage pkg) {
		xPackage = pkg;
		
	}
}
