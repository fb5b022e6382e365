/*
 * Attaches an organisation to a sub-organisation through its page and deletes it again. The 新建
 * menu opens a dialog whose step fills in the PassSyn number, name and phone and presses 确定.
 * OrganizationManager then returns exactly that organisation for the branch. Selecting its row by
 * the PassSyn number and choosing 删除 shows one confirmation and leaves the branch with no
 * organisations.
 */
package com.briraria.app.module.xflow.syn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.org.QmsSelfDepartNode;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

/** An organisation attached to a sub-organisation in its page (新建, 确定) and deleted again (删除). */
public class InstanceOrganizationViewTest {

	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void anAttachedOrganisationIsSavedAndDeleted() {
		OrganizationManager organizations = (OrganizationManager) ObjectFactory.getObject("organizationManager");
		QmsElement branch = SynData.element("杭州分公司", "3", SynData.elements().getOwnQmsElement(), 0);
		// A random PassSyn number makes the new row unique, so it can both be checked in storage
		// and selected in the table.
		final String passsyn = UUID.randomUUID().toString();
		Shell shell = new Shell();
		InstanceOrganizationView page = new InstanceOrganizationView();
		page.createPartControl(shell);
		page.setInput(new QmsSelfDepartNode(branch, false));
		Table table = Gui.all(shell, Table.class).get(0);

		Gui.start();
		Gui.then("新建", new Gui.Step() {
			public void run(Shell dialog) {
				Gui.type(dialog, "PassSyn号码:", passsyn);
				Gui.type(dialog, "名称:", "杭州华信");
				Gui.type(dialog, "电话:", "0571-5550199");
				Gui.press(dialog, "确定");
			}
		});
		Gui.menu(table, "新建");
		Gui.finish();
		// Storage is read by the branch's id, so the count covers only organisations attached to
		// this branch.
		List<Organization> saved = organizations.getOrganizationsByQmsElement(branch.getId());
		assertEquals(1, saved.size());
		assertEquals("杭州华信", saved.get(0).getName());
		assertEquals(passsyn, saved.get(0).getPasssyn());
		assertEquals("0571-5550199", saved.get(0).getTel());

		// The row is selected before 删除, which acts on the selection.
		assertNotNull(Gui.select(table, passsyn));
		Gui.start();
		Gui.menu(table, "删除");
		Gui.finish();
		shell.dispose();
		// Exactly one confirmation must have been recorded while deleting.
		assertEquals("[你确实要删除吗？]", Gui.messages.toString());
		assertTrue(organizations.getOrganizationsByQmsElement(branch.getId()).isEmpty());
	}
}
