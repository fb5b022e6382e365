/*
 * Edits one Changes record. setInput keeps the given object and showData fills the widgets from
 * it, or clears them when the value is not a Changes. getOutput then copies the widget values back
 * into that same object through imbarkData, so a Changes must be set first. setEnable switches
 * editing for everything except serial and status, which initControlsStat locks when the form is
 * built. validate demands a non-blank priority, and type travels as an index into TYPE.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.control.AbstractDomainComposite;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Four-column form for a Changes record without document, chapter or paragraph fields, with a type
 * combo added.
 */
public class ButtomBasalChangesComposite extends AbstractDomainComposite {
	
	
	
	/**
	 * The trailing "" entry lets priority and status show blank while still being list items.
	 */
	private static final String[] CHANGE_SPRIORTIS = { "高", "中", "低","" };
	private static final String[] CHANGE_STATS = { "提交", "接受", "拒绝","" };
	/**
	 * Stored by index through setType, so this order defines what saved type values mean.
	 */
	private static final String[] TYPE = { "体系文件", "表格", "组织结构","协同工作程序" };
	private Text textSerial;
	private Combo comboStat;
	private Text textTitle;
	
	
	/**
	 * Read-only, so it shows only entries of CHANGE_SPRIORTIS, the blank one included.
	 */
	private Combo comboPriorit;
	private Combo comboType;
	private Text textDiscribe;
	
	private Text[] texts;
	private Combo[] combos;
	/**
	 * The object passed to setInput, or null after any other value; getOutput writes into and
	 * returns this same instance.
	 */
	private Changes input;
	private Text[] initUnableTexts;
	private Combo[] initUnableCombos;

	
	/**
	 * Only read and written through getDoc and setDoc; nothing else in this form uses it.
	 */
	private Document doc;


	public Document getDoc() {
		return doc;
	}

	public void setDoc(Document doc) {
		this.doc = doc;
	}

	public ButtomBasalChangesComposite(Composite parent, int style) {
		super(parent, style);
	}
	
	

	public Combo getComboStat() {
		return comboStat;
	}

	public Combo getComboPriorit() {
		return comboPriorit;
	}

	public Combo getComboType() {
		return comboType;
	}

