/*
 * Builds an SWT form for editing one Changes record and copies values between the record and the
 * widgets. setInput stores the record and showData fills the fields, clearing them when the input
 * is null; getOutput writes the current widget text back into that same stored record and returns
 * it. Document and chapter picks arrive through afterOperation with an event id: a Document fills
 * the document name and serial, and a Chapter fills the chapter text and the paragraph list.
 * Within this class the document button is enabled only in setSpecial, and the chapter button only
 * after a document is chosen.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.control.OperationalButton;

import java.util.ArrayList;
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

public class BasalChangesComposite extends AbstractDomainComposite {
	
	private Combo comboParagraph;
	
	
	/**
	 * Event ids registered with setOperation2Control and matched in afterOperation; each button's
	 * id decides which chose method receives the picked value.
	 */
	private static final int OPERATER_CHOSE_DOC=1;
	private static final int OPERATER_CHOSE_CHAPTER=2;	
	private static final int OPERATER_CHOSE_PARAGRAPH=3;
	
	/**
	 * Item lists for the priority and status combos; showData and showStatus map a stored string
	 * to a combo row by its index in these arrays, so a value must match an entry exactly to be
	 * selected.
	 */
	private static final String[] CHANGE_SPRIORTIS = { "高", "中", "低" };
	private static final String[] CHANGE_STATS = { "提交", "接受", "拒绝" };
	private Text textSerial;
	private Combo comboStat;
	private Text textTitle;
	
	private Text textDocument;
	private Text textDocSerial;
	private Text textChapter;
	private Combo comboPriorit;
	private Text textDiscribe;
	
	/**
	 * texts and combos are what showData clears on null input and what setEnable toggles; the
	 * initUnable arrays hold widgets locked at creation that setEnable skips. comboParagraph is
	 * not in combos, so a null input leaves its items in place.
	 */
	private Text[] texts;
	private Combo[] combos;
	private Changes input;
	private Text[] initUnableTexts;
	private Combo[] initUnableCombos;
	private OperationalButton buttonChapterSelect;
	private OperationalButton buttonDocSelect;

	
	/**
	 * Document last picked in choseDoc; only its serial and name reach the Changes record, through
	 * the text fields.
	 */
	private Document doc;


	public Document getDoc() {
		return doc;
	}

	public void setDoc(Document doc) {
		this.doc = doc;
	}

	public BasalChangesComposite(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Lays out label and field pairs on a three-column grid: a one-column field shares its row
	 * with a select button or an empty filler label, other fields span two columns. The filler
	 * labels keep the grid aligned; removing one shifts every later widget into the wrong column.
	 */
	protected void createUi() {
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 3;
		setLayout(gridLayout_1);

		Label label_3 = new Label(this, SWT.NONE);
		label_3.setText("编号");

		textSerial = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textSerial = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		textSerial.setLayoutData(gd_textSerial);

		Label label_5 = new Label(this, SWT.NONE);
		label_5.setText("状态");

		comboStat = new Combo(this, SWT.NONE);
		GridData gd_comboStat = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		comboStat.setLayoutData(gd_comboStat);
		comboStat.setItems(CHANGE_STATS);
		// Starts on the first status; the combo is disabled by initControlsStat, so only
		// showStatus changes it afterwards.
		comboStat.select(0);

		Label label_4 = new Label(this, SWT.NONE);
		label_4.setText("标题");

		textTitle = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textTitle = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		textTitle.setLayoutData(gd_textTitle);

		Label label_6 = new Label(this, SWT.NONE);
		label_6.setText("文件");

		textDocument = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textDocument = new GridData(SWT.FILL, SWT.CENTER, true, false);
		textDocument.setLayoutData(gd_textDocument);
		
		buttonDocSelect = new OperationalButton(this, SWT.NONE);
		buttonDocSelect.setText("选择");
		buttonDocSelect.setEnabled(false);

		Label label_7 = new Label(this, SWT.NONE);
		label_7.setText("文件编号");

		textDocSerial = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textDocSerial = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		textDocSerial.setLayoutData(gd_textDocSerial);

		Label label_8 = new Label(this, SWT.NONE);
		label_8.setText("章节");

		textChapter = NewWidgets.createText(this, SWT.BORDER);
		GridData gd_textChapter = new GridData(SWT.FILL, SWT.CENTER, true, false);
		textChapter.setLayoutData(gd_textChapter);
		
		buttonChapterSelect = new OperationalButton(this, SWT.NONE);
		buttonChapterSelect.setText("选择");
		buttonChapterSelect.setEnabled(false);

		Label label_9 = new Label(this, SWT.NONE);
		label_9.setText("段落");
		
		// Read-only, so its text can only be one of the items set by choseChapter or showData.
		comboParagraph = new Combo(this, SWT.READ_ONLY);
	
		comboParagraph.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(this, SWT.NONE);

		Label label_10 = new Label(this, SWT.NONE);
		label_10.setText("优先级");

		// Read-only with no initial selection, so its text stays empty until the user picks a
		// priority, which validate checks.
		comboPriorit = new Combo(this, SWT.READ_ONLY);
	
		GridData gd_comboPriorit = new GridData(SWT.FILL, SWT.CENTER, true, false);
		comboPriorit.setLayoutData(gd_comboPriorit);
		comboPriorit.setItems(CHANGE_SPRIORTIS);
		new Label(this, SWT.NONE);

		Label label_11 = new Label(this, SWT.NONE);
		label_11.setText("描述");
		new Label(this, SWT.NONE);
		new Label(this, SWT.NONE);

		// The two empty labels before this finish the description row, so the multi-line text
		// starts a new row, spans all three columns and takes the spare height.
		textDiscribe = NewWidgets.createText(this, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		GridData gd_textDiscribe = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		textDiscribe.setLayoutData(gd_textDiscribe);
		texts = new Text[] { textTitle, textSerial, textDocument, textDocSerial, textChapter, textDiscribe };
		combos = new Combo[] { comboStat, comboPriorit };

		initUnableTexts = new Text[] { textSerial, textChapter, textDocSerial, textDocument };
		initUnableCombos = new Combo[] { comboStat, comboParagraph };
		initControlsStat();
	}

	/**
	 * Makes the serial, chapter, document and document serial texts read-only and disables the
	 * status and paragraph combos, so their content comes only from code such as setSpecial, the
	 * pick handlers and showData.
	 */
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

	/**
	 * Writes the widget values into the record last passed to setInput and returns that same
	 * instance.
	 */
	@Override
	public Object getOutput() {
		imbarkData();
		return this.input;
	}

	private void imbarkData() {
		imbarkData(this.input);
	}

	/**
	 * Stores each field as displayed: the chapter id gets the chapter title shown by choseChapter,
	 * and the paragraph id gets the combo label including its number prefix, e.g. "2 Scope".
	 */
	private void imbarkData(Changes changes) {
		String value = textSerial.getText();
		changes.setSerialNumber(value);
		value = textDiscribe.getText();
		changes.setDecription(value);
		value = textDocSerial.getText();
		changes.setDocumentId(value);
		value = textDocument.getText();
		changes.setDocumentName(value);
		
		value = textChapter.getText();
		changes.setChapterId(value);

		value = comboParagraph.getText();
		changes.setParagraphId(value);

		value = comboPriorit.getText();
		changes.setPriority(value);
		value = comboStat.getText();
		changes.setStatus(value);
		value = textTitle.getText();
		changes.setTitle(value);

	}

	public ISelection getSelection() {

		return null;
	}

	/**
	 * Dispatches a finished pick to the handler for its event id; unknown ids are ignored.
	 */
	protected void afterOperation(Object value, int customEvent) {
		switch (customEvent) {
		case OPERATER_CHOSE_DOC:
			choseDoc(value);
			break;
		case OPERATER_CHOSE_CHAPTER:
			choseChapter(value);
			break;
		case OPERATER_CHOSE_PARAGRAPH:
			choseParagraph(value);
			break;

		default:
			break;
		}

	}

	/**
	 * Ignores anything that is not a Document. A null serial or name leaves the previous text in
	 * place instead of clearing it. Enabling the chapter button here makes a chapter pick depend
	 * on a document pick first.
	 */
	private void choseDoc(Object value) {
		if(value!=null&&value instanceof Document){
			this.doc=(Document) value;
			//获得文档编号
			String serial=doc.getSerial();
			if(serial!=null){
				textDocSerial.setText(serial);
			}
			//获得文档名称
			String name=this.doc.getName();
			if(name!=null){
				textDocument.setText(name);
			}
			//设置章节选择按钮
			buttonChapterSelect.setEnabled(true);
		}
	}
	/**
	 * Shows the chapter title, empty when null, and rebuilds the paragraph items as a 1-based
	 * number plus name; paragraphs named "A" and null give "1 A" and "2 ". With no paragraphs the
	 * old items stay, but the combo is still enabled.
	 */
	private void choseChapter(Object value) {
		if(value!=null&&value instanceof Chapter){
			Chapter chapter=(Chapter) value;
			textChapter.setText(chapter.getTitle()==null?"":chapter.getTitle());
			
			//初始化段落
			List<String> list=new ArrayList<String>();
			List<Paragraph> paragraphs=chapter.getParagraphs();
			if(paragraphs!=null){
				for(int i=0;i<paragraphs.size();i++){
					Paragraph paragraph=paragraphs.get(i);
					String name=paragraph.getName();
					
					String label=""+(i+1) +" ";
					if(name!=null){
						label+=name;
					}
					list.add(label);
					
				}
				if(list.size()>0){
					String[] items=new String[list.size()];
					items=list.toArray(items);
					comboParagraph.setItems(items);
					comboParagraph.select(0);
				}
			}
			comboParagraph.setEnabled(true);
		}

	}
	private void choseParagraph(Object value) {


	}

	/**
	 * Binds the two select buttons to their actions under the event ids that afterOperation
	 * switches on.
	 */
	protected void initOperation() {
		setOperation2Control(OPERATER_CHOSE_CHAPTER, buttonChapterSelect, new ChoseChapterAction("选择"), false);
		setOperation2Control(OPERATER_CHOSE_DOC, buttonDocSelect, new ChoseDocAction("选择"), false);
		

	}

	/**
	 * Any value that is not a Changes is treated as null, which clears the form.
	 */
	public void setInput(Object value) {
		if (value != null && value instanceof Changes) {
			this.input = (Changes) value;
		} else {
			this.input = null;
		}
		showData();
	}

	/**
	 * Null input empties every widget in texts and combos; otherwise each stored string is shown
	 * with null as empty. The paragraph combo gets the stored value as its only item. A priority
	 * not in the list deselects that combo, while an unknown status falls back to the first entry
	 * in showStatus.
	 */
	private void showData() {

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

			value= input.getDocumentId();
			if(value==null){
				value="";
			}
			textDocSerial.setText(value);
			
			value= input.getDocumentName();
			if(value==null){
				value="";
			}
			textDocument.setText(value);

			value= input.getChapterId();
			if(value==null){
				value="";
			}
			textChapter.setText(value);
			
			value= input.getParagraphId();
			if(value==null){
				value="";
			}
			comboParagraph.setItems(new String[]{value});
			comboParagraph.select(0);
			
			
			value= input.getPriority();
			if(value==null){
				value="";
			}
			
			List<String> prioritList=Arrays.asList(CHANGE_SPRIORTIS);
			int indexPriorit=prioritList.indexOf(value);
			if(indexPriorit>-1){
				comboPriorit.select(indexPriorit);
			}else{
				comboPriorit.deselectAll();
			}

			value= input.getStatus();
			
			if(value==null){
				value="";
			}
			
			showStatus(value);
		
			value= input.getTitle();
			
			if(value==null){
				value="";
			}
			textTitle.setText(value);

		}

	}


	public void setSelection(ISelection selection) {


	}

	/**
	 * Sets the serial, which the user cannot edit, and enables the document button, starting the
	 * document then chapter pick sequence.
	 */
	public void setSpecial(String num) {
		textSerial.setText(num);
		buttonDocSelect.setEnabled(true);
	}

	/**
	 * Toggles text editability and combo enablement, skipping the widgets locked in
	 * initControlsStat; e.g. setEnable(true) leaves textSerial uneditable and comboStat disabled
	 * but makes comboPriorit selectable.
	 */
	public void setEnable(boolean enable) {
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
	 * Writes the widgets into a caller-supplied record; values that are not Changes are ignored.
	 */
	public void imbarkData(Object value) {
		if (value != null && value instanceof Changes) {
			Changes changes = (Changes) value;
			imbarkData(changes);

		}

	}



	/**
	 * Selects the status by exact match in the status list; an unknown or empty value selects the
	 * first entry rather than clearing the combo.
	 */
	public void showStatus(String status) {
		List<String> statList=Arrays.asList(CHANGE_STATS);
		int indexStat=statList.indexOf(status);
		if(indexStat>-1){
			comboStat.select(indexStat);
		}else{
			comboStat.select(0);
		}
		
	}

	protected void beforOperation(int customEvent) {


	}

	public Object getOutput(Object value) {


		return null;
	}

	/**
	 * Priority is the only required field; an empty priority shows an information dialog and
	 * returns false.
	 */
	public boolean validate() {
		boolean ret=true;
		if(comboPriorit.getText().equals("")){
			MessageDialog.openInformation(getShell(), "提示信息", "优先级不能为空，请选择优先级！");
			ret=false;
		}
		return ret;
	}
}
