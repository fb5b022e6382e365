/*
 * Reads the JDBC settings and the whole schema script into memory once, then for each of the two
 * URLs connects to the server without the schema, creates and selects that schema, and runs the
 * script's statements in order.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import com.briraria.framework.spring.PropertyEditor;

/**
 * Creates the QE and the QB schema on the server that config/jdbc.properties names, with the tables
 * of the schema script; tables that exist already are kept.
 */
public class InitDb {
	
	public static void main(String[] args) throws Exception {
		PropertyEditor editor = new PropertyEditor();
		editor.setProp("config/jdbc.properties");
		Properties settings = editor.getProperties();
		Class.forName(settings.getProperty("jdbc.driverClassName"));
		InputStream in = InitDb.class.getResourceAsStream("/schema.sql");
		ByteArrayOutputStream script = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			script.write(buffer, 0, n);
		in.close();
		String[] urls = { settings.getProperty("jdbc.url.qe"), settings.getProperty("jdbc.url.qb") };
		for (String url : urls) {
			int slash = url.lastIndexOf('/');
			int query = url.indexOf('?', slash);
			String schema = url.substring(slash + 1, query < 0 ? url.length() : query);
			Connection conn = DriverManager.getConnection(url.substring(0, slash + 1) + url.substring(slash + 1 + schema.length()),
					settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password"));
			try {
				Statement stat = conn.createStatement();
				stat.execute("create database if not exists " + schema + " default character set utf8");
				stat.execute("use " + schema);
				// Statements must end with a semicolon followed by whitespace up to a newline;
				// blank pieces, such as the text after the final semicolon, are skipped.
				for (String sql : script.toString("UTF-8").split(";\\s*\n"))
					if (sql.trim().length() > 0)
						stat.execute(sql);
			} finally {
				conn.close();
			}
		}
	}

}
