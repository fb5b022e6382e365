/*
 * Opens a department's dialog through OpenDepartmentAction with the department's page showing, and
 * drives the dialog through the Gui helper. Each test registers its dialog steps with Gui.start
 * and Gui.then before calling run, because run is what opens the dialog. The first test types a
 * full contact, presses 确定 and reads back the single LinkMan saved for the department. The second
 * test saves a contact that has only a phone, on a department whose name holds an apostrophe, and
 * checks what the dialog shows.
 */
package com.briraria.app.module.xflow.syn.treenode.actions;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.syn.SynData;
import com.briraria.app.module.xflow.syn.treenode.OrganizationNode;
import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.module.xflow.syn.view.DepartmentInfoView;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xflow.qms.model.LinkMan;
import com.briraria.app.xflow.qms.model.QmsElement;

/** A department opened from the tree (打开) and given its contact in the dialog; saved with 确定. */
public class OpenDepartmentActionTest {

	/**
	 * One database initialisation serves both tests; the UUID in each department name keeps their
	 * nodes apart.
	 */
	@BeforeClass
	public static void initDb() throws Exception {
		SynData.initDb();
	}

	@Test
	public void theContactIsSaved() {
		QmsElement department = SynData.element("质检部", "2", SynData.elements().getOwnQmsElement(), 0);
		// A fresh OrganizationNode is built, so its children are read after the department was
		// saved and the new node is among them.
		SynItemNode node = SynData.child(new OrganizationNode(null, false), department.getName());
		Shell shell = new Shell();
		DepartmentInfoView page = new DepartmentInfoView(); // the page the navigator shows for the node
		page.createPartControl(shell);
		page.setInput(node);

		OpenDepartmentAction action = new OpenDepartmentAction();
		// The action only learns its department from the selection, so selectionChanged must come
		// before run.
		action.selectionChanged(null, new StructuredSelection(node));
		Gui.start();
		// The step is registered under the department's name, which the dialog opened by the
		// action must carry for the step to run.
		Gui.then(department.getName(), new Gui.Step() {
			public void run(Shell dialog) {
				Gui.type(dialog, "电话:", "021-5550101");
				Gui.type(dialog, "电子邮件:", "qc@example.com");
				Gui.type(dialog, "国家/地区:", "中国");
				Gui.type(dialog, "    省市:", "上海");
				Gui.type(dialog, "网址:", "www.example.com");
				Gui.press(dialog, "确定");
			}
		});
		action.run(null);
		Gui.finish();
		shell.dispose();

		// The query goes by department id and expects exactly one contact, so opening and
		// confirming must not create a duplicate.
		List<LinkMan> links = SynData.elements().getByHQL("from LinkMan l where l.qmselement.id='" + department.getId() + "'");
		assertEquals(1, links.size());
		assertEquals("021-5550101", links.get(0).getOfficeTel());
		assertEquals("qc@example.com", links.get(0).getEmail());
		// These checks fix where the dialog puts each field. The country goes into mobile, the
		// province into name and the website into note.
		assertEquals("中国", links.get(0).getMobile());
		assertEquals("上海", links.get(0).getName());
		assertEquals("www.example.com", links.get(0).getNote());
	}

	/**
	 * A department named with an apostrophe is saved, and its contact with only a phone (fax, email
	 * and the rest unset) is shown on its page and in the dialog.
	 */
	@Test
	public void aQuotedDepartmentWithAPhoneOnlyContactIsOpened() {
		// The apostrophe in the name checks that saving and later lookups by this name survive a
		// quote character.
		final QmsElement department = SynData.element("质检'部", "2", SynData.elements().getOwnQmsElement(), 0);
		LinkMan contact = new LinkMan();
		contact.setOfficeTel("021-5550102");
		contact.setQmselement(department);
		// The contact is saved before the node is built, so the page and the dialog both start
		// from a contact that has only a phone.
		SynData.elements().save(contact);
		SynItemNode node = SynData.child(new OrganizationNode(null, false), department.getName());
		Shell shell = new Shell();
		DepartmentInfoView page = new DepartmentInfoView();
		page.createPartControl(shell);
		page.setInput(node);

		OpenDepartmentAction action = new OpenDepartmentAction();
		action.selectionChanged(null, new StructuredSelection(node));
		Gui.start();
		Gui.then(department.getName(), new Gui.Step() {
			public void run(Shell dialog) {
				assertEquals("021-5550102", Gui.field(dialog, "电话:").getText());
				// The unset email must appear as an empty string, not the text null and not an
				// exception.
				assertEquals("", Gui.field(dialog, "电子邮件:").getText());
				Gui.press(dialog, "确定");
			}
		});
		action.run(null);
		Gui.finish();
		shell.dispose();
	}
}
