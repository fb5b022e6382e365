/*
 * Shows an employee's basic, personal, emergency-contact, remark and digital-certificate data in
 * an SWT form, and copies the values between the form and an Employee object. The constructor
 * builds the widgets, attaches listeners, applies read-only mode and loads the employee if one is
 * given. It then passes the input widgets to the parent CommDialog. getEmployee writes the widget
 * values back into the same Employee, and validate checks the required fields first. Binding and
 * unbinding a certificate changes the employee's certificate fields through
 * EmployeeCentificateBinding, and the boundleState flag tracks which mode the bind button is in.
 * The positions set holds every position to be saved, while the position text shows only current
 * ones.
 */
package com.briraria.app.module.xflow.syn.employee;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.Activator;
import com.briraria.app.module.xflow.syn.instance.dialog.DateStringUtil;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The employee field is both the source for initialize and the target for getDatas, so the form
 * always edits one shared Employee instance that callers get back from getEmployee.
 */
public class CompositeEmployeeBasicInfo extends Composite{
	private Employee employee;
	private CommDialog dialog;
	/**
	 * These labels are kept as fields because validate builds its messages from their text and
	 * SetColorListener is attached to each label together with its input.
	 */
	private Label sysNOLabel,nameLabel,mountGuardDateLabel,birthdayLabel,identityCardLabel,identityCardAddressLabel,statusLabel;
	private Label sexLabel,certificateNumLabel,certificateStateLabel,certificateBiginLabel,certificateEndLabel;
	protected Text sysNOText,nameText,positionText,titlesfortechText,mountGuardDateText,lengthOfServiceText,emailByCompanyText;
	protected Text homeplaceText,nationText,birthdayText,degreeText,schoolNameText,finishSchoolDateText,specialtyText,addressFileText;
	protected Text identityCardText,identityCardAddressText,streetText,postcodeText,bankNameText,mobileNumberText;
	protected Text emailText,homeTelText,bankCodeText,urgentContactNameText,urgentContactRelationText,urgentContactMobileNumberText,urgentContactEmailText;
	protected Text remarkText,certificateNumText,certificateStateText,certificateBiginDateText,certificateEndDateText;
	protected Combo statusCombo,sexCombo,organizationCombo,isMarriageCombo,eduLevelCombo,typeAccountCombo;
	protected Button buttonCalendarMountGuardDate,buttonCalendarBirthday,buttonCalendarFinishSchoolDate,boundleCertificate,handleCertificate;
	private Button positionButton;
	/**
	 * True while the certificate is shown as bound; the bind button's listener reads it to decide
	 * between binding and unbinding, and it also chooses the button caption.
	 */
	private boolean boundleState = false;
	/**
	 * Both managers are looked up once, when the class loads, by the bean names
	 * "organizationManager" and "userManagerQe", and every instance of this form shares them.
	 */
	private static OrganizationManager organizationManager=(OrganizationManager) ObjectFactory.getObject("organizationManager");
	private static UserManager userManager=(UserManager)ObjectFactory.getObject("userManagerQe");
	/**
	 * 绑定数字证书状态，1：绑定成功；2：未插入数字证书；3：证书颁发机构与组织节点记录不一致；
	 * 4：证书用户信息与员工记录不一致；5：提交的证书为管理员证书；7：证书已过期；8：证书有错误或已损坏.
	 */
	private int bindingState = 0;
	/**
	 * Replaced with a new instance on each startbinding call; after a successful bind it supplies
	 * the certificate and the serial ID.
	 */
	private EmployeeCentificateBinding employeeCentificateBinding;
	/**
	 * Full set of positions that getDatas writes to the employee. initialize replaces it with the
	 * employee's own set, and the position dialog rebuilds it.
	 */
	private Set<QmsElement>  positions = new HashSet<QmsElement> ();
	/**
	 * Returns the field itself, so changes a caller makes to the returned set change what getDatas
	 * later saves.
	 */
	public Set<QmsElement> getPostions(){
		return positions;
	}
	public void addPostions(QmsElement qmsElement){
		positions.add(qmsElement);
	}
	/**
	 * Replaces the reference. Later position selections and getDatas then work on the set passed
	 * in.
	 */
	public void setPostions(Set<QmsElement> positions){
		this.positions = positions;
	}
	/**
	 * @param parent 	父组件
	 * @param style		组件样式
	 * @param employee	显示人员的数据
	 * @param dialog	父对话框
	 * @param position	选中树节点的职位信息
	 */
	public CompositeEmployeeBasicInfo(Composite parent, int style, Employee employee, CommDialog dialog,QmsElement position) {
		// Order matters here. createComp must run before addListener, setEnabled and changeButton
		// because they all use the widget fields. initialize runs after setEnabled so it can
		// disable handleCertificate again based on certificate data.
		super(parent, style);
		this.employee = employee;
		this.dialog = dialog;
		this.setLayout(new FillLayout());
		createComp();
		addListener();
		setEnabled(employee);
		// With a null employee the fields stay empty, and getDatas later creates a fresh Employee.
		if(employee!=null)
			initialize();
		changeButton();
	}
	public CompositeEmployeeBasicInfo(Composite parent, int style, Employee employee, CommDialog dialog) {
		// Delegates with a null position.
		this(parent,style,employee,dialog,null);
	}
	
