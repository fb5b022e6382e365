/*
 * Checks that InitDb can be run twice in a row and that, afterwards, both schemas hold each of six
 * named tables. The test counts the tables through information_schema over a single connection.
 */
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

import com.briraria.framework.spring.PropertyEditor;

public class InitDbTest {

	@Test
	public void createsBothSchemasWithTheirTables() throws Exception {
		InitDb.main(new String[0]);
		// The second run must also succeed, so InitDb has to cope with schemas and tables that
		// already exist.
		InitDb.main(new String[0]);
		PropertyEditor editor = new PropertyEditor();
		editor.setProp("config/jdbc.properties");
		Properties settings = editor.getProperties();
		Connection conn = DriverManager.getConnection(settings.getProperty("jdbc.url.qe"),
				settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password"));
		try {
			for (String schema : new String[] { "briraria_db_qe_product", "briraria_db_qb_product" }) {
				// The connection is opened with the QE url, but information_schema spans every
				// schema, so both schemas are checked through it.
				ResultSet rs = conn.createStatement().executeQuery("select count(*) from information_schema.tables where table_schema='"
						+ schema + "' and table_name in ('document','published_records','user','xfile_test','wf_byteblock','userlogin_log')");
				rs.next();
				assertTrue(schema, rs.getInt(1) == 6);
			}
		} finally {
			conn.close();
		}
	}
}
