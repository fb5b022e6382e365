/*
 * Read-only variant of the user edit dialog that fills in EditUserDialog's hooks. createEditUserUI
 * builds the attribute-page UI and keeps a typed reference to it. setEnabled disables the text
 * fields, buttons, table and tree. addAllListener adds only the table-selection listener, so
 * choosing a row still drives the tree.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.ui.user.dialog.listeners.ResourceTableListener;
import com.briraria.app.product.user.dialog.ui.EditUserUI;
import com.briraria.app.product.user.dialog.ui.EditUserUI_attribute;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**<PRE>子类
 * <B>类描述：</B>显示人力资源属性页使用的dialog。
 * <B>功能：</B>显示人力资源属性页使用的dialog。
 * </PRE>
 */
public class EditUserDialog_attribute extends EditUserDialog {

    // 显示编辑搜索区域
    private EditUserUI_attribute ui;

    /**
     * 构造方法。
     * @param parentShell shell
     */
    public EditUserDialog_attribute(final Shell parentShell) {
        super(parentShell);
    }

    /** {@inheritDoc} */
    @Override
    protected void setEnabled() {
        setAllEnabled(false);
    }

    /** {@inheritDoc} */
    @Override
    protected EditUserUI createEditUserUI(final Composite composite) {
        EditUserUI ui = EditUserUI_attribute.getInstance(composite);

        // Keeps a typed reference in the ui field; the cast throws ClassCastException if
        // getInstance returns a different EditUserUI subtype.
        this.ui = (EditUserUI_attribute) ui;
        return ui;
    }

    /** {@inheritDoc} */
    @Override
    protected void addAllListener() {
        cTableViewer.addSelectionChangedListener(new ResourceTableListener(cTreeViewer));
    }

    /**
     * The button fields may be null when the UI does not create them, hence each check; without a
     * table viewer the method returns before touching the tree.
     */
    private void setAllEnabled(final boolean b) {
        setUserInfoTextsEnabled(b);

        textUsername.setEditable(b);
        textDescription.setEditable(b);

        if (buttonClearRole != null) {
            buttonClearRole.setEnabled(b);
        }
        if (buttonClearResource != null) {
            buttonClearResource.setEnabled(b);
        }
        if (buttonChooseResource != null) {
            buttonChooseResource.setEnabled(b);
        }
        if (cTableViewer == null) {
            return;
        }

        // 设用户资源table是否可用
        cTableViewer.getTable().setEnabled(false);
        // Expands the tree before disabling it so every node stays visible, even though the tree
        // can no longer be clicked.
        cTreeViewer.expandAll();
        cTreeViewer.getTree().setEnabled(false);
    }

    /** {@inheritDoc} */
    @Override
    protected void changeButtons() {
        setStyle(SWT.NONE);
    }
}
