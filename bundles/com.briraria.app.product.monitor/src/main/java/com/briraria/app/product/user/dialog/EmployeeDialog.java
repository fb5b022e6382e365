/*
 * Modal dialog that lists employees in a table. createDialogArea builds a fill-layout composite,
 * and createTableView defines six columns and sets the providers. setInput then fetches all
 * employees from the userManagerQe bean, passes them through
 * ActionGroupEmployeeDialog.filterAdminEmployee and hands the result to the viewer. The inner
 * label provider maps each column index to one Employee getter, in the same order as the column
 * headings.
 */
package com.briraria.app.product.user.dialog;

import com.briraria.app.employee.Employee;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.common.ui.component.NewWidgets;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.provider.TableViewerContentProvider;
import com.briraria.common.ui.provider.TableViewerLabelProviderAdaptor;
import com.briraria.framework.spring.ObjectFactory;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**<PRE>子类
 * <B>类描述：</B>显示员工信息的Dialog。
 * <B>功能：</B>显示员工信息的Dialog。
 * <B>用法：</B>新建EmployeeDialog(Shell)，然后open()。
 * </PRE>
 */
public class EmployeeDialog extends CommDialog {

    private TableViewer tableViewer;

    /**
     * 构造方法。
     * @param parentShell shell
     */
    public EmployeeDialog(final Shell parentShell) {
        super(parentShell);

        setStyle(SWT.NONE);
        // No SWT.RESIZE flag, so the user cannot resize the shell; its size is fixed in
        // configureShell.
        setShellStyle(SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE);
    }

    /** {@inheritDoc} */
    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        composite.setLayout(new FillLayout());

        createTableView(composite);

        return composite;
    }

    private void createTableView(final Composite parent) {

        // Headings and widths are parallel arrays: index i of each describes column i, and
        // getColumnText must return the matching field for that same index. The widths add up to
        // 700 pixels, which fits inside the 720-pixel shell.
        final String[] colName = new String[] {"编号", "姓名", "公司Email", "手机", "固定电话", "通讯地址",};
        final int[] colWidth = new int[] {100, 100, 100, 100, 100, 200,};
        tableViewer = NewWidgets.createTableViewer(parent, colName, colWidth, true);
        tableViewer.setContentProvider(new TableViewerContentProvider());
        tableViewer.setLabelProvider(new TableViewerLabelProvider());

        // Must run after both providers are set, because setInput passes the list straight to the
        // viewer and a JFace viewer needs its content provider before it accepts input.
        setInput();
    }

    /**
     * 设置表格的内容，从UserManager读取员工数据。
     */
    public void setInput() {
        // The manager is looked up by bean name on every call, so calling setInput again reloads
        // the table from current data.
        final UserManager manager = (UserManager) ObjectFactory.getObject("userManagerQe");
        List<Employee> employees = manager.getAllEmployees();

        employees = ActionGroupEmployeeDialog.filterAdminEmployee(employees);
        tableViewer.setInput(employees);

        final ActionGroupEmployeeDialog actions = new ActionGroupEmployeeDialog(tableViewer);
        actions.fillContextMenu(new MenuManager());
    }

    /**<PRE>内部类
     * <B>类描述：</B>表格的标签显示器。
     * <B>功能：</B>表格的标签显示器。
     * <B>用法：</B>设置给TableViewer。
     * </PRE>
     */
    private class TableViewerLabelProvider extends TableViewerLabelProviderAdaptor {

        /** {@inheritDoc} */
        @Override
        public String getColumnText(final Object element, final int col) {
            final Employee o = (Employee) element;
            if (col == 0) {
                return o.getSysNo();
            } else if (col == 1) {
                return o.getName();
            } else if (col == 2) {
                return o.getEmailByCompany();
            } else if (col == 3) {
                return o.getMobileNumber();
            } else if (col == 4) {
                return o.getHomeTel();
            } else if (col == 5) {
                return o.getStreet();
            }

            // Any column index outside 0 to 5 shows an empty cell instead of failing.
            return "";
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("人力资源管理");

        newShell.setSize(720, 500);
    }
}
