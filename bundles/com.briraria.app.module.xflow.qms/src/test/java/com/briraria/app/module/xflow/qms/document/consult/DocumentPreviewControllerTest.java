/*
 * Writes a one-chapter manual from the test database to a temporary PDF through
 * DocumentPreviewController, then reads page 1 back with PdfTextExtractor to check that the
 * numbered chapter and section titles and the Chinese paragraph text are kept.
 */
package com.briraria.app.module.xflow.qms.document.consult;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.briraria.app.module.xflow.qms.QmsData;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.model.Document;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/** A manual from the database written as a PDF, its Chinese chapter titles and text kept. */
public class DocumentPreviewControllerTest {

	@BeforeClass
	public static void initDb() throws Exception {
		QmsData.initDb();
	}

	@Test
	public void theManualIsWrittenAsAPdf() throws Exception {
		Document saved = QmsData.manual("管理职责", "最高管理者", "公司应建立质量管理体系并保持其有效性。");
		// The manual is reloaded by id, so the controller is given the stored document rather than
		// the object QmsData.manual returned.
		Document doc = QmsData.documents().get(Document.class, saved.getId());
		File file = File.createTempFile("manual", ".pdf");
		file.deleteOnExit();

		DocumentPreviewController controller = DocumentPreviewController.getInstance();
		// Both calls go through the one shared instance, createBaseDocument first, then getDocPath
		// with the document's id and the target file.
		controller.createBaseDocument(new DocumentNode(doc), DocumentPreviewController.PDF);
		assertTrue(controller.getDocPath(doc.getId(), file));

		PdfReader reader = new PdfReader(file.getPath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		// The extracted text is the assertion message, so a failure shows what page 1 held.
		assertTrue(text, text.contains("1 管理职责"));
		assertTrue(text, text.contains("1.1 最高管理者"));
		assertTrue(text, text.contains("公司应建立质量管理体系并保持其有效性。"));
	}
}
