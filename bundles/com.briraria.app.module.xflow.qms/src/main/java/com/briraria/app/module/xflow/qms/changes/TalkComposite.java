/*
 * Discussion panel with a read-only history area above a comment input. A resizable sash separates
 * the two, and publish and clear buttons sit below. setInput sorts the record list by date and
 * time and renders all of it. The send operation stamps a new record with the current subject and
 * appends it both to that same list and to the displayed text, without re-rendering the rest. Both
 * render paths use the same entry format and separator, and both end by moving the caret to the
 * end of the history. afterOperation dispatches on the operation codes that initOperation binds to
 * the buttons.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.control.AbstractDomainComposite;
import com.briraria.common.ui.control.OperationalButton;
import com.briraria.common.ui.util.SorterUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * 讨论面板
 * 
 */
public class TalkComposite extends AbstractDomainComposite {

	/**
	 * Operation codes shared by initOperation, which binds each to its button, and afterOperation,
	 * which switches on them.
	 */
	private static final int OPERATER_SEND = 1; // 发布意见
	private static final int OPERATER_CLEAR = 2; // 清空意见

	private Text textDiscuss;
	private Text textDisContent;
	private OperationalButton buttonSend;
	private OperationalButton buttonClear;
	/**
	 * Records shown in the history. setInput replaces this list, send appends to it, and getOutput
	 * returns it.
	 */
	private List<DiscussedRecords> input;
	private String subject;

	public String getSubject() {
		return subject;
	}

	/**
	 * A null argument is stored as an empty string, so records stamped by send after this call
	 * never get a null subject from this field.
	 */
	public void setSubject(String subject) {
		if (subject == null)
			subject = "";
		this.subject = subject;
	}

