/*
 * Saves a change request, then attaches a discussion and saves it again. It then expects the
 * change to appear in the published-version listing and its single discussion to be read back by
 * getAllDiscussedRecordsOfChanges.
 */
package com.briraria.app.xflow.qms.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.xflow.qms.model.Changes;
import com.briraria.app.xflow.qms.model.DiscussedRecords;
import com.briraria.framework.spring.ObjectFactory;

/**
 * A change request with a discussion, built and saved as 007 changes/* do (NewChangAction,
 * ChangsViewBottomComposite.getOutput then manager.save) and listed as ChangsViewComposite and the
 * bottom pane list them.
 */
public class ChangeRequestTest {

	@BeforeClass
	public static void initDb() throws Exception {
		// Reflective call, because InitDb sits in the unnamed package.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	@Test
	public void changeRequestWithItsDiscussion() {
		QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
		Changes change = new Changes();
		change.setTitle("修改第三章" + UUID.randomUUID());
		change.setSerialNumber("QMS1");
		change.setStatus("提交");
		// The first save happens before any discussion exists, so the second save works on an
		// already stored change.
		manager.save(change);
		DiscussedRecords talk = new DiscussedRecords();
		talk.setSubject(change.getTitle());
		talk.setContent("同意");
		Set<DiscussedRecords> talks = new HashSet<DiscussedRecords>();
		talks.add(talk);
		change.setDiscussedRecords(talks);

		manager.save(change);

		// "where 1=1" gives the appended version condition a clause to extend.
		List<Changes> listed = manager.getByHQL("from Changes c where 1=1" + manager.getPubVersionCondition("c"));
		// ids is the package-private helper in QmsTreeQueriesTest, reachable here because both
		// tests share a package.
		assertTrue(QmsTreeQueriesTest.ids(listed).contains(change.getId()));
		List<DiscussedRecords> read = manager.getAllDiscussedRecordsOfChanges(change);
		assertEquals(1, read.size());
		assertEquals("同意", read.get(0).getContent());
	}
}
