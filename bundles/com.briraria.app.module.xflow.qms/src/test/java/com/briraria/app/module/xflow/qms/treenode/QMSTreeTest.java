/*
 * Saves a manual, a procedure, a notice, a procedure package and a form template set, then walks
 * the navigator from QMSRootNode to check the branch names, that each saved item appears under its
 * branch, and that a manual's children are its numbered chapters and sections. UUID suffixes keep
 * names unique in the shared database.
 */
package com.briraria.app.module.xflow.qms.treenode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.qms.QmsData;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xfile.manager.XFileTemplateSetManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplateSet;

/**
 * The QMS in the navigator: the QMS node's five branches, the procedures, notices and form
 * sets under them, and a manual's numbered chapters.
 */
public class QMSTreeTest {

	@BeforeClass
	public static void initDb() throws Exception {
		QmsData.initDb();
	}

	/**
	 * Every element must be a QMSItemNode, or the cast throws.
	 */
	private static List<String> names(Object[] nodes) {
		List<String> names = new ArrayList<String>();
		for (Object node : nodes)
			names.add(((QMSItemNode) node).getName());
		return names;
	}

	@Test
	public void theNodesShowTheSystemsDocuments() {
		Document manual = QmsData.manual("质量方针", "方针的制定", "本手册适用于全公司。");
		// The second argument picks the branch: 2 lands under 程序文件 and 3 under 工作须知, as the checks
		// on top[1] and top[2] show.
		Document procedure = QmsData.document("采购程序", 2);
		Document notice = QmsData.document("仓库须知", 3);
		QmsPackage pkg = new QmsPackage();
		pkg.setName("采购" + UUID.randomUUID());
		pkg.setType(QmsPackage.TYPE_QMS_P);
		QmsData.common().save(pkg);
		XfileTemplateSet set = new XfileTemplateSet();
		set.setName("检验记录" + UUID.randomUUID());
		((XFileTemplateSetManager) ObjectFactory.getObject("xfileTemplateSetManager")).saveXFileTemplateSet(set);

		Object[] top = new QMSRootNode().getResourceMasterMateNode().getChildNodes();
		assertEquals("[质量手册, 程序文件, 工作须知, 表格, 修改意见]", names(top).toString());
		List<String> procedures = names(((QMSItemNode) top[1]).getChildNodes());
		assertTrue(procedures.contains(pkg.getName()));
		// Documents are listed with a leading space before the name, packages without one.
		assertTrue(procedures.contains(" " + procedure.getName()));
		assertTrue(names(((QMSItemNode) top[2]).getChildNodes()).contains(" " + notice.getName()));
		assertTrue(names(((QMSItemNode) top[3]).getChildNodes()).contains(set.getName()));

		Object[] chapters = new DocumentNode(manual).getChildNodes();
		// Chapters are numbered from 1 and sections as chapter.section, e.g. 1.1.
		assertEquals("[1 质量方针]", names(chapters).toString());
		assertEquals("[1.1 方针的制定]", names(((QMSItemNode) chapters[0]).getChildNodes()).toString());
	}
}
