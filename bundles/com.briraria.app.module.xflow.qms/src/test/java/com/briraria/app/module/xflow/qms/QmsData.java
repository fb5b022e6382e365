/*
 * Test fixtures for this bundle. initDb runs InitDb by reflection, and two accessors fetch the
 * manager beans from ObjectFactory. The builders assemble documents and save them through those
 * managers. Names get a random UUID suffix, so each call yields a distinct name.
 */
package com.briraria.app.module.xflow.qms;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.ParagraphFormat;
import com.briraria.app.xflow.qms.model.QmsFontData;
import com.briraria.framework.spring.ObjectFactory;

/** The database and the QMS documents the tests of this bundle share. */
public class QmsData {

	public static void initDb() throws Exception {
		// Loads InitDb from the default package by name and invokes its static main. The cast to
		// Object makes the empty array one argument instead of being spread as varargs.
		Class.forName("InitDb").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	public static QMSDocumentManager documents() {
		return (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	}

	public static CommonManager common() {
		return (CommonManager) ObjectFactory.getObject("commonManager");
	}

	public static Document document(String name, int type) {
		Document document = new Document();
		document.setName(name + UUID.randomUUID());
		document.setType(type);
		document.setQms(true);
		document.setCreateTime(common().getCurrentDateTime());
		// Returns what save returns rather than the local instance.
		return documents().save(document);
	}

	/**
	 * A manual (definition type 1) with the chapter "title" (named by its definition), its
	 * sub-chapter "subTitle" and under the chapter a paragraph "text"; numbered 1, 1.1.
	 */
	public static Document manual(String title, String subTitle, String text) {
		DocumentDef def = new DocumentDef();
		def.setName("质量手册");
		def.setType(DocumentDef.QMS_DEF);
		// Builds three chapter formats for levels 0, 1 and 2, each with its own one-font set.
		for (int level = 0; level < 3; level++) {
			ChapterFormat format = new ChapterFormat();
			format.setMode(1);
			format.setIndent("0");
			format.setCurrentLevel(level);
			format.setDocumentdef(def);
			// Passing null as the paragraph format ties this font to the chapter format only.
			format.setQmsFontDatas(font(format, null));
			def.addTochapterFormats(format);
		}
		ParagraphFormat paragraphFormat = new ParagraphFormat();
		paragraphFormat.setLeftRetract(0);
		paragraphFormat.setRightRetract(0);
		paragraphFormat.setBeforParagraph(0);
		paragraphFormat.setAfterParagraph(0);
		paragraphFormat.setDocumentdef(def);
		paragraphFormat.setQmsFontDatas(font(null, paragraphFormat));
		def.addToparagraphFormats(paragraphFormat);
		ChapterDef chapterDef = new ChapterDef();
		chapterDef.setTitle(title);
		chapterDef.setContent(410);
		chapterDef.setTitleNum("true&");
		chapterDef.setLevel(1);
		chapterDef.setOrderNum(1);
		chapterDef.setDocumentdef(def);
		def.addTochapterDefs(chapterDef);
		// The definition is saved on its own before the document that refers to it.
		common().save(def);

		Document doc = new Document();
		doc.setName("质量手册" + UUID.randomUUID());
		doc.setType(Document.TYPE_QMS);
		doc.setQms(true);
		doc.setDocumentdef(def);
		// Only the top chapter is linked to chapterDef and added to the document. The sub-chapter
		// hangs under it with the same order 1, which matches the 1 and 1.1 numbering.
		Chapter chapter = chapter(title, 1);
		chapter.setChapterDef(chapterDef);
		chapter.setDocument(doc);
		doc.addTochapters(chapter);
		Chapter sub = chapter(subTitle, 1);
		sub.setDocument(doc);
		sub.setParent(chapter);
		chapter.addTochapters(sub);
		Paragraph paragraph = new Paragraph();
		paragraph.setContent(text);
		paragraph.setQmsElementIdx(0);
		paragraph.setChapter(chapter);
		chapter.addToparagraphs(paragraph);
		// Only doc is saved here. The chapters and the paragraph reach it only through the object
		// graph built above.
		return documents().save(doc);
	}

	private static Chapter chapter(String title, int order) {
		Chapter chapter = new Chapter();
		chapter.setTitle(title);
		chapter.setOrderNum(order);
		chapter.setOutputSelf(true);
		chapter.setOutputParagraph(true);
		return chapter;
	}

	/**
	 * Callers pass exactly one non-null owner, and the font is linked to that one.
	 */
	private static HashSet<QmsFontData> font(ChapterFormat chapterFormat, ParagraphFormat paragraphFormat) {
		QmsFontData font = new QmsFontData();
		font.setName("宋体");
		font.setHeight(12);
		font.setStyle(0);
		font.setChapterFormat(chapterFormat);
		font.setParagraphFormat(paragraphFormat);
		// Wraps the singleton in a mutable HashSet rather than returning the immutable set.
		return new HashSet<QmsFontData>(Collections.singleton(font));
	}
}
