/*
 * Form for one law clause, with seven text fields for name, chapter, paragraph, issuing
 * organization, issue date, put-in-force date and content, laid out on an eight-column grid. It
 * offers per-field setters for loading, getters for reading back and validate for checking before
 * save. Setters skip null values, getters return the raw field text, and validate reports the
 * first problem in a message box and returns false. getTexts exposes all seven fields as one
 * array.
 */
package com.briraria.app.xflow.qms.base.dialog;

import com.briraria.common.ui.component.NewWidgets;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class QmsLawComposite extends Composite {
    private Text textPutInForceDate;
    private Text textContent;
    private Text textIssueDate;
    private Text textIssueOrg;
    private Text textParagraph;
    private Text textChapter;
    private Text textName;
    private Text[] texts;

    /**
     * Create the composite.
     */
    public QmsLawComposite(Composite parent, int style) {
        super(parent, style);
        GridLayout gridLayout = new GridLayout();
        // Eight equal columns, and each row's spans add up to eight: label plus a 7-wide field;
        // label 1, field 3, label 1, field 3; or label 1, date 2, button 1, twice.
        gridLayout.numColumns = 8;
        gridLayout.horizontalSpacing = 8;
        gridLayout.makeColumnsEqualWidth = true;
        setLayout(gridLayout);

        Label label = new Label(this, SWT.NONE);
        label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        label.setText("法规名称");

        textName = NewWidgets.createText(this, SWT.BORDER);
        GridData gd_textName = new GridData(SWT.FILL, SWT.CENTER, true, false, 7, 1);
        textName.setLayoutData(gd_textName);

        Label label_1 = new Label(this, SWT.NONE);
        label_1.setText("章    节");

        textChapter = NewWidgets.createText(this,  SWT.BORDER | SWT.WRAP | SWT.SINGLE);
        GridData gd_textChapter = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        textChapter.setLayoutData(gd_textChapter);

        Label label_2 = new Label(this, SWT.NONE);
        label_2.setLayoutData(new GridData());
        label_2.setText("段    落");

        textParagraph = NewWidgets.createText(this,  SWT.BORDER);
        GridData gd_textParagraph = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        textParagraph.setLayoutData(gd_textParagraph);

        Label label_3 = new Label(this, SWT.NONE);
        label_3.setText("颁布机构");

        textIssueOrg = NewWidgets.createText(this, SWT.BORDER);
        GridData gd_textIssueOrg = new GridData(SWT.FILL, SWT.CENTER, true, false, 7, 1);
        textIssueOrg.setLayoutData(gd_textIssueOrg);

        Label label_4 = new Label(this, SWT.NONE);
        label_4.setLayoutData(new GridData());
        label_4.setText("颁布日期");

        textIssueDate = NewWidgets.createText(this, SWT.BORDER);
        GridData gd_textIssueDate = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        textIssueDate.setLayoutData(gd_textIssueDate);
        // Not editable by typing, so the value comes from setIssueDate or the calendar button
        // built with this field.
        textIssueDate.setEditable(false);

        Button button = NewWidgets.createCalendarButton(this,textIssueDate);
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

        Label label_6 = new Label(this, SWT.NONE);
        label_6.setLayoutData(new GridData());
        label_6.setText("施行日期");

        textPutInForceDate = new Text(this, SWT.BORDER);
        textPutInForceDate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        textPutInForceDate.setEditable(false);

        Button button1 = NewWidgets.createCalendarButton(this,textPutInForceDate);
        button1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

        Label label_5 = new Label(this, SWT.NONE);
        // The content label takes a whole row, so the multi-line content field below can also span
        // all eight columns and grab the remaining vertical space.
        label_5.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
        label_5.setText("条文内容");

        textContent = NewWidgets.createText(this, SWT.V_SCROLL | SWT.WRAP | SWT.BORDER | SWT.MULTI);
        GridData gd_textContent = new GridData(SWT.FILL, SWT.FILL, true, true, 8, 1);
        textContent.setLayoutData(gd_textContent);
        // The array order is content, issue date, organization, paragraph, chapter, name,
        // put-in-force date, and anything indexing getTexts depends on it.
        texts = new Text[]{textContent,textIssueDate,textIssueOrg,textParagraph,textChapter,textName,textPutInForceDate};
    }

    @Override
    protected void checkSubclass() {
        // Disable the check that prevents subclassing of SWT components
    }
    /**
     * Each setter ignores null and leaves the field's current text, which is empty on a fresh
     * form.
     */
    public void setName(String name){
        if(name != null)
            textName.setText(name);
    }
    public void setChapter(String chapter){
        if(chapter != null)
            textChapter.setText(chapter);
    }
    public void setParagraph(String paragraph){
        if(paragraph != null)
            textParagraph.setText(paragraph);
    }
    public void setIssueOrg(String org){
        if(org != null)
            textIssueOrg.setText(org);
    }
    public void setIssueDate(String date){
        if(date != null)
            textIssueDate.setText(date);
    }
    public void setPutInForceDate(String date){
        if(date != null)
            textPutInForceDate.setText(date);
    }
    public void setContent(String content){
        if(content != null)
            textContent.setText(content);
    }
    /**
     * Getters return the text as typed, untrimmed, and an empty string rather than null when a
     * field is blank.
     */
    public String getNamestr(){
        return  textName.getText();
    }
    public String getChapter(){
        return textChapter.getText();
    }
    public String getParagraph(){
        return textParagraph.getText();
    }
    public String getIssueOrg(){
        return textIssueOrg.getText();
    }
    public String getIssueDate(){
        return textIssueDate.getText();
    }
    public String getPutInForceDate(){
        return textPutInForceDate.getText();
    }
    public String getContent(){
        return textContent.getText();
    }
    /**
     * Checks run in order and stop at the first failure: name, organization and issue date must be
     * non-blank after trimming, while chapter, paragraph and content are not checked.
     */
    public boolean validate(){
        if (textName.getText().trim().equals("")){
            // Each message opens on a new child shell of this form's shell.
            MessageDialog.openInformation(new Shell(getShell()), "提示信息", "法规名称不能为空，请输入！");
            return false;
        }
        if (textIssueOrg.getText().trim().equals("")){
            MessageDialog.openInformation(new Shell(getShell()), "提示信息", "颁布机构不能为空，请输入！");
            return false;
        }
        if (textIssueDate.getText().trim().equals("")){
            MessageDialog.openInformation(new Shell(getShell()), "提示信息", "颁布日期不能为空，请输入！");
            return false;
        }
        // The put-in-force date is optional, and only when it is set must the issue date not come
        // after it.
        if (!textPutInForceDate.getText().equals("")){

            // Dates are compared as strings, character by character, and only the issue date is
            // trimmed. Issue "2021-06-01" against "2021-05-01" compares '6' with '5', gives a
            // positive result and is rejected, while equal dates pass.
            if(textIssueDate.getText().trim().compareTo(textPutInForceDate.getText()) > 0){
                MessageDialog.openInformation(new Shell(getShell()), "提示信息", "颁布日期应当早于施行日期！");
                return false;
            }
        }

        return true;
    }

    public Text[] getTexts(){
        return texts;
    }

}