	protected void createUi() {
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 4;
		setLayout(gridLayout_1);

		Label label_3 = new Label(this, SWT.NONE);
		label_3.setText("编号");

		textSerial = NewWidgets.createText(this, SWT.BORDER);
		// Each row pairs label and field twice, so serial and status share the first of the four
		// columns' rows.
		GridData gd_textSerial = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		textSerial.setLayoutData(gd_textSerial);

		Label label_5 = new Label(this, SWT.NONE);
		label_5.setText("状　态");

		comboStat = new Combo(this, SWT.NONE);
		GridData gd_comboStat = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		comboStat.setLayoutData(gd_comboStat);
		comboStat.setItems(CHANGE_STATS);
		// Index 3 is the blank entry, so status starts empty.
		comboStat.select(3);

		Label label_4 = new Label(this, SWT.NONE);
		label_4.setText("标题");

		textTitle = NewWidgets.createText(this, SWT.BORDER);
		// Spans the three columns after its label, taking the whole row.
		GridData gd_textTitle = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		textTitle.setLayoutData(gd_textTitle);


		Label label_6 = new Label(this, SWT.NONE);
		label_6.setText("类别");

		// No item is selected at creation, so a new record saved untouched stores type -1.
		comboType = new Combo(this, SWT.READ_ONLY);
	
		comboType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false,1,1));
		comboType.setItems(TYPE);
		


		Label label_10 = new Label(this, SWT.NONE);
		label_10.setText("优先级");

		comboPriorit = new Combo(this, SWT.READ_ONLY);
	
		GridData gd_comboPriorit = new GridData(SWT.FILL, SWT.CENTER, true, false,1,1);
		comboPriorit.setLayoutData(gd_comboPriorit);
		comboPriorit.setItems(CHANGE_SPRIORTIS);


		Label label_11 = new Label(this, SWT.NONE);
		label_11.setText("描述");
		// Three fillers finish the label row so the description spans all four columns.
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);

		textDiscribe = NewWidgets.createText(this, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData gd_textDiscribe = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		textDiscribe.setLayoutData(gd_textDiscribe);
		// showData clears and setEnable toggles only these arrays.
		texts = new Text[] { textTitle, textSerial, textDiscribe };
		// comboType sits here, so setEnable toggles it and a cleared form deselects it.
		combos = new Combo[] { comboStat, comboPriorit, comboType };

		// Kept read-only; setEnable skips these.
		initUnableTexts = new Text[] { textSerial };
		// Status is thus never user-editable here; it changes only through showData or showStatus.
		initUnableCombos = new Combo[] { comboStat};
		initControlsStat();
	}

	private void initControlsStat() {
		if (initUnableTexts != null) {
			for (int i = 0; i < initUnableTexts.length; i++) {
				Text text = initUnableTexts[i];
				if (text != null) {
					text.setEditable(false);
				}
			}
		}
		if (initUnableCombos != null) {
			for (int i = 0; i < initUnableCombos.length; i++) {
				Combo combo = initUnableCombos[i];
				if (combo != null) {
					combo.setEnabled(false);
				}
			}
		}
	}

	protected void checkSubclass() {

	}

	public Combo[] getCombos() {
		return this.combos;
	}

	public Text[] getTexts() {
		return this.texts;
	}

	@Override
	public Object getOutput() {
		// Throws NullPointerException if setInput last received something other than a Changes,
		// because input is then null.
		imbarkData();
		return this.input;
	}

	private void imbarkData() {
		imbarkData(this.input);
	}

	/**
	 * Blank entries give "" for priority or status, not null, e.g. a cleared priority is saved as
	 * "".
	 */
	private void imbarkData(Changes changes) {
		String value = textSerial.getText();
		changes.setSerialNumber(value);
		value = textDiscribe.getText();
		changes.setDecription(value);
		value = comboPriorit.getText();
		changes.setPriority(value);
		value = comboStat.getText();
		changes.setStatus(value);
		value = textTitle.getText();
		changes.setTitle(value);
		// Stores the selection index, or -1 when no type is selected.
		changes.setType(comboType.getSelectionIndex());

	}

	public ISelection getSelection() {

		return null;
	}

	/**
	 * No operations are bound in initOperation, so nothing is routed here.
	 */
	protected void afterOperation(Object value, int customEvent) {
		

	}





	protected void initOperation() {


	}

	public void setInput(Object value) {
		if (value != null && value instanceof Changes) {
			this.input = (Changes) value;
		} else {
			this.input = null;
		}
		showData();
	}

	private void showData() {

		// The clear branch blanks serial, title, description and all three combos.
		if (input == null) {
			//清空文本框
			if (texts != null) {

				for (int i = 0; i < texts.length; i++) {
					Text text = texts[i];
					if (text != null) {
						text.setText("");
					}
				}
			}
			//清空下拉框
			if (combos != null) {
				for (int i = 0; i < combos.length; i++) {
					Combo combo = combos[i];
					if (combo != null) {
						combo.deselectAll();
						combo.setText("");
					}
				}
			}
		} else {
			
			String value= input.getSerialNumber();
			if(value==null){
				value="";
			}
			textSerial.setText(value);

			value= input.getDecription();
			if(value==null){
				value="";
			}
			textDiscribe.setText(value);
			
			value= input.getPriority();
			if(value==null){
				value="";
			}
			
			// indexOf matches exact text; a null priority was turned into "" above, so it finds
			// the blank entry at index 3.
			List<String> prioritList=Arrays.asList(CHANGE_SPRIORTIS);
			int indexPriorit=prioritList.indexOf(value);
			if(indexPriorit>-1){
				comboPriorit.select(indexPriorit);
			}else{
				// On a read-only combo SWT applies setText only when the text matches an item, and
				// "" matches the blank entry here.
				comboPriorit.setText("");
			}

			value= input.getStatus();
			
			if(value==null){
				value="";
			}
			
			// A null status was turned into "" above, so it selects the blank entry at index 3.
			showStatus(value);
		
			value= input.getTitle();
			
			if(value==null){
				value="";
			}
			textTitle.setText(value);
			// SWT ignores an out-of-range index, leaving the type unselected.
			if(input.getType()!=null){
				// Reloads the items before select, which unboxes the stored Integer; for example a
				// stored 2 selects the third TYPE entry.
				comboType.setItems(TYPE);
				comboType.select(input.getType());
			}else{
				comboType.deselectAll();
			}
			
			// Reselects with the index found above. A null priority matched the blank "" entry
			// there, and an unknown text gives -1, which select ignores.
			if(input.getPriority()!=null){
				comboPriorit.setItems(CHANGE_SPRIORTIS);
				// indexPriorit is the value computed before status and title were shown.
				comboPriorit.select(indexPriorit);
			}else{
				comboPriorit.setText("");
			}
			
			

		}

	}

	

	public void setSelection(ISelection selection) {


	}

	/**
	 * Only fills the serial; this form has no selection buttons to unlock.
	 */
	public void setSpecial(String num) {
		// Throws NullPointerException on a null num, as SWT setText rejects null.
		textSerial.setText(num);
	
	}

	public void setEnable(boolean enable) {
		// With the locked arrays above, enable affects only title, description, priority and type.
		List<Text> initTextList=Arrays.asList(initUnableTexts);
		
		if (texts != null) {

			for (int i = 0; i < texts.length; i++) {
				Text text = texts[i];
				if (text != null&&!initTextList.contains(text)) {
					text.setEditable(enable);
				}
			}
		}
		List<Combo> initComboList=Arrays.asList(initUnableCombos);
		if (combos != null) {
			for (int i = 0; i < combos.length; i++) {
				Combo combo = combos[i];
				if (combo != null&&!initComboList.contains(combo)) {
					combo.setEnabled(enable);
				}
			}
		}

	}

	/**
	 * Null or a non-Changes value is silently skipped here, unlike getOutput.
	 */
	public void imbarkData(Object value) {
		if (value != null && value instanceof Changes) {
			Changes changes = (Changes) value;
			imbarkData(changes);

		}

	}



	/**
	 * Unlike the other form, an unknown status blanks the editable combo instead of selecting the
	 * first entry.
	 */
	public void showStatus(String status) {
		List<String> statList=Arrays.asList(CHANGE_STATS);
		// Exact text match against the list including the blank entry.
		int indexStat=statList.indexOf(status);
		if(indexStat>-1){
			comboStat.select(indexStat);
		}else{
			comboStat.setText("");
		}
		
	}

	protected void beforOperation(int customEvent) {


	}

	public Object getOutput(Object value) {


		return null;
	}

	/**
	 * The blank priority entry can be selected but fails here.
	 */
	public boolean validate() {
		boolean ret=true;
		
		// Being read-only, the combo reads "" only when nothing is selected or the blank entry is
		// chosen.
		if(comboPriorit.getText().equals("")){
			MessageDialog.openInformation(getShell(), "提示信息", "优先级不能为空，请选择优先级！");
			ret=false;
		}
		return ret;
	}
}
