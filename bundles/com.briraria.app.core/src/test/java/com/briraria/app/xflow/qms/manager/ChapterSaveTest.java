/*
 * Builds a document, then a chapter carrying one law, one log and one work log, and saves them
 * with a single saveChapter call. It reads each back by object name "Chapter" and the chapter's
 * id, and finally checks that the document's last-update time was set.
 */
package com.briraria.app.xflow.qms.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.app.xflow.qms.model.QmsLog;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.framework.spring.ObjectFactory;

/**
 * A chapter saved as the chapter dialogs and ParagraphContentView do (QMSDocumentManager.saveChapter
 * with the laws, logs and work logs set on the chapter); they are read back by (objectName, linkId).
 */
public class ChapterSaveTest {

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	@Test
	public void chapterWithItsLawsAndLogs() {
		QMSDocumentManager documents = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		CommonManager common = (CommonManager) ObjectFactory.getObject("commonManager");
		Document document = new Document();
		document.setName("质量手册" + UUID.randomUUID());
		document.setType(1);
		// The document is saved first, so the chapter refers to a stored document.
		documents.save(document);
		Chapter chapter = new Chapter();
		chapter.setTitle("管理职责");
		chapter.setDocument(document);
		QmsLaw law = new QmsLaw();
		law.setName("产品质量法");
		chapter.setQmsLaws(Arrays.asList(law));
		QmsLog log = new QmsLog();
		log.setContent("初稿");
		log.setLogDate(new Date());
		chapter.setQmsLogs(Arrays.asList(log));
		WorkLog workLog = new WorkLog();
		workLog.setActionDescription("新建");
		chapter.setWorkLogs(Arrays.asList(workLog));

		// Only the chapter is passed. The document is never saved again in this test.
		documents.saveChapter(chapter);

		// The object name comes first and the chapter id second, the reverse of the order in the
		// method's name.
		List<QmsLaw> readLaws = common.getQmsLawsByLinkIdAndObjectName("Chapter", chapter.getId());
		assertEquals(1, readLaws.size());
		assertEquals("产品质量法", readLaws.get(0).getName());
		List<QmsLog> readLogs = common.getQmsLogByLinkIdAndObjectName("Chapter", chapter.getId());
		assertEquals(1, readLogs.size());
		assertEquals("初稿", readLogs.get(0).getContent());
		// Compares against workLog.getId(), so the save must have written the generated id back
		// onto this same instance.
		assertEquals(workLog.getId(), common.getWorkLogByLinkIdAndObjectName("Chapter", chapter.getId()).get(0).getId());
		// The document is reloaded, so a non-null time shows that saveChapter itself stamped and
		// stored it.
		assertNotNull("the document's last update is stamped",
				documents.get(Document.class, document.getId()).getLastUpdateTime());
	}
}
