/*
 * Exercises the queries behind the navigator tree. It makes a package holding one document, plus
 * documents at the root of types 2 and 3, and checks which lists each shows up in. It also saves a
 * chapter with a sub-chapter and checks that only the top chapter is listed for its document. The
 * document and ids helpers are shared with other tests in this package.
 */
package com.briraria.app.xflow.qms.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The queries of the QMS navigator (007 treenode): QMSProcedureNode, QMSNoticeNode,
 * WfProcedureDocumentPackageNode, DocumentNode.
 */
public class QmsTreeQueriesTest {

	private static QMSDocumentManager documents;

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		documents = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	}

	/**
	 * Keeps the input order, so a one-element result compares equal to the string "[id]".
	 */
	static List<String> ids(List<? extends BaseBO> objects) {
		List<String> ids = new ArrayList<String>();
		for (BaseBO object : objects)
			ids.add(object.getId());
		return ids;
	}

	/**
	 * Returns the object that save gives back, and its id is the one the assertions use.
	 */
	static Document document(String name, Integer type, String packageId) {
		Document document = new Document();
		document.setName(name);
		document.setProcName(name);
		document.setType(type);
		document.setQms(true);
		document.setDocmypackageId(packageId);
		document.setCreateTime("2026-01-05 10:00:00"); // the notice branch sorts by it
		// Sets name and procName to the same value and marks the document as QMS before saving.
		return documents.save(document);
	}

	@Test
	public void packagesAndDocumentsOfTheProcedureRoot() {
		CommonManager common = (CommonManager) ObjectFactory.getObject("commonManager");
		QmsPackage pkg = new QmsPackage();
		pkg.setName("采购" + UUID.randomUUID());
		pkg.setType(QmsPackage.TYPE_QMS_P);
		common.save(pkg);
		Document inPackage = document("采购程序", 2, pkg.getId());
		Document atRoot = document("检验程序", 2, null);
		Document notice = document("工作须知", 3, null);

		List<QmsPackage> packages = common.getQmsPackagesOfRoot(3);
		// If the new package is missing, indexOf gives -1 and get(-1) throws, so the test fails at
		// this line.
		QmsPackage read = packages.get(ids(packages).indexOf(pkg.getId()));
		assertTrue("a package holding a document has children", read.hasChildren());
		// Expects exactly one document, the one placed in the package.
		assertEquals("[" + inPackage.getId() + "]", ids(documents.getDocumentsOfQmsPackage(pkg.getId(), 1)).toString());
		// With the flag set, root documents of type 2 must include the unpackaged document and
		// exclude the one inside the package.
		List<String> root = ids(documents.getDocumentsOfRoot(2, true));
		assertTrue(root.contains(atRoot.getId()));
		assertFalse(root.contains(inPackage.getId()));
		assertTrue(ids(documents.getDocumentsOfRoot(3)).contains(notice.getId()));
	}

	@Test
	public void topChaptersOfADocument() {
		// A unique name keeps this document apart from rows left by earlier runs.
		Document document = document("质量手册" + UUID.randomUUID(), 1, null);
		Chapter top = new Chapter();
		top.setTitle("范围");
		top.setDocument(document);
		Chapter sub = new Chapter();
		sub.setTitle("适用范围");
		sub.setParent(top);
		// The sub-chapter is linked both ways, through setParent and through the parent's
		// collection.
		top.addTochapters(sub);
		// Only the top chapter is passed, and the sub-chapter is expected to be saved with it.
		documents.saveChapter(top);

		List<Chapter> chapters = documents.getAllChapterOfDocument(document.getId());
		// Exactly one entry: the sub-chapter is not listed at the document's top level.
		assertEquals("[" + top.getId() + "]", ids(chapters).toString());
		assertEquals("适用范围", chapters.get(0).getChapters().iterator().next().getTitle());
	}
}
