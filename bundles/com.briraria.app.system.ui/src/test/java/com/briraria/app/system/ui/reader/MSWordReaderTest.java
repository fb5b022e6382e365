/*
 * Checks the Word import path end to end against one generated .docx. The class setup writes an
 * HTML page with two h1 headings, each followed by paragraphs and an h2, and converts it to docx
 * with the soffice command. One test reads the file through MSWordReader's XML form and checks the
 * chapter and paragraph tree. Another imports the file through importManager, checks the chapter
 * and paragraph rows in the QE database, and then deletes them. A third test imports heading-less
 * XML and expects a refusal.
 */
package com.briraria.app.system.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.briraria.app.system.model.AbstractContent;
import com.briraria.app.system.model.ChapterContent;
import com.briraria.app.xflow.qms.manager.ImportManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.framework.spring.ObjectFactory;

/**
 * A Word file with two headings, each with its paragraphs and a sub-heading (made here by
 * LibreOffice), read by MSWordReader into the content list, and its XML imported by bean
 * importManager as a document's chapters and paragraphs in QE; a file without headings is refused.
 */
public class MSWordReaderTest {

	private static File word;

	@BeforeClass
	public static void makeWordFile() throws Exception {
		// InitDb is loaded by name and its main is invoked reflectively, so it runs once before
		// any test here without a compile-time reference to it.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		// A random directory name keeps parallel or repeated runs from sharing files.
		File dir = new File(System.getProperty("java.io.tmpdir"), "word" + UUID.randomUUID());
		dir.mkdir();
		File html = new File(dir, "manual.html");
		FileOutputStream out = new FileOutputStream(html);
		// The bytes are UTF-8 to match the meta charset, so the Chinese headings and paragraphs
		// survive the conversion.
		out.write(("<html><head><meta charset=\"utf-8\"></head><body><h1>总则</h1><p>第一段</p><p>第二段</p>"
				+ "<h2>目的</h2><p>第三段</p><h1>范围</h1><p>第四段</p><h2>适用</h2><p>第五段</p></body></html>")
				.getBytes("UTF-8"));
		out.close();
		// waitFor blocks until the conversion ends, so the docx exists before setup continues; the
		// output takes the HTML file's base name, giving manual.docx.
		new ProcessBuilder("soffice", "--headless", "--convert-to", "docx:MS Word 2007 XML", "--outdir", dir.getPath(),
				html.getPath()).inheritIO().start().waitFor();
		html.delete();
		word = new File(dir, "manual.docx");
		// deleteOnExit removes files in reverse order of registration, so word, registered last,
		// goes before its directory, which must be empty to be deleted.
		dir.deleteOnExit();
		word.deleteOnExit();
	}

	@Test
	public void readsTheChaptersAndParagraphs() throws Exception {
		MSWordReader reader = new MSWordReader();
		File xml = new File(reader.toXMLTempFile(word.getPath()));
		List<AbstractContent> content = reader.read(xml.getPath());
		xml.delete();
		StringBuffer read = new StringBuffer();
		for (AbstractContent item : content) {
			// Each item becomes 章 or 段 plus its title, then "<" and the parent's title when it has
			// a parent, for example 段第三段<目的 for the paragraph under the h2.
			read.append(item instanceof ChapterContent ? "章" : "段").append(item.getTitle())
					.append(item.getParent() == null ? "" : "<" + item.getParent().getTitle()).append(";");
		}
		assertEquals("章总则;段第一段<总则;段第二段<总则;章目的<总则;段第三段<目的;章范围;段第四段<范围;章适用<范围;段第五段<适用;",
				read.toString());
	}

	@Test
	public void importDocStoresThemInQe() throws Exception {
		MSWordReader reader = new MSWordReader();
		File xml = new File(reader.toXMLTempFile(word.getPath()));
		ImportManager imports = (ImportManager) ObjectFactory.getObject("importManager");
		// readByte hands the XML bytes to importDOC, which returns the stored Document whose id
		// and definition id the cleanup below relies on.
		Document document = imports.importDOC(1, reader.readByte(xml.getPath()));
		xml.delete();
		JdbcTemplate qe = new JdbcTemplate((DataSource) ObjectFactory.getObject("dataSourceQe"));
		String id = document.getId();
		String def = document.getDocumentdef().getId();
		try {
			// A left join keeps top chapters, whose parent is null; title_num numbers sub-chapters
			// under their parent, as in 1.1 under 1.
			assertEquals("[{title_num=1, title=总则, parent=null}, {title_num=1.1, title=目的, parent=总则}, "
					+ "{title_num=2, title=范围, parent=null}, {title_num=2.1, title=适用, parent=范围}]", qe.queryForList(
					"select c.title_num, c.title, p.title parent from chapter c left join chapter p on c.parent_id = p.id"
					+ " where c.document_id = ? order by c.title_num", id).toString());
			// order_str counts from 1 within each chapter and qms_element_idx from 0, so 总则's two
			// paragraphs are 1/0 and 2/1.
			assertEquals("[{title=总则, order_str=1, qms_element_idx=0, content=第一段}, "
					+ "{title=总则, order_str=2, qms_element_idx=1, content=第二段}, "
					+ "{title=目的, order_str=1, qms_element_idx=0, content=第三段}, "
					+ "{title=范围, order_str=1, qms_element_idx=0, content=第四段}, "
					+ "{title=适用, order_str=1, qms_element_idx=0, content=第五段}]", qe.queryForList(
					"select c.title, p.order_str, p.qms_element_idx, p.content from paragraph p join chapter c"
					+ " on p.chapter_id = c.id where c.document_id = ? order by c.title_num, p.order_str", id).toString());
		} finally {
			// Rows are removed in the finally block whether or not an assertion failed, and in
			// order from rows that refer to others to the rows they refer to.
			qe.update("delete from paragraph where chapter_id in (select id from chapter where document_id = ?)", id);
			qe.update("delete from chapter where document_id = ? and parent_id is not null", id);
			qe.update("delete from chapter where document_id = ?", id);
			qe.update("delete from document where id = ?", id);
			// Font data points at chapter and paragraph formats, so it goes before those formats
			// and before their document_def.
			qe.update("delete from qms_font_data where chapterformat_id in (select id from chapter_format where documentdef_id = ?)"
					+ " or paragraphformat_id in (select id from paragraph_format where documentdef_id = ?)", def, def);
			qe.update("delete from chapter_format where documentdef_id = ?", def);
			qe.update("delete from paragraph_format where documentdef_id = ?", def);
			qe.update("delete from document_def where id = ?", def);
		}
	}

	/** A file without headings is refused, and no empty 质量手册 is left in its place. */
	@Test
	public void aFileWithoutChaptersLeavesNoDocument() throws Exception {
		String xml = "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
				+ " xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
				+ "<w:body><wx:sect><w:p><w:r><w:t>没有标题</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>";
		JdbcTemplate qe = new JdbcTemplate((DataSource) ObjectFactory.getObject("dataSourceQe"));
		// The count is taken before the import so the final assertion can show that no document
		// row was added.
		Integer documents = qe.queryForObject("select count(*) from document", Integer.class);
		try {
			((ImportManager) ObjectFactory.getObject("importManager")).importDOC(1, xml.getBytes("UTF-8"));
			// fail throws an AssertionError, which catch (Exception) does not catch, so a
			// successful import still fails the test.
			fail("imported");
		} catch (Exception e) {
			assertEquals("导入文件内容中未发现章节和段落！", e.getMessage());
		}
		assertEquals(documents, qe.queryForObject("select count(*) from document", Integer.class));
	}
}
