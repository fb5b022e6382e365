/*
 * Puts a saved employee into a post through the post's page and takes them out again. The 选择员工
 * menu opens a chooser whose step ticks the employee's row and confirms. The UserManager is then
 * asked who holds the post. The 删除 menu on the selected row removes the employee after the
 * confirmation, which Gui records in Gui.messages. At the end the post is empty again while the
 * employee record itself remains.
 */
package com.briraria.app.module.xflow.syn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.employee.Employee;
import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalPostNode;
import com.briraria.app.qms.admin.manager.UserManager;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

/** An employee put into a post (选择员工) and taken out of it again (删除) in the post's page. */
public class EmployeesViewTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void anEmployeeJoinsAndLeavesThePost() {
		UserManager users = (UserManager) ObjectFactory.getObject("userManagerQe");
		QmsElement post = SynData.element("仓管员", "4", SynData.elements().getOwnQmsElement(), 0);
		final Employee employee = new Employee();
		employee.setName("王五" + UUID.randomUUID());
		// The system number equals the unique name, so the page's row can be found by it later
		// without knowing the generated id.
		employee.setSysNo(employee.getName());
		users.save(employee);
		Shell shell = new Shell();
		EmployeesView page = new EmployeesView();
		page.createPartControl(shell);
		page.setInput(new OrganizationalPostNode(post, false));
		// The page's first table is the employee list that the menus act on.
		Table table = Gui.all(shell, Table.class).get(0);

		Gui.start();
		Gui.then("选择员工", new Gui.Step() {
			public void run(Shell dialog) {
				Table choices = Gui.all(dialog, Table.class).get(0);
				for (TableItem item : choices.getItems())
					if (employee.getName().equals(item.getText(2))) {
						item.setChecked(true);
						// setChecked alone fires no event in SWT, so a Selection event with detail
						// CHECK is sent for the chooser's listener to record the tick.
						Event check = new Event();
						check.item = item;
						check.detail = SWT.CHECK;
						choices.notifyListeners(SWT.Selection, check);
					}
				Gui.press(dialog, "确定");
			}
		});
		Gui.menu(table, "选择员工");
		Gui.finish();
		// Exactly one employee, this one, must hold the post after 确定.
		assertEquals(1, users.getEmployeeByStationId(post.getId()).size());
		assertEquals(employee.getId(), users.getEmployeeByStationId(post.getId()).get(0).getId());

		// 删除 acts on the selection, so the row is selected first and must exist.
		assertNotNull(Gui.select(table, employee.getSysNo()));
		Gui.start();
		Gui.menu(table, "删除");
		Gui.finish();
		shell.dispose();
		// One confirmation, and only that, must have been shown during the delete.
		assertEquals("[你确实要删除吗？]", Gui.messages.toString());
		assertTrue(users.getEmployeeByStationId(post.getId()).isEmpty());
		// Removal only unlinks the employee from the post; the employee record must still load.
		assertNotNull(users.get(Employee.class, employee.getId()));
	}
}
