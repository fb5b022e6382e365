package com.briraria.common.domain.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.briraria.app.xflow.qms.model.QmsLaw;
import com.briraria.framework.spring.ObjectFactory;

/**
 * The rules every manager's queries rest on: which rows the version condition keeps, the version
 * code and the kind of schema. QB (bean userManagerQb) holds unversioned rows; QE (userManagerQe)
 * the rows of the latest publication received.
 */
public class PubVersionRulesTest {

	@BeforeClass
	public static void initDb() throws Exception {
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/** Which of a plain and a versioned law the manager's condition keeps. */
	private static List<String> kept(BaseManager manager, String plainId, String versionedId) {
		manager.save(new QmsLaw(plainId));
		manager.save(new QmsLaw(versionedId));
		return manager.getByHQL("select l.id from QmsLaw l where l.id in ('" + plainId + "','" + versionedId + "')"
				+ manager.getPubVersionCondition("l"));
	}

	private static JdbcTemplate jdbc(String dataSource) {
		return new JdbcTemplate((DataSource) ObjectFactory.getObject(dataSource));
	}

	@Test
	public void onQbTheUnversionedRowsCount() {
		BaseManager qb = (BaseManager) ObjectFactory.getObject("userManagerQb");
		String plain = UUID.randomUUID().toString();

		assertEquals("[" + plain + "]", kept(qb, plain, UUID.randomUUID() + "1001").toString());
		assertTrue(qb.isQb());
		assertEquals(jdbc("dataSourceQb").queryForObject("select max(version_code) from published_records", String.class),
				qb.getVersionCode());
	}

	@Test
	public void onQeTheRowsOfTheLatestPublicationCount() {
		BaseManager qe = (BaseManager) ObjectFactory.getObject("userManagerQe");
		String record = UUID.randomUUID().toString();
		String versioned = UUID.randomUUID() + "1001";
		JdbcTemplate jdbc = jdbc("dataSourceQe");
		jdbc.update("insert into published_records(id, subject, version_code) values(?, 'qe', '1001')", record);
		try {
			assertEquals("[" + versioned + "]", kept(qe, UUID.randomUUID().toString(), versioned).toString());
			assertFalse(qe.isQb());
			assertEquals("1001", qe.getVersionCode());
		} finally {
			jdbc.update("delete from published_records where id = ?", record);
		}
	}
}