	public TalkComposite(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * 
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#createUi()
	 */
	@Override
	protected void createUi() {

		setLayout(new GridLayout());

		// 上下分割的面板，可以调整比例
		SashForm sashForm = new SashForm(this, SWT.VERTICAL);
		sashForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		int style = SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL;
		// 显示讨论的堆积面板
		textDiscuss = NewWidgets.createText(sashForm, style);
		textDiscuss.setEditable(false);

		// 意见输入面板，用于输入评论
		textDisContent = NewWidgets.createText(sashForm, SWT.BORDER | SWT.WRAP
				| SWT.V_SCROLL);

		// 创建按钮面板和放置按钮控件
		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false));
		GridLayout gridLayout = new GridLayout();

		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);

		buttonSend = new OperationalButton(composite, SWT.NONE);
		buttonSend.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false));
		buttonSend.setText("发布");

		buttonClear = new OperationalButton(composite, SWT.NONE);
		buttonClear
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		buttonClear.setText("清空");

		// Weights are relative: 213 of 337 parts, about 63%, go to the history and the rest to the
		// input.
		sashForm.setWeights(new int[] { 213, 124 });
	}
	
	protected void checkSubclass(){
		
	}

	public Text getTextDiscuss() {
		return textDiscuss;
	}

	public void setTextDiscuss(Text textDiscuss) {
		this.textDiscuss = textDiscuss;
	}

	public Text getTextDisContent() {
		return textDisContent;
	}

	public void setTextDisContent(Text textDisContent) {
		this.textDisContent = textDisContent;
	}

	public void imbarkData(Changes input) {

	}

	/**
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#getOutput()
	 */
	public Object getOutput() {
		return input;
	}

	/**
	 * @see 获得输入框中的评论内容
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#getSelection()
	 */
	public ISelection getSelection() {
		// The pending comment text is exposed as a one-element selection, so an empty input yields
		// a selection holding an empty string.
		String content = textDisContent.getText();
		return new StructuredSelection(content);
	}

	/**
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#afterOperation(java.lang.Object,
	 *      int)
	 */
	@Override
	protected void afterOperation(Object obj, int customEvent) {
		switch (customEvent) {
		case OPERATER_SEND:
			send(obj);
			break;
		case OPERATER_CLEAR:
			clear();
			break;
		}
	}

	private void send(Object obj) {
		// Only DiscussedRecords payloads are accepted; anything else leaves the list and the
		// display untouched.
		if (obj != null && obj instanceof DiscussedRecords) {
			DiscussedRecords dr = (DiscussedRecords) obj;
			dr.setSubject(subject);
			// Appending to both the list and the shown text keeps them in step without rebuilding
			// the whole history.
			input.add(dr);
			addShow(dr);
		}
	}

	private void clear() {
		textDisContent.setText("");
	}

	/**
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#beforOperation(int)
	 */
	@Override
	protected void beforOperation(int customEvent) {

	}

	/**
	 * @see com.briraria.common.ui.control.AbstractDomainComposite#initOperation()
	 */
	@Override
	protected void initOperation() {
		// The send action receives the subject value current at this moment, but send stamps each
		// record with the field's value at the time it runs.
		setOperation2Control(OPERATER_SEND, buttonSend, new SendDiscussAction(
				"发布", subject), false);
		setOperation2Control(OPERATER_CLEAR, buttonClear, new ClearDiscussAction(
				"清除"), false);
	}

	public void setInput(Object obj) {
		// A non-list argument keeps the previous input. A list is replaced by the result of
		// sorting it on date, then time.
		if (obj != null && obj instanceof List) {
			List<DiscussedRecords> list = (List<DiscussedRecords>) obj;
			this.input = SorterUtil.sortNoComparableObj(list, new String[] {
					"date", "time" });
		}
		// Ensures a non-null list, so showData and send can iterate and add.
		if (this.input == null)
			this.input = new ArrayList<DiscussedRecords>();
		showData();
	}

	private void showData() {

		String showStr = "";
		// The dashed separator goes only between records: two records render as entry one,
		// separator, entry two, with nothing after the last.
		for (int i = 0; i < input.size(); i++) {
			DiscussedRecords dr = input.get(i);
			if (dr != null) {
				showStr = addShow(dr, showStr);
				if (i < input.size() - 1)
					showStr += "\r\n"
							+ "----------------------------------------------------------------"
							+ "\r\n";
			}
		}
		textDiscuss.setText(showStr);
		selectLast();
	}

	/**
	 * Builds one entry as subject:date/time:committer:, then a line break and the content,
	 * appended to the given string. A null record returns the string unchanged.
	 */
	private String addShow(DiscussedRecords dr, String showStr) {

		if (dr != null) {
			showStr += dr.getSubject() + ":";
			showStr += dr.getDate() + "/";
			showStr += dr.getTime() + ":";
			showStr += dr.getCommitor() + ":" + "\r\n";
			showStr += dr.getContent();
		}

		return showStr;
	}

	private void addShow(DiscussedRecords dr) {

		String str = textDiscuss.getText();
		// A separator is added only when the history already has text, so the first entry has no
		// leading dashes.
		boolean hasText = str.length() > 0;
		if (hasText) {
			str += "\r\n"
					+ "----------------------------------------------------------------"
					+ "\r\n";
		}
		str = addShow(dr, str);
		textDiscuss.setText(str);
		selectLast();
	}

	public Object getOutput(Object obj) {
		return null;
	}

	public void setSelection(ISelection selection) {

	}

	public void imbarkData(Object obj) {

	}

	/**
	 * The history stays read-only either way; only the input and both buttons follow the flag.
	 */
	public void setEnabled(boolean able) {
		textDisContent.setEditable(able);
		buttonSend.setEnabled(able);
		buttonClear.setEnabled(able);
	}

	/**
	 * Placing the caret at the end of the text puts it after the newest entry. An empty history is
	 * left as is.
	 */
	private void selectLast() {
		String str = textDiscuss.getText();
		boolean hasText = str.length() > 0;
		if (hasText) {
			textDiscuss.setSelection(str.length());
		}
	}

	/**
	 * The caret is moved before focus is taken, so focusing the panel lands after the latest
	 * entry.
	 */
	public boolean setFocus() {
		selectLast();
		return super.setFocus();
	}
}