	@SuppressWarnings("unused")
	private static QmsElement getRoot(QmsElement qmsElement){
		QmsElement root = null;
		if(qmsElement == null)
			return null;
		
		while(true){
			if(qmsElement.getType().equals("3") || qmsElement.getType().equals("1"))
				break;
			QmsElement parent = qmsElement.getParent();
			if(parent == null){
				break;
			}
			qmsElement = organizationManager.get(QmsElement.class,parent.getId());
		}
		root = qmsElement;
		return root;
	}
	
	private void addListener(){
		// When the dialog's getFrom() returns 13, no listeners are attached at all; setEnabled
		// also makes every field read-only in that case.
		if(dialog.getFrom()==13)
			return;
		nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Mirrors the trimmed name into the window title on each edit.
				Text tName = (Text)e.widget;
				tName.getShell().setText(tName.getText().trim());
			}
		});
		
		positionButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Inside this listener, dialog names the position dialog and not the CommDialog
				// field.
				SelectPositionDialog dialog = new SelectPositionDialog(getShell());
				if(dialog.open() == Window.OK){
					List<QmsElement> tempPostions = dialog.getSelectedSynElements();
					// Positions whose ID does not end with the organization's current version code
					// are kept, and current-version ones are replaced by the new selection.
					// Example: version "V2", positions {a_V1, b_V2}, selection {c_V2} gives {a_V1,
					// c_V2}.
					positions =cleanCurrentVersionPosition(positions);
	                positions.addAll(tempPostions);
	                // The text field shows only the newly selected positions, not the
	                // older-version ones kept in positions.
	                Set<QmsElement> currentVersionPosition = new HashSet<QmsElement>();
				    currentVersionPosition.addAll(tempPostions);
	                String positonValue = showPositionInfo(currentVersionPosition);
	                positionText.setText(positonValue);
				}
			}
		});
		boundleCertificate.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				if(!boundleState){
					// startbinding first copies the form into employee and sets bindingState, so
					// the certificate fields below are read from the employee as it stands after
					// the bind attempt.
					startbinding();	
					try {
						// Any exception while reading certificate info is only printed, and the
						// code still goes on to check bindingState.
						EmployeeCertificateInfo employeeCertificateInfo = EmployeeCentificateBinding.initEmployeeInfo(employee);
						if(employeeCertificateInfo!=null){
							if(employeeCertificateInfo.getSerialID()!=null && !"".equals(employeeCertificateInfo.getSerialID())){
								certificateNumText.setText(employeeCertificateInfo.getSerialID());
							}
							if("1".equals(employeeCertificateInfo.getCertificateState().trim())){
								certificateStateText.setText("正常");
							}
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							if(employeeCertificateInfo.getBeginDate()!=null){
								certificateBiginDateText.setText(sdf.format(employeeCertificateInfo.getBeginDate()));
							}
							if(employeeCertificateInfo.getEndDate()!=null){
								certificateEndDateText.setText(sdf.format(employeeCertificateInfo.getEndDate()));
							}
						}
					}catch (Exception e1) {
						e1.printStackTrace();
					}
					// Only state 1 switches the button to unbind and enables the report-loss
					// button. Every other result keeps the bind mode, after startbinding has shown
					// its message.
					if(bindingState==1){
						boundleState=true;
						certificateStateText.setText("正常");
						boundleCertificate.setText("解除数字证书绑定");
						handleCertificate.setEnabled(true);
					}
				}else{
					// Unbinding clears the four certificate fields and sets state 2 with no data
					// and no serial. This changes only the in-memory employee until the dialog
					// saves it.
					boundleState=false;
					certificateNumText.setText("");
					certificateStateText.setText("");
					certificateBiginDateText.setText("");
					certificateEndDateText.setText("");
					Integer certificateState = 2;
					employee.setCertificateState(certificateState);
					employee.setCertificateData(null);
					employee.setSerialId(null);
					boundleCertificate.setText("  绑定数字证书  ");
					handleCertificate.setEnabled(false);
				}
				// Runs after either branch and marks the CommDialog's confirm button as selected.
				dialog.getBtnConfirm().setSelection(true);
			}
		});
		handleCertificate.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				try {
					if(employee!=null)
					{
						// Only a certificate in state 1 can be reported lost. It moves to state 2,
						// the caption returns to bind, and this button disables itself.
						Integer certificateState = employee.getCertificateState();
						if (certificateState.equals(1)) {
							Integer wantcertificateState = 2;
							employee.setCertificateState(wantcertificateState);
							certificateStateText.setText("挂失");
							boundleCertificate.setText("  绑定数字证书  ");
							boundleState=false;
							handleCertificate.setEnabled(false);
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		// These eight label and input pairs are exactly the fields that validate requires. Each
		// listener is built only for its side effects and is not stored.
		new SetColorListener(sysNOLabel, sysNOText);
		new SetColorListener(nameLabel, nameText);
		new SetColorListener(mountGuardDateLabel, mountGuardDateText);
		new SetColorListener(birthdayLabel, birthdayText);
		new SetColorListener(identityCardLabel, identityCardText);
		new SetColorListener(identityCardAddressLabel, identityCardAddressText);
		new SetColorListener(statusLabel,statusCombo);
		new SetColorListener(sexLabel,sexCombo);
		
		// The birthday calendar listener gets the join date and graduation date fields with their
		// captions. Each of those two listeners gets the birthday field and its caption in return.
		new ButtonCalendarBirthdayEarlyListener(buttonCalendarBirthday, birthdayText, "出生日期",
				new Text[]{mountGuardDateText,finishSchoolDateText},
				new String[]{"入职时间","毕业时间"});
		new ButtonCalendarLateListener(buttonCalendarMountGuardDate, mountGuardDateText, "入职时间", birthdayText, "出生日期");
		new ButtonCalendarLateListener(buttonCalendarFinishSchoolDate, finishSchoolDateText, "毕业时间", birthdayText, "出生日期");
	}
	
	private String getLabelString(Label label){
		// Drops the last character, the trailing colon. For example "   状态:" becomes "   状态",
		// leading spaces kept. The label text must be at least one character long.
		String s = label.getText();
		s = s.substring(0, s.length()-1);
		return s;
	}
	
	//注意：当增加必填项时，此处必须要增加（getLabelString(Label label)方法会自动去除最后一个字符“:”号）
	public boolean validate() {
		// Checks the fields in a fixed order: number, status, name, sex, join date, birthday, ID
		// card, ID card address. It stops at the first one whose trimmed text is empty and shows
		// one message made of the label name followed by the fixed suffix.
		String info = "不能为空，请输入。";
		if(sysNOText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(sysNOLabel)+info);
			return false;
		}else if(statusCombo.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(statusLabel)+info);
			return false;
		}else if(nameText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(nameLabel)+info);
			return false;
		}else if(sexCombo.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(sexLabel)+info);
			return false;
		}else if(mountGuardDateText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(mountGuardDateLabel)+info);
			return false;
		}else if(birthdayText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(birthdayLabel)+info);
			return false;
		}else if(identityCardText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(identityCardLabel)+info);
			return false;
		}else if(identityCardAddressText.getText().trim().equals("")){
			MessageDialog.openInformation(getShell(),"提示信息",getLabelString(identityCardAddressLabel)+info);
			return false;
		}
		return true;
	}
	
	
	public Employee getEmployee() {
		// Copies the widgets into employee first, so every call returns the same instance with
		// current form values; with no employee, a new one is created.
		getDatas();
		return employee;
	}//获取基本数据信息
	
	private void changeButton(){
		// The position text and each text field in the certificate group are left out of this
		// list, as are the position and calendar buttons; it covers the remaining inputs and the
		// two certificate buttons. changButtons receives these arrays.
		Text[] texts = {// text
				sysNOText,nameText,positionText,titlesfortechText,mountGuardDateText,lengthOfServiceText,emailByCompanyText,
				homeplaceText,nationText,birthdayText,degreeText,schoolNameText,finishSchoolDateText,specialtyText,
				addressFileText,identityCardText,identityCardAddressText,streetText,postcodeText,bankNameText,mobileNumberText,emailText,homeTelText,
				bankCodeText,urgentContactNameText,urgentContactRelationText,urgentContactMobileNumberText,urgentContactEmailText,
				remarkText};
		Combo[] combos = {// combo
				statusCombo,sexCombo,organizationCombo,isMarriageCombo,eduLevelCombo,typeAccountCombo};
		Button[] buttons = {//button
				boundleCertificate,handleCertificate};
		dialog.changButtons(texts, combos, buttons);
	}
	
	private void createComp(){
		// A one-column grid stacks the five groups vertically, in the order they are created.
		Composite c = new Composite(this, SWT.NONE);
		c.setLayout(new GridLayout());
		
		Group baseGroup = NewWidgets.createGroup(c, 1, "基本信息", GridData.FILL_HORIZONTAL);
		Group personnelGroup = NewWidgets.createGroup(c, 1, "个人信息", GridData.FILL_HORIZONTAL);
		Group linkManGroup = NewWidgets.createGroup(c, 1, "紧急联系人", GridData.FILL_HORIZONTAL);
		Group remarkGroup = NewWidgets.createGroup(c, 1, "备注", GridData.FILL_HORIZONTAL);
		Group certificateGroup = NewWidgets.createGroup(c, 1, "数字证书", GridData.FILL_HORIZONTAL);
		
		createBaseGroup(baseGroup);
		createPersonnelGroup(personnelGroup);
		createLinkManGroup(linkManGroup);
		createRemarkGroup(remarkGroup);
		createCertificateGroup(certificateGroup);
	}
	
	private void createCertificateGroup(Group certificateGroup){
		// Six columns hold two rows, each with two label and read-only text pairs followed by a
		// spacer label and a button.
		GridLayout gd = new GridLayout(6,false);
		certificateGroup.setLayout(gd);
		
		certificateNumLabel = NewWidgets.createLabel(certificateGroup, 1, getSpaces(5)+"数字证书序列号:  ");
		certificateNumText = NewWidgets.createText(1, 125, certificateGroup);
		// Certificate fields are read-only and are filled only by initialize and the bind
		// listener.
		certificateNumText.setEditable(false);
		
		certificateStateLabel = NewWidgets.createLabel(certificateGroup, 1, getSpaces(5)+"数字证书状态:  ");
		certificateStateText = NewWidgets.createText(1, 125, certificateGroup);
		certificateStateText.setEditable(false);
		
		NewWidgets.createLabel(certificateGroup, 1, getSpaces(7));
		boundleCertificate = NewWidgets.createButton(certificateGroup, 1, "  绑定数字证书  ", SWT.PUSH);
		
		certificateBiginLabel = NewWidgets.createLabel(certificateGroup, 1, getSpaces(5)+"有效起始日期:  ");
		certificateBiginDateText = NewWidgets.createText(1, 125, certificateGroup);
		certificateBiginDateText.setEditable(false);
		
		certificateEndLabel = NewWidgets.createLabel(certificateGroup, 1, getSpaces(5)+"有效终止日期:  ");
		certificateEndDateText = NewWidgets.createText(1, 125, certificateGroup);
		certificateEndDateText.setEditable(false);
		
		NewWidgets.createLabel(certificateGroup, 1, getSpaces(7));
		handleCertificate = NewWidgets.createButton(certificateGroup, 1, "  挂失数字证书  ", SWT.PUSH);
		
		
	}
	
	private void createRemarkGroup(Group remarkGroup){
		remarkGroup.setLayout(new GridLayout());
		remarkText = NewWidgets.createText(remarkGroup, 1, 40);
	}
	

	private void createBaseGroup(Composite parent) {
		// Two columns: the form fields on the left and the photo on the right, aligned to the end.
		parent.setLayout(new GridLayout(2, false));
		Composite leftC = NewWidgets.createComposite(parent, 1, GridData.FILL_HORIZONTAL,
				SWT.NONE);
		Composite rightC = NewWidgets.createComposite(parent, 1, GridData.HORIZONTAL_ALIGN_END,
				SWT.NONE);
		// first row
		leftC.setLayout(new GridLayout(8, false));

		sysNOLabel = NewWidgets.createLabel(leftC, 1, "编号:");
		sysNOText = NewWidgets.createText(2, leftC);

		statusLabel = NewWidgets.createLabel(leftC, 1, getSpaces(3)+"状态:");
		statusCombo = NewWidgets.createCombo(leftC,2);
		statusCombo.setItems(new String[] { "", "试用", "正式", "实习","外派","外聘","临时","离职" });
		statusCombo.setVisibleItemCount(10);
		
		nameLabel = NewWidgets.createLabel(leftC, 1, getSpaces(3)+"姓名:");
		nameText = NewWidgets.createText(1, leftC);

		sexLabel = NewWidgets.createLabel(leftC, 1, "性别:");
		sexCombo = NewWidgets.createCombo(leftC,2);
		sexCombo.setItems(new String[] { "", "男", "女" });

		NewWidgets.createLabel(leftC, 1, getSpaces(3)+"技术职称:");
		titlesfortechText = NewWidgets.createText(2, leftC);

		NewWidgets.createLabel(leftC,1,getSpaces(3)+"工龄:");
		lengthOfServiceText = NewWidgets.createText(1, leftC);

		NewWidgets.createLabel(leftC,1,"职务:");
		positionText = NewWidgets.createText(1, leftC);
		// GridData(60, 13) gives width and height hints, and FILL with grab lets the field widen.
		// The field is read-only because only the position dialog sets it.
		GridData data = new GridData(60,13);
		data.horizontalAlignment = SWT.FILL;
		data.grabExcessHorizontalSpace = true;
		positionText.setLayoutData(data);
		positionText.setEditable(false);

		// Style 8 equals SWT.PUSH.
		positionButton = NewWidgets.createButton(leftC,1,"...",8);
		positionButton.setLayoutData(NewWidgets.layoutData(1));
		positionButton.setEnabled(true);
		
		mountGuardDateLabel = NewWidgets.createLabel(leftC, 1,getSpaces(3)+"入职时间:");
		mountGuardDateText = NewWidgets.createText(1, leftC);
		GridData data1 = new GridData(50,13);
		data1.horizontalAlignment = SWT.FILL;
		data1.grabExcessHorizontalSpace = true;
		mountGuardDateText.setLayoutData(data1);
		// Typing into the join date is blocked, and the calendar button created next sits beside
		// it in the same row.
		mountGuardDateText.setEditable(false);
		buttonCalendarMountGuardDate = NewWidgets.createButton(leftC, 1, "日历",
				8);
		
		NewWidgets.createLabel(leftC, 1, getSpaces(3)+"公司Email:");
		emailByCompanyText = NewWidgets.createText(1, leftC);
		
		
		rightC.setLayout(new FillLayout());
		Label photoLabel = new Label(rightC, SWT.NONE);
		String path = "icons/nopic.gif";
		ImageDescriptor descriptor = Activator.getImageDescriptor(path);
		// An Image created from a descriptor is not freed automatically, so it is disposed when
		// the label that shows it is disposed.
		final Image photoImage = descriptor.createImage();
		photoLabel.setImage(photoImage);
		photoLabel.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				photoImage.dispose();
			}
		});
	}

	private void createPersonnelGroup(Composite parent) {
		// Ten columns. Field spans are chosen so that each logical row fills them.
		parent.setLayout(new GridLayout(10, false));

		NewWidgets.createLabel(parent, 1, "籍贯:");
		homeplaceText = NewWidgets.createText(1, 100, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"民族:");
		nationText = NewWidgets.createText(1, 100, parent);

		birthdayLabel = NewWidgets.createLabel(parent, 1,
				getSpaces(3)+"出生日期:");
		birthdayText = NewWidgets.createText(1, 80, parent);
		// The birthday and graduation date fields are made read-only like the join date, each with
		// its own calendar button.
		birthdayText.setEditable(false);
		buttonCalendarBirthday = NewWidgets.createButton(parent, 1, "日历",
				8);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"婚否:");
		isMarriageCombo = NewWidgets.createCombo(parent,2);
		isMarriageCombo.setItems(new String[] { "","是", "否" });

		NewWidgets.createLabel(parent, 1, "学历:");
		eduLevelCombo = NewWidgets.createCombo(parent,1);
		eduLevelCombo.setItems(new String[] {"", "博士", "硕士", "本科", "大专","中专","高中","其他"}); 
		eduLevelCombo.setVisibleItemCount(8);
		
		NewWidgets.createLabel(parent, 1, getSpaces(3)+"学位:");
		degreeText = NewWidgets.createText(1, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"毕业院校:");
		schoolNameText = NewWidgets.createText(2, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"毕业时间:");
		finishSchoolDateText = NewWidgets.createText(1, parent);
		finishSchoolDateText.setEditable(false);
		buttonCalendarFinishSchoolDate = NewWidgets.createButton(parent, 1, "日历",
				8);

		NewWidgets.createLabel(parent, 1,"专业:");
		specialtyText = NewWidgets.createText(1, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"户口类别:");
		typeAccountCombo = NewWidgets.createCombo(parent,1);
		typeAccountCombo.setItems(new String[] {"", "本市城镇户口", "本市农村户口", "外省城镇户口","外省农村户口","其他"}); 
		typeAccountCombo.setVisibleItemCount(6);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"档案地址:");
		addressFileText = NewWidgets.createText(5, parent);

		identityCardLabel = NewWidgets.createLabel(parent, 1, "身份证号:");
		identityCardText = NewWidgets.createText(3, parent);

		identityCardAddressLabel = NewWidgets.createLabel(parent, 1, getSpaces(3)+"身份证地址:");
		identityCardAddressText = NewWidgets.createText(5, parent);

		NewWidgets.createLabel(parent, 1, "通讯地址:");
		streetText = NewWidgets.createText(3, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"邮编:");
		postcodeText = NewWidgets.createText(2, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"开户银行:");
		bankNameText = NewWidgets.createText(2, parent);

		NewWidgets.createLabel(parent, 1,"手机:");
		mobileNumberText = NewWidgets.createText(1, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"个人Email:");
		emailText = NewWidgets.createText(1, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"固定电话:");
		homeTelText = NewWidgets.createText(2, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"工资账号:");
		bankCodeText = NewWidgets.createText(2, parent);

	}
	
	private void createLinkManGroup(Composite parent) {
		// Eight columns hold the four label and field pairs of the emergency contact on one row.
		parent.setLayout(new GridLayout(8, false));

		NewWidgets.createLabel(parent, 1, "姓名:");
		urgentContactNameText = NewWidgets.createText(1, 80, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"关系:");
		urgentContactRelationText = NewWidgets.createText(1, 80, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"手机:");
		urgentContactMobileNumberText = NewWidgets.createText(1, 80, parent);

		NewWidgets.createLabel(parent, 1, getSpaces(3)+"电子邮件:");
		urgentContactEmailText = NewWidgets.createText(1, parent);
	}
	
	private String getSpaces(int k){
		// Builds k spaces by repeated concatenation; zero or a negative k gives an empty string.
		String str = "";
		for(int i=0;i<k;i++)
			str = str + " ";
		return str;
	}
	
	private void initialize(){
		if(employee==null)
			return;
		Set<QmsElement> currentVersionPositionList = new HashSet<QmsElement> ();//该集合用来处理 显示与员工 关联的岗位信息
		// positions takes the employee's stored set for saving. The displayed text instead comes
		// from the user manager's list of current positions for the employee ID.
		positions = employee.getPositions();
		List<QmsElement> positionList = userManager.getEmployeeCurrentPositions(employee.getId());
		currentVersionPositionList.addAll(positionList);
		
		String status = employee.getStatus();
		if(status!=null)
			statusCombo.setText(status);
		
		String sysNo = employee.getSysNo();
		if(sysNo!=null)
			sysNOText.setText(sysNo);
		
		String name = employee.getName();
		if(name!=null)
			nameText.setText(name);
		
		String sex = employee.getSex();
		if(sex!=null)
			sexCombo.setText(sex);
		
		String  positionValue = showPositionInfo(currentVersionPositionList);
		positionText.setText(positionValue);
		
		titlesfortechText.setText(employee.getTitlesfortech());
		// Date fields are converted through DateStringUtil only when the stored date is non-null;
		// otherwise the field stays empty.
		if(employee.getMountGuardDate()!=null)
			mountGuardDateText.setText(DateStringUtil.changDateToString(	employee.getMountGuardDate()));
		lengthOfServiceText.setText(employee.getLengthOfService());
		emailByCompanyText.setText(employee.getEmailByCompany());
		homeTelText.setText(employee.getHomeTel());
		homeplaceText.setText(employee.getHomeplace());
		nationText.setText(employee.getNation());
		birthdayText.setText(employee.getBirthday());
		isMarriageCombo.setText(employee.getIsMarriage());
		degreeText.setText(employee.getDegree());
		schoolNameText.setText(employee.getSchoolName());
		if(employee.getFinishSchoolDate()!=null)
			finishSchoolDateText.setText(DateStringUtil.changDateToString(employee.getFinishSchoolDate()));
		specialtyText.setText(employee.getSpecialty());
		typeAccountCombo.setText(employee.getTypeAccount());
		addressFileText.setText(employee.getAddressFile());
		eduLevelCombo.setText(employee.getEduLevel());
		identityCardAddressText.setText(employee.getIdentityCardAddress());
		identityCardText.setText(employee.getIdentityCard());
		streetText.setText(employee.getStreet());
		bankNameText.setText(employee.getBankName());
		mobileNumberText.setText(employee.getMobileNumber());
		postcodeText.setText(employee.getPostcode());
		emailText.setText(employee.getEmail());
		bankCodeText.setText(employee.getBankCode());
		urgentContactNameText.setText(employee.getUrgentContactName());
		urgentContactRelationText.setText(employee.getUrgentContactRelation());
		urgentContactMobileNumberText.setText(employee.getUrgentContactMobileNumber());
		urgentContactEmailText.setText(employee.getUrgentContactEmail());
		remarkText.setText(employee.getRemark());
		try {
			// The certificate section is filled last, so a failure here is only printed and leaves
			// the rest of the form already loaded.
			EmployeeCertificateInfo employeeCertificateInfo = EmployeeCentificateBinding.initEmployeeInfo(employee);
			if(employeeCertificateInfo!=null){
				if(employeeCertificateInfo.getSerialID()!=null && !"".equals(employeeCertificateInfo.getSerialID())){
					certificateNumText.setText(employeeCertificateInfo.getSerialID());
				}
				String employeeCertificateState = employeeCertificateInfo.getCertificateState();
				boolean hasCertificateDate = true;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Certificate data counts as missing when it is null or zero bytes long; info is
				// then ignored and the section is reset to bind mode.
				if(employee.getCertificateData() == null || employee.getCertificateData().length == 0){
					hasCertificateDate = false;
				}
				if(hasCertificateDate){
					// State "1" with data shows the bound mode. Any other state is shown with the
					// report-loss text and keeps the bind caption, but disables the report-loss
					// button.
					if(employeeCertificateState.equals("1")){
						certificateStateText.setText("正常");
						boundleCertificate.setText("解除数字证书绑定");
						boundleState=true;
					}else{
						certificateStateText.setText("挂失");
						handleCertificate.setEnabled(false);
					}
					if(employeeCertificateInfo.getBeginDate()!=null){
						certificateBiginDateText.setText(sdf.format(employeeCertificateInfo.getBeginDate()));
					}
					if(employeeCertificateInfo.getEndDate()!=null){
						certificateEndDateText.setText(sdf.format(employeeCertificateInfo.getEndDate()));
					}
				}else{
					certificateNumText.setText("");
					certificateStateText.setText("");
					certificateBiginDateText.setText("");
					certificateEndDateText.setText("");
					boundleCertificate.setText("  绑定数字证书  ");
					boundleState=false;
					handleCertificate.setEnabled(false);
				}
			}else{
				// With no certificate info, the report-loss button is disabled and the bind button
				// keeps its default caption.
				handleCertificate.setEnabled(false);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getDatas(){
		if(employee==null)
			employee = new Employee();
		employee.setStatus(statusCombo.getText());
		employee.setSysNo(sysNOText.getText());
		employee.setName(nameText.getText());
		employee.setSex(sexCombo.getText());
		// Stores the positions set by reference, not a copy.
		employee.setPositions(positions);
		employee.setTitlesfortech(titlesfortechText.getText());
		// The join date is converted even when the field is empty, while the graduation date below
		// becomes null when empty.
		employee.setMountGuardDate(DateStringUtil.getDate(mountGuardDateText.getText()));
		employee.setLengthOfService(lengthOfServiceText.getText());
		employee.setEmailByCompany(emailByCompanyText.getText());
		employee.setHomeTel(homeTelText.getText());
		employee.setHomeplace(homeplaceText.getText());
		employee.setNation(nationText.getText());
		employee.setBirthday(birthdayText.getText());
		employee.setIsMarriage(isMarriageCombo.getText());
		employee.setSchoolName(schoolNameText.getText());
		employee.setDegree(degreeText.getText());
		Date date = null;
		String finishDate = finishSchoolDateText.getText();
		if(finishDate != null && !finishDate.trim().equals("")){
			date = DateStringUtil.getDate(finishSchoolDateText.getText());
		}
		employee.setFinishSchoolDate(date);
		employee.setSpecialty(specialtyText.getText());
		employee.setTypeAccount(typeAccountCombo.getText());
		employee.setAddressFile(addressFileText.getText());
		employee.setEduLevel(eduLevelCombo.getText());
		employee.setIdentityCardAddress(identityCardAddressText.getText());
		employee.setIdentityCard(identityCardText.getText());
		employee.setStreet(streetText.getText());
		employee.setPostcode(postcodeText.getText());
		employee.setBankName(bankNameText.getText());
		employee.setMobileNumber(mobileNumberText.getText());
		employee.setEmail(emailText.getText());
		employee.setBankCode(bankCodeText.getText());
		employee.setUrgentContactName(urgentContactNameText.getText());
		employee.setUrgentContactRelation(urgentContactRelationText.getText());
		employee.setUrgentContactMobileNumber(urgentContactMobileNumberText.getText());
		employee.setUrgentContactEmail(urgentContactEmailText.getText());
		employee.setRemark(remarkText.getText());
	}
	
	protected void setEnabled(Employee employee) {
		// 新增人员时，挂失数字证书按钮不可用
		if(employee == null){
			handleCertificate.setEnabled(false);
		}
		
		// The form becomes read-only only when getFrom() returns 13. Every other mode leaves the
		// widgets as created.
		if (dialog.getFrom() != 13)
			return;
		
		// One flag drives all the calls below. Text fields use setEditable, while combos and
		// buttons use setEnabled. organizationCombo is not touched here.
		boolean isEnabled = false;
		
		sysNOText.setEditable(isEnabled);
		nameText.setEditable(isEnabled);
		positionText.setEditable(isEnabled);
		titlesfortechText.setEditable(isEnabled);
		mountGuardDateText.setEditable(isEnabled);
		lengthOfServiceText.setEditable(isEnabled);
		emailByCompanyText.setEditable(isEnabled);
		homeplaceText.setEditable(isEnabled);
		nationText.setEditable(isEnabled);
		birthdayText.setEditable(isEnabled);
		degreeText.setEditable(isEnabled);
		schoolNameText.setEditable(isEnabled);
		finishSchoolDateText.setEditable(isEnabled);
		specialtyText.setEditable(isEnabled);
		addressFileText.setEditable(isEnabled);
		identityCardText.setEditable(isEnabled);
		identityCardAddressText.setEditable(isEnabled);
		streetText.setEditable(isEnabled);
		postcodeText.setEditable(isEnabled);
		bankNameText.setEditable(isEnabled);
		mobileNumberText.setEditable(isEnabled);
		emailText.setEditable(isEnabled);
		homeTelText.setEditable(isEnabled);
		bankCodeText.setEditable(isEnabled);
		urgentContactNameText.setEditable(isEnabled);
		urgentContactRelationText.setEditable(isEnabled);
		urgentContactMobileNumberText.setEditable(isEnabled);
		urgentContactEmailText.setEditable(isEnabled);
		remarkText.setEditable(isEnabled);
		
		statusCombo.setEnabled(isEnabled);
		sexCombo.setEnabled(isEnabled);
		isMarriageCombo.setEnabled(isEnabled);
		eduLevelCombo.setEnabled(isEnabled);
		typeAccountCombo.setEnabled(isEnabled);
		
		buttonCalendarMountGuardDate.setEnabled(isEnabled);
		buttonCalendarBirthday.setEnabled(isEnabled);
		buttonCalendarFinishSchoolDate.setEnabled(isEnabled);
		positionButton.setEnabled(isEnabled);
		
		boundleCertificate.setEnabled(isEnabled);
		handleCertificate.setEnabled(isEnabled);
		
	}
	
	private void startbinding(){
		// Copying the form first means binding checks the name and number currently typed in, not
		// the values last saved.
		employee = this.getEmployee();
		String employeeName = employee.getName();
		String cardID = employee.getSysNo();
		employeeCentificateBinding = new EmployeeCentificateBinding();
		// The employee number is passed as the card ID. States 2, 3, 4, 5, 7 and 8 each show a
		// message, state 1 stores the certificate, and any other value does nothing here.
		bindingState = employeeCentificateBinding.bindingCertificate(employeeName, cardID);
		String s = "提示信息";
		if(bindingState==2){
			this.message(s,"您尚未插入数字证书，不能绑定数字证书！请插入数字证书。");
		}else if(bindingState==7){
			this.message(s,"您的数字证书已经过期，您不能绑定数字证书！请联系证书签发机构更新证书。");			
		}else if(bindingState==4){
			this.message(s,"您的数字证书设定的用户名和身份信息和选择员工的系统记录不一致，您不能绑定数字证书！请使用对应的数字证书。");			
		}else if(bindingState==5){
			this.message(s,"您提供数字证书为管理员证书，您不能绑定数字证书！请使用对应的数字证书。");			
		}else if(bindingState==8){
			this.message(s,"您的数字证书可能有错误或已损坏，您不能绑定数字证书！请联系证书签发机构换取新的数字证书。");			
		}else if(bindingState==3){
			this.message(s,"您的数字证书颁发机构和组织节点记录不一致，您不能绑定数字证书！请联系证书签发机构换取新的数字证书。");			
		}else if(bindingState==1){
			X509Certificate certificate = employeeCentificateBinding.getCertificate();
			String serialID = employeeCentificateBinding.getSerialID();
			byte[] certificateData = null;
			try {
				// getEncoded returns the certificate's DER bytes. If encoding fails, the data
				// stays null but the serial, state 1 and kind are still set.
				certificateData = certificate.getEncoded();
			} catch (CertificateEncodingException e) {
				e.printStackTrace();
			}
			employee.setCertificateData(certificateData);
			employee.setSerialId(serialID);
			Integer certificateState = 1;
			employee.setCertificateState(certificateState);
			employee.setKind(Employee.KIND_EMPLOYEE);
			this.message(s, "成功绑定");
			System.out.println("成功");
		}
	}
	
	private void message(String name,String content) {
		// The message opens over the active shell of the current display, not over this
		// composite's shell.
		MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
				name,content);
	}
	
	

	/**
	 * Lets the owning dialog read or force the bind mode. Setting it does not change the button
	 * caption.
	 */
	public boolean isBoundleState() {
		return boundleState;
	}
	public void setBoundleState(boolean boundleState) {
		this.boundleState = boundleState;
	}
	private String showPositionInfo(Set<QmsElement>  positionSet){
		// Each position is written as "department:position", or just the position name when there
		// is no department or the department's type is "1". Entries are joined with ";". Example:
		// P1 under D1 of type "2" and P2 with no department gives "D1:P1;P2", in HashSet iteration
		// order. An empty set gives "".
		String positionValue = "";
		if(positionSet.size()>0){
			Iterator<QmsElement> iterator = positionSet.iterator();
			while (iterator.hasNext()) {
				QmsElement position = iterator.next();
				String stationId = position.getId();
				QmsElement departMent = organizationManager.getDepartmentByStationId(stationId);
				String positionName = position.getName();
				if(departMent==null || (departMent!=null&&departMent.getType().equals("1"))){
					positionValue += positionName;
				}else{
					String departMentName = departMent.getName();
					positionValue +=departMentName+":";
					positionValue +=positionName;
				}
				positionValue +=";";
			}
			// Removes the trailing ";" added after the last entry; this only runs when at least
			// one entry was added.
			positionValue = positionValue.substring(0,positionValue.length()-1);
        }
		return positionValue;
	}
	
	private Set<QmsElement> cleanCurrentVersionPosition(Set<QmsElement> positions){
		// Returns a new set holding only the positions whose ID does not end with the current
		// version code; the set passed in is not changed. A null or empty input gives an empty
		// set.
		Set<QmsElement>  oldVersionPosition = new HashSet<QmsElement> ();
		String currentId=organizationManager.getVersionCode();
		if(positions!=null && positions.size()>0){
			Iterator<QmsElement> iterator = positions.iterator();
			while (iterator.hasNext()) {
				QmsElement position = iterator.next();
				String positionid = position.getId();
				if(!positionid.endsWith(currentId)){
					oldVersionPosition.add(position);
				}
			}
			return oldVersionPosition;
		}else{
			return oldVersionPosition;
		}
	}
	
	
}
