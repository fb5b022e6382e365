/*
 * Tests the synergy tree against a freshly initialised database. The first test saves a department
 * with a post, a sub-organisation, an outer organisation and a procedure, then walks the root's
 * children by name to check each node's class. The second test renders the own organisation's page
 * and checks that no label shows the text null. Element names end in a UUID, so each lookup by
 * name finds the element this run created.
 */
package com.briraria.app.module.xflow.syn.treenode;

import static com.briraria.app.module.xflow.syn.SynData.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalDepartmentNode;
import com.briraria.app.module.xflow.syn.treenode.org.OrganizationalPostNode;
import com.briraria.app.module.xflow.syn.treenode.org.QmsSelfDepartNode;
import com.briraria.app.module.xflow.syn.treenode.outorg.OuterOrganizationNode;
import com.briraria.app.module.xflow.syn.treenode.proceduredoc.WfProcedureNode;
import com.briraria.app.module.xflow.syn.view.OwnOrganizationView;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;

/**
 * The synergy tree: the own organisation with its departments, posts and sub-organisations,
 * the synergy procedures and the outer organisations.
 */
public class SynRootNodeTest {

	/**
	 * The database is initialised once for the whole class, so both tests share it and the
	 * elements each one adds.
	 */
	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void theTreeShowsTheOrganisationAndItsProcedures() {
		QmsElement own = SynData.elements().getOwnQmsElement();
		QmsElement department = SynData.element("销售部", "2", own, 0);
		QmsElement post = SynData.element("销售员", "4", department, 7); // self type past the number of siblings
		QmsElement branch = SynData.element("上海分公司", "3", own, 1);
		// A null parent makes the outer organisation a root element, which is why it is expected
		// under the third top-level node, not under the organisation.
		QmsElement outer = SynData.element("外协厂", "5", null, 0);
		WfProcedure procedure = SynData.procedure("合同评审", post);

		// The order is fixed: the organisation comes first, then the procedures, then the outer
		// organisations. Both the index checks and the child lookups below depend on that order.
		Object[] top = new SynRootNode().getResourceMasterMateNode().getChildNodes();
		assertEquals(3, top.length);
		assertTrue(top[0] instanceof OrganizationNode);
		assertEquals("协同工作程序", ((SynItemNode) top[1]).getName());
		assertEquals("外部组织信息", ((SynItemNode) top[2]).getName());

		SynItemNode departmentNode = child(top[0], department.getName());
		assertTrue(departmentNode instanceof OrganizationalDepartmentNode);
		assertTrue(child(departmentNode, post.getName()) instanceof OrganizationalPostNode);
		assertTrue(child(top[0], branch.getName()) instanceof QmsSelfDepartNode);
		assertTrue(child(top[2], outer.getName()) instanceof OuterOrganizationNode);
		// The program's node shows its procedure name with a leading space, so the lookup must add
		// the space or it finds null.
		SynItemNode documentNode = child(top[1], " " + procedure.getDocument().getProcName());
		assertNotNull(documentNode);
		assertTrue(child(documentNode, procedure.getName()) instanceof WfProcedureNode);
	}

	/** The own organisation's page: the fields it was made without (fax, address ...) show empty. */
	@Test
	public void theOwnOrganisationsPageShowsNoNull() {
		Shell shell = new Shell();
		OwnOrganizationView page = new OwnOrganizationView();
		page.createPartControl(shell);
		page.setInput(new OrganizationNode(null, false));
		// Every label in the shell is checked, and the failure message is the label's own text, so
		// the offending field is named.
		for (Label label : Gui.all(shell, Label.class))
			assertFalse(label.getText(), label.getText().contains("null"));
		// The shell is disposed only when every assertion passes; a failure leaves it open.
		shell.dispose();
	}
}
