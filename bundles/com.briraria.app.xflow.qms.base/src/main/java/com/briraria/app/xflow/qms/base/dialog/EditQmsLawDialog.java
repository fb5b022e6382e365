/*
 * Dialog that edits one law clause record. It shows a QmsLawComposite form and fills it from the
 * record given through setLaw. On OK it validates the form and rejects input that matches a clause
 * already in the list passed to the constructor. Only then does it write the form back into the
 * record that getLaw returns. setLaw must be called before the dialog area is built for the fields
 * to be prefilled, and if no record was set, OK creates a new one; the list is only read here.
 */
package com.briraria.app.xflow.qms.base.dialog;

import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.common.ui.dialog.CommDialog;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class EditQmsLawDialog extends CommDialog {
    private Composite top = null;
    private QmsLaw law = null;
    private QmsLawComposite qlc;
    private List<QmsLaw> list = null;//适用法规条文列表
    /**
     * Scratch record holding the current form input for the duplicate check, reused across OK
     * presses so the edited record stays untouched until the input is accepted.
     */
    private QmsLaw tmpLaw = null;

    public EditQmsLawDialog(Shell parentShell,List< QmsLaw> list) {
        super(parentShell);
        this.list = list;
        setStyle(1);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        top = new Composite(parent, SWT.NONE);
        GridData dataTop = new GridData(GridData.FILL_BOTH);
        top.setLayoutData(dataTop);
        top.setLayout(new FillLayout());
        qlc = new QmsLawComposite(top, SWT.NONE);
        // Runs once, when the area is created, so a setLaw call made after this point no longer
        // reaches the form.
        showData();
        changApplyForText(qlc.getTexts());
        return top;
    }

        /**
         * Copies each field of law into the form; when law is null the form stays empty, and the
         * form's setters also skip any single null field.
         */
        private void showData(){
        if (law != null){
            qlc.setName(law.getName());
            qlc.setChapter(law.getChapter());
            qlc.setParagraph(law.getParagraph());
            qlc.setIssueOrg(law.getIssueOrg());
            qlc.setIssueDate(law.getIssueDate());
            qlc.setContent(law.getContent());
            qlc.setPutInForceDate(law.getPutinforceDate());
        }

    }

    /**
     * Writes all seven form values into law, creating a new record on first use when none was set,
     * so getLaw then returns the accepted input.
     */
    private void imbarkData() {

        if(law == null){
            law = new QmsLaw();
        }
        law.setName(qlc.getNamestr());
        law.setChapter(qlc.getChapter());
        law.setParagraph(qlc.getParagraph());
        law.setIssueOrg(qlc.getIssueOrg());
        law.setIssueDate(qlc.getIssueDate());
        law.setContent(qlc.getContent());
        law.setPutinforceDate(qlc.getPutInForceDate());
    }

    private void imbarkDataTmp() {

        if(tmpLaw == null){
            tmpLaw = new QmsLaw();
        }
        tmpLaw.setName(qlc.getNamestr());
        tmpLaw.setChapter(qlc.getChapter());
        tmpLaw.setParagraph(qlc.getParagraph());
        tmpLaw.setIssueOrg(qlc.getIssueOrg());
        tmpLaw.setIssueDate(qlc.getIssueDate());
        tmpLaw.setContent(qlc.getContent());
        tmpLaw.setPutinforceDate(qlc.getPutInForceDate());
    }

    //重新复写这个函数，在这里校验
    @Override
    protected void okPressed() {
        if (!validate()) {
        //校验有未能通过的，直接返回
            return;
        }
        //该法规条文如果已经存在则提示重新输入
        imbarkDataTmp();
        if (containsLaw(list, tmpLaw)) {
            MessageDialog.openInformation(getParentShell(), "提示信息", "输入的法规条文信息与列表中已有的重复,请重新输入！");
            return;
        }
        // Copying into law happens only after both checks pass, so a rejected input leaves the
        // caller's record as it was.
        imbarkData();
        super.okPressed();
    }

    private boolean validate() {
        boolean result = true;
        if(!qlc.validate()){
            result = false;
        }
        return result;
    }

    protected Point getInitialSize(){
        return new Point(500,375);
    }

    public QmsLaw getLaw() {
        return law;
    }

    public void setLaw(QmsLaw law) {
        this.law = law;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("适用法规条文");
    }

    /**
     * Linear scan that stops at the first entry equal to law under equalsLaw; a null list or null
     * law counts as not found, so with no list every input passes this check.
     */
    private  boolean containsLaw(List<QmsLaw> list, QmsLaw law){
        if(list == null || law == null){
            return false;
        }
        boolean result = false;
        for(int i=0;i<list.size();i++){
            QmsLaw tmpLaw = list.get(i);
            if(equalsLaw(tmpLaw,law)){
                result = true;
                break;
            }

        }
        return result;

    }

    /**
     * Two records match only when name, chapter, issuing organization, issue date, put-in-force
     * date, content and paragraph all match. Only the paragraph is compared with nulls allowed:
     * both null counts as equal, and exactly one null counts as different, so null against "3"
     * gives false.
     */
    private boolean equalsLaw(QmsLaw law1,QmsLaw law2){
        boolean result = false;
        if(law1 == null || law2 == null){
            return result;
        }
        result = true;

        String name1 = law1.getName();
        String name2 = law2.getName();
        result &= name1.equals(name2);

        String chapter1 = law1.getChapter();
        String chapter2 = law2.getChapter();
        result &= chapter1.equals(chapter2);

        String org1 = law1.getIssueOrg();
        String org2 = law2.getIssueOrg();
        result &= org1.equals(org2);

        String date1 = law1.getIssueDate();
        String date2 = law2.getIssueDate();
        result &= date1.equals(date2);

        String putInForceDate1 = law1.getPutinforceDate();
        String putInForceDate2 = law2.getPutinforceDate();
        result &= putInForceDate1.equals(putInForceDate2);

        String content1 = law1.getContent();
        String content2 = law2.getContent();
        result &= content1.equals(content2);

        String p1 = law1.getParagraph();
        String p2 = law2.getParagraph();

        boolean p1Null = p1 == null;
        boolean p2Null = p2 == null;

        if(p1Null&&p2Null){
            result &= true;
        }
        else if(!p1Null && !p2Null){
            result &= p1.equals(p2);
        }
        else{
            result &= false;
        }

        return result;
    }

}
