/*
 * Dialog for creating a new formal user whose fields can be prefilled from an existing person.
 * createEditUserUI builds the new-formal UI and wires its choose-user button. Clicking the button
 * opens UserInfosDialog, and on OK the chosen record is stored in the inherited userInfo field.
 * Its name, telephone, mobile and e-mail are then copied into the text fields.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.common.bo.user.base.BaseUserInfo;
import com.briraria.app.employee.Employee;
import com.briraria.app.product.user.dialog.ui.EditUserUI;
import com.briraria.app.product.user.dialog.ui.EditUserUI_newFormal;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**<PRE>子类
 * <B>类描述：</B>新建formal的dialog。
 * <B>功能：</B>新建formal的dialog。
 * <B>用法：</B>新建formal使用这个。
 * </PRE>
 */
public class EditUserDialog_newFormal extends EditUserDialog {

    private List<UserInfo> userInfos;

    /**
     * 构造方法。
     * @param parentShell shell
     */
    public EditUserDialog_newFormal(final Shell parentShell) {
        super(parentShell);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.briraria.app.product.user.dialog.EditUserDialog#createEditUserUI(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected EditUserUI createEditUserUI(final Composite composite) {

        EditUserUI_newFormal editUserUI_newFormal =
            (EditUserUI_newFormal) EditUserUI_newFormal.getInstance(composite);

        // The button is wired as soon as the UI is built, so the chooser works from the dialog's
        // first display.
        addListenerToButton(editUserUI_newFormal.buttonChooseUser);

        return editUserUI_newFormal;
    }

    private void addListenerToButton(final Button buttonChooseUser) {

        buttonChooseUser.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(final SelectionEvent e) {

                // Cancelling or closing the chooser leaves userInfo and the text fields untouched;
                // only Window.OK copies the selection in.
                UserInfosDialog dialog = new UserInfosDialog(getShell());
                if (dialog.open() == Window.OK) {
                    // Stored in the inherited userInfo field before the fields are filled, so the
                    // dialog keeps the chosen record itself and not just its copied text.
                    userInfo = dialog.getEmployee();
                    giveTextsInput(userInfo);

                }
            }

            // Copies only non-null values, so a missing phone or e-mail keeps whatever the field
            // already holds, and a null record changes nothing. The company e-mail is read only
            // when the record is an Employee; any other BaseUserInfo leaves the e-mail field as it
            // is.
            private void giveTextsInput(final BaseUserInfo userInfo) {
                if (userInfo != null) {
                    if (userInfo.getName() != null) {
                        textName.setText(userInfo.getName());
                    }
                    if (userInfo.getHomeTel() != null) {
                        textTel.setText(userInfo.getHomeTel());
                    }
                    if (userInfo.getMobileNumber() != null) {
                        textMobilePhoneNumber.setText(userInfo.getMobileNumber());
                    }
                    if (userInfo instanceof Employee) {
                        Employee e = (Employee) userInfo;
                        if (e.getEmailByCompany() != null) {
                            textEMail.setText(e.getEmailByCompany());
                        }
                    }
                }

            }

            @Override
            public void widgetDefaultSelected(final SelectionEvent e) {
                return;
            }
        });

    }

    /**
     * 设置域的值。
     * @param userInfos 用户信息
     */
    public void setUserInfos(final List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }
}
