/*
 * Tests publishing and receiving a publication against a database that InitDb sets up once per
 * class. The first test saves rows through the QB manager, publishes them with PublishManager, and
 * checks the QE copies through plain JDBC. The second sends QB rows as a message and waits until
 * QE records the receipt. Both delete the published_records rows they caused in a finally block.
 */
package com.briraria.app.xflow.qms.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.app.xflow.qms.model.WfTransition;
import com.briraria.common.domain.manager.BaseManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.passsyn.common.message.PTMessage;
import com.briraria.xflow.message.node.tool.MessageTool;

/**
 * Publishing the builder's schema (QB) to the executor's (QE) as 011 PublishAction drives bean
 * publishManager: the rows are copied with the next version code, both schemas record the
 * publication and the engine deploys the published procedure.
 */
public class PublishTest {

	@BeforeClass
	public static void initDb() throws Exception {
		// InitDb is loaded by name and its static main is run by reflection with no arguments.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/**
	 * Runs plain SQL on the data-source bean of that name, reading the tables directly rather than
	 * through a manager.
	 */
	private static JdbcTemplate jdbc(String dataSource) {
		return new JdbcTemplate((DataSource) ObjectFactory.getObject(dataSource));
	}

	@Test
	public void publishCopiesQbIntoQe() throws Exception {
		BaseManager qb = (BaseManager) ObjectFactory.getObject("userManagerQb");
		Document document = new Document();
		document.setType(2);
		document.setProcName("发布程序");
		qb.save(document);
		WfProcedure procedure = new WfProcedure();
		procedure.setName("发布流程");
		procedure.setPerfect(true);
		procedure.setDocument(document);
		QmsActor lane = new QmsActor();
		lane.setName("审批岗");
		procedure.addQmsActor(lane);
		QmsActivity start = new QmsActivity();
		start.setType(0);
		lane.addQmsActivity(start);
		QmsActivity end = new QmsActivity();
		end.setType(5);
		lane.addQmsActivity(end);
		WfTransition transition = new WfTransition(start, end);
		qb.save(procedure);
		// The highest version code QB recorded before this publication, or null when none has been
		// recorded.
		String last = jdbc("dataSourceQb").queryForObject("select max(version_code) from published_records", String.class);

		PublishManager publish = (PublishManager) ObjectFactory.getObject("publishManager");
		assertTrue(publish.IsQBversionLarge());
		// Every listed table maps to null, so all five tables are published.
		Map<String, String> tables = new HashMap<String, String>();
		for (String table : "document wf_procedure qms_actor qms_activity wf_transition".split(" "))
			tables.put(table, null);
		String version = publish.publish(tables, new String[0], true, "test", "发布测试", "310001");
		JdbcTemplate qe = jdbc("dataSourceQe");
		try {
			// The new code is one more than the last, or 1001 when none exists; e.g. last "1004"
			// gives "1005".
			assertEquals(String.valueOf((last == null ? 1000 : Integer.parseInt(last)) + 1), version);
			// Copied rows keep their QB id with the version code appended, e.g. id "abc" and
			// version "1005" give "abc1005"; references such as document_id are suffixed the same
			// way.
			assertEquals("发布程序", qe.queryForObject("select proc_name from document where id = ?", String.class, document.getId() + version));
			assertEquals(document.getId() + version, qe.queryForObject("select document_id from wf_procedure where id = ?", String.class,
					procedure.getId() + version));
			assertEquals(1, qe.queryForInt("select count(*) from wf_transition where id = ?", transition.getId() + version));
			assertEquals("发布测试", jdbc("dataSourceQb").queryForObject("select subject from published_records where version_code = ?",
					String.class, version));
			assertEquals(version, ((BaseManager) ObjectFactory.getObject("userManagerQe")).getVersionCode());
			// The engine's definition is found by the suffixed procedure id in design_id_.
			assertEquals(1, qe.queryForInt("select count(*) from xflow_processdefinition where design_id_ = ?", procedure.getId() + version));
		} finally {
			// the other tests read QE as it was: no publication received
			qe.update("delete from published_records where version_code = ?", version);
		}
	}

	/** Another node's publication, sent as a message of category "publish", is loaded into QE. */
	@Test
	public void aPublicationReceivedAsAMessageIsApplied() throws Exception {
		Document document = new Document();
		document.setProcName("收到的程序");
		((BaseManager) ObjectFactory.getObject("userManagerQb")).save(document);
		PublishManager publish = (PublishManager) ObjectFactory.getObject("publishManager");
		// Called as in the first test before the publish objects are built; its result is not
		// checked here.
		publish.IsQBversionLarge();
		Map<String, String> tables = new HashMap<String, String>();
		tables.put("document", null);
		// The current time in milliseconds is appended to the copied ids, so each run creates new
		// ids.
		String suffix = String.valueOf(System.currentTimeMillis());
		// The table data comes back as byte arrays keyed by name and is copied into a HashMap for
		// the message.
		PTMessage message = new PTMessage(new HashMap<String, byte[]>(publish.getPublishObj(tables, suffix)));
		message.setCategory("publish");
		message.setProperty("brirariaVersion", "test");
		((MessageTool) ObjectFactory.getObject("messageTool")).sendMessage(message);

		JdbcTemplate qe = jdbc("dataSourceQe");
		try {
			// the receipt is recorded last, with no version code
			for (int i = 0; i < 100 && qe.queryForInt("select count(*) from published_records where version_code = ''") == 0; i++)
				Thread.sleep(100);
			// The loop waits at most 100 × 100 ms = 10 s; if no receipt arrives in that time, this
			// assertion still runs.
			assertEquals("收到的程序", qe.queryForObject("select proc_name from document where id = ?", String.class, document.getId() + suffix));
		} finally {
			// Receipts are the only rows with an empty version code, so this removes only what the
			// message added.
			qe.update("delete from published_records where version_code = ''");
		}
	}
}
