/*
 * Saves a form template set, finds its node by name among the 表格 branch's children, and gives it
 * to DeleteXFileSetAction as the selection. The action runs between Gui.start and Gui.finish; the
 * test then expects Gui.messages to hold exactly the confirmation question and the set to be gone
 * both by id and from the list of all ids.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.UUID;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.qms.QmsData;
import com.briraria.app.system.ui.executor.Gui;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplateSet;

/** A form set deleted from the 表格 branch through its popup action, once the user confirms. */
public class DeleteXFileSetActionTest {

	@BeforeClass
	public static void initDb() throws Exception {
		QmsData.initDb();
	}

	@Test
	public void theConfirmedSetIsDeleted() {
		XFileTemplateSetManager sets = (XFileTemplateSetManager) ObjectFactory.getObject("xfileTemplateSetManager");
		XfileTemplateSet set = new XfileTemplateSet();
		set.setName("来料检验" + UUID.randomUUID());
		sets.saveXFileTemplateSet(set);
		QMSXFileTemplateSetNode node = null;
		// node stays null when no child has the set's name.
		for (Object child : new QMSXFileTemplateNode().getChildNodes())
			if (child instanceof QMSXFileTemplateSetNode && set.getName().equals(((QMSXFileTemplateSetNode) child).getName()))
				node = (QMSXFileTemplateSetNode) child;

		DeleteXFileSetAction action = new DeleteXFileSetAction();
		// The action takes its target from selectionChanged, so this call comes before run; both
		// get null for the action argument.
		action.selectionChanged(null, new StructuredSelection(node));
		Gui.start();
		action.run(null);
		Gui.finish();
		assertEquals(Arrays.asList("删除该表格集将会删除这些表格之间的数据关系，您确实要删除吗？"), Gui.messages);
		assertTrue(sets.getXFileTemplateSet(set.getId()) == null);
		assertFalse(sets.getAllXFileTemplateSetIds().contains(set.getId()));
	}
}
