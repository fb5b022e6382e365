/*
 * Creates or opens an organization record attached to a QmsElement. handleType maps the caller's
 * mode and the element's type to a form variant, a title and a height, which CompositeBasalInf and
 * configureShell then use. OK and Apply both require a non-blank name, copy the form into an
 * organization, link it to the element and save it. Apply also refreshes the table viewer set by
 * setTv and keeps the dialog open.
 */
package com.briraria.app.module.xflow.syn.instance.dialog;

import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 界面-显示属性信息、内部组织机构基本信息类
 */
public class EditElementInstanceDialog extends CommDialog {
    private TableViewer tv;
    private String from;
    private QmsElement qmsElement;

    /**
     * Default used when setOrganization is never called.
     */
    private Organization organization = new Organization();

    /**
     * Form variant passed to CompositeBasalInf: 1 and 2 for creating and opening type "3", 3 and 4
     * for type "5", and 0 when no case matched.
     */
    private int ownType = 0;

    private String shellName = "";

    private int shellHeight = -1;

    private OrganizationManager manager = (OrganizationManager) ObjectFactory
            .getObject("organizationManager");

    private CompositeBasalInf basalComp;

    private Text nameText;

    public EditElementInstanceDialog(Shell parentShell, String from) {
        super(parentShell);
        setStyle(3);
        this.from = from;
    }

    public void setQmsElement(QmsElement qmsElement) {
        this.qmsElement = qmsElement;
        // The title is read from the organization held at this moment, so call setOrganization
        // before this when opening an existing one.
        handleType();
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    private void handleType() {
        if (from.equals("新建") && qmsElement.getType().equals("3")) {
            ownType = 1;
            shellName = "新建";
            shellHeight = 280;
        } else if (from.equals("打开") && qmsElement.getType().equals("3")) {
            // Only this case switches the style, from 3 to 2.
            setStyle(2);
            ownType = 2;
            shellName = organization.getName();
            shellHeight = 280;
        } else if (from.equals("新建") && qmsElement.getType().equals("5")) {
            ownType = 3;
            shellName = "新建外部组织";
            shellHeight = 500;
        } else if (from.equals("打开") && qmsElement.getType().equals("5")) {
            ownType = 4;
            shellName = organization.getName();
            shellHeight = 500;
        }
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(shellName);
        newShell.setSize(600, shellHeight);
    }

    protected Control createDialogArea(Composite parent) {
        Composite comp = (Composite) super.createDialogArea(parent);

        comp.setLayout(new FillLayout());
        basalComp = new CompositeBasalInf(comp, SWT.NONE, ownType,
                organization, this);

        // validate reads this field, so it works only after the dialog area exists.
        nameText = basalComp.nameText;
        return comp;
    }

    protected void okPressed() {
        boolean valid = validate();
        if (!valid) {
            return;
        }
        organization = basalComp.getOrganization();
        organization.setQmselement(qmsElement);
        manager.save(organization);
        super.okPressed();
    }

    protected void applyPressed() {
        boolean valid = validate();
        if (valid) {
            organization = basalComp.getOrganization();
            organization.setQmselement(qmsElement);
            manager.save(organization);
            // The dialog stays open; setTv must have been called before Apply, or getTv() returns
            // null here.
            getTv().refresh();
        } else {
            return;
        }
    }

    private boolean validate() {
        boolean valid = true;
        // Whitespace-only names count as empty: for example, "  " trims to "" and blocks saving.
        if (nameText.getText().trim().equals("")) {
            valid = false;
            MessageDialog.openInformation(getShell(), "提示信息", "请输入名称！");
            return valid;
        }
        return valid;
    }

    public TableViewer getTv() {
        return tv;
    }

    public void setTv(TableViewer tv) {
        this.tv = tv;
    }

}
