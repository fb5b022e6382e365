/*
 * Imports a structured XML export of a word-processing document into the quality-management model.
 * The bytes are parsed with dom4j into a flat list of chapter and paragraph contents, and
 * createChapters turns that list into numbered Chapter and Paragraph entities. One importDOC
 * variant builds a fresh Document with a default DocumentDef. The other replaces the content of an
 * existing document: isExistContent grades what is already stored, then cleanDocumentDefRelational
 * bulk-deletes imported chapters and resets the definition to default formats, and only then are
 * the new chapters saved. Every HQL string is built by putting the document id, escaped with
 * toHqlLiteral, into a quoted literal.
 */
package com.briraria.app.xflow.qms.manager.impl;

import com.briraria.app.system.model.AbstractContent;
import com.briraria.app.system.model.ChapterContent;
import com.briraria.app.system.model.DocumentContent;
import com.briraria.app.system.model.ParagraphContent;
import com.briraria.app.xflow.qms.manager.ImportManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.ParagraphFormat;
import com.briraria.app.xflow.qms.model.QmsFontData;
import com.briraria.common.domain.manager.impl.BaseManagerImpl;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * The default formats are written out three times, in createDocumentDefByQMS,
 * createDocumentDefByPROAndINST and replaceQMS: ten chapter levels plus one paragraph format, each
 * with one font entry. A change to the defaults has to be made in all three.
 */
public class ImportManagerImpl extends BaseManagerImpl implements ImportManager {

  /**
   * Type label written onto every paragraph that createChapters builds.
   */
  private final static String TYPE_PARAGRAPH = "段落";

  public boolean exportDOC(String documentId, String wordFilePath) {
    return false;
  }

  public boolean exportPDF(String documentId, String pdfFilePath) {
    return false;
  }

  /**
   * Replaces the chapters of an existing document with those parsed from xmlbyte. Returns false
   * only when documentId is null, and true otherwise. Parsing runs before any delete, so an import
   * without chapters throws and leaves the stored chapters and formats as they were.
   */
  public boolean importDOC(String documentId, int type, byte[] xmlbyte) throws Exception {
    if (documentId == null)
      return false;

    Document document = this.get(Document.class, documentId);
    DocumentDef documentDef = document.getDocumentdef();
    // A document without a definition first gets a default one built from its own type; when that
    // type is null, nothing is created.
    if (documentDef == null) {
      document = this.createEmptyDocumentDef(document);
    }
    List<Chapter> listChapter = this.createChapters(documentId, xmlbyte);
    if (listChapter.size() == 0) {
      throw new Exception("导入文件内容中未发现章节和段落！");
    }
    // cleanDocumentDefRelational returns true on every path, so the block below always runs.
    boolean hasDeleted = this.cleanDocumentDefRelational(documentId, type);
    if (hasDeleted) {
      // Fetched before the imported chapters are saved, so the list holds only the top-level
      // chapters without a chapterDef that survived the delete, in ascending orderNum.
      List<Chapter> undefChapters = getUndefChapters(documentId);
      for (Chapter chapter : listChapter) {
        this.save(chapter);
      }
      if (undefChapters.size() > 0) {
        Chapter last = null;
        // The last top-level chapter in list order carries the highest root orderNum, because
        // createChapters counts roots upward in reading order.
        for (Chapter imported : listChapter) {
          if (imported.getParent() == null) {
            last = imported;
          }
        }
        // An import with no top-level chapter leaves the kept chapters' numbering unchanged.
        if (last == null) {
          return true;
        }
        Integer lastOrder = last.getOrderNum();
        // Kept chapters are appended after the imported ones. With imported roots numbered 1 to 3,
        // two kept chapters get orderNum 4 and 5 and titleNum "4" and "5".
        for (Chapter chapter : undefChapters) {
          Integer order = ++lastOrder;
          chapter.setOrderNum(order);
          chapter.setTitleNum(order + "");
          this.save(chapter);
        }
      }
    }
    return true;
  }

  /**
   * Creates a new document with default formats after parsing. If the file has no chapters, the
   * exception is thrown before anything is saved.
   */
  public Document importDOC(int type, byte[] xmlbyte) throws Exception {
    // A null id leaves each chapter's Document reference without an id until the loop below sets
    // the new document.
    List<Chapter> listChapter = this.createChapters(null, xmlbyte);
    if (listChapter.size() == 0) {
      throw new Exception("导入文件内容中未发现章节和段落！");
    }
    // The document is created only after parsing produced chapters. The document gets type 1,
    // while its definition keeps the passed type.
    Document document = this.createEmptyDocumentDef(type);
    for (Chapter chapter : listChapter) {
      chapter.setDocument(document);
      this.save(chapter);
    }
    return document;
  }

  /**
   * Walks the flat content list once, so a parent chapter must appear before its children: the
   * parent is looked up in mapChapter, and an unseen parent yields a null parentChapter. Each
   * parent id, and "root" for top-level entries, owns its own counter in chapterOrder and
   * paragraphOrder. Only chapters are returned; a paragraph is linked only through its parent
   * chapter's paragraph collection.
   */
  private List<Chapter> createChapters(String documentId, byte[] xmlbyte) throws Exception {
    List<AbstractContent> list = this.read(xmlbyte);
    Map<String, Chapter> mapChapter = new HashMap();
    Map<String, Integer> chapterOrder = new HashMap();
    Map<String, Integer> paragraphOrder = new HashMap();
    List<Chapter> listChapter = new ArrayList();
    List<Paragraph> listParagraph = new ArrayList();
    for (AbstractContent content : list) {
      if (content instanceof ChapterContent) {
        String title = content.getTitle();
        Chapter chapter = new Chapter();
        chapter.setTitle(title);
        // Only a reference carrying the id is set here; the document itself is not loaded.
        chapter.setDocument(new Document(documentId));
        // The cast assumes every parent in the parsed tree is a ChapterContent; any other parent
        // type throws ClassCastException.
        ChapterContent parent = (ChapterContent) content.getParent();
        if (parent != null) {
          Chapter parentChapter = mapChapter.get(parent.getId());
          chapter.setParent(parentChapter);
          if (chapterOrder.get(parent.getId()) == null)
            chapterOrder.put(parent.getId(), 0);
          chapterOrder.put(parent.getId(), chapterOrder.get(parent.getId()) + 1);// 调整节点orderNum属性
          // Child numbers extend the parent's titleNum. For example, the second child of chapter
          // "2" gets titleNum "2.2" and orderNum 2.
          chapter.setTitleNum(parentChapter.getTitleNum() + "." + chapterOrder.get(parent.getId()));// 调整节点TitleNum属性
          chapter.setOrderNum(chapterOrder.get(parent.getId()));
        } else {
          if (chapterOrder.get("root") == null)
            chapterOrder.put("root", 0);
          chapterOrder.put("root", chapterOrder.get("root") + 1);
          // Top-level chapters count 1, 2, 3 in reading order, so their titleNum is their orderNum
          // as text.
          chapter.setTitleNum(chapterOrder.get("root") + "");// 调整节点TitleNum属性
          chapter.setOrderNum(chapterOrder.get("root"));// 调整节点orderNum属性
        }
        listChapter.add(chapter);
        // Registered only after its own numbering, so that later children can find it by the
        // content id.
        mapChapter.put(content.getId(), chapter);
      } else if (content instanceof ParagraphContent) {
        String title = content.getTitle();
        Paragraph paragraph = new Paragraph();
        paragraph.setContent(title);
        paragraph.setType(TYPE_PARAGRAPH);
        ChapterContent parent = (ChapterContent) content.getParent();
        if (parent != null) {
          Chapter parentChapter = mapChapter.get(parent.getId());
          paragraph.setChapter(parentChapter);
          // Paragraph numbering restarts at 1 under each parent chapter; the index by which the
          // chapter's paragraphs are read (qmsElementIdx) starts at 0, as insertParagraph keeps it.
          // Paragraphs with no parent share the "root" counter.
          if (paragraphOrder.get(parent.getId()) == null)
            paragraphOrder.put(parent.getId(), 0);
          paragraphOrder.put(parent.getId(), paragraphOrder.get(parent.getId()) + 1);
          paragraph.setOrderStr(paragraphOrder.get(parent.getId()) + "");
          paragraph.setQmsElementIdx(paragraphOrder.get(parent.getId()) - 1);
          parentChapter.addToparagraphs(paragraph); // 单侧级联
        } else {
          if (paragraphOrder.get("root") == null)
            paragraphOrder.put("root", 0);
          paragraphOrder.put("root", paragraphOrder.get("root") + 1);
          // A paragraph with no parent chapter gets an orderStr but no chapter and no
          // qmsElementIdx.
          paragraph.setOrderStr(paragraphOrder.get("root") + "");
        }
        listParagraph.add(paragraph);
      }
    }
    return listChapter;
  }

  public boolean importDOC(String documentId, String xmlpath) throws Exception {
    return true;
  }

  public boolean importPDF(String documentId, byte[] xmlByte) {
    return false;
  }

  /**
   * Grades the stored content. It returns 0 when nothing exists, and 1 when the document's
   * definition has any ChapterDef, ParagraphFormat, ChapterFormat, HeaderFooterFormat or
   * CoverFormat row. It returns 2 whenever the document has chapters, whatever the definition
   * holds. The format checks stop at the first non-zero count.
   */
  public int isExistContent(String documentId) {
    // 查文档定义是否有值
    int ret = 0;
    // The placeholder sits inside single quotes, so the id is inserted as a string literal after
    // toHqlLiteral doubles any quotes in it.
    String hql1 = "select count(obj.id) from ChapterDef obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql1 = hql1.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listChapterDef = this.getByHQL(hql1);
    // An aggregate count with no grouping yields exactly one row, so element 0 is read directly.
    Long leng = listChapterDef.get(0);
    if (leng != null && leng > 0) {
      ret = 1;// 有文档定义，但是无章节内容
    } else {
      String hql2 = "select count(obj.id) from ParagraphFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      hql2 = hql2.replace(":documentId", toHqlLiteral(documentId));
      List<Long> listParagraphFormat = this.getByHQL(hql2);
      Long leng2 = listParagraphFormat.get(0);
      if (leng2 != null && leng2 > 0) {
        ret = 1;// 有文档定义，但是无章节内容
      } else {
        String hql3 = "select count(obj.id) from ChapterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
        hql3 = hql3.replace(":documentId", toHqlLiteral(documentId));
        List<Long> listChapterFormat = this.getByHQL(hql3);
        Long leng3 = listChapterFormat.get(0);
        if (leng3 != null && leng3 > 0) {
          ret = 1;// 有文档定义，但是无章节内容
        } else {
          String hql4 = "select count(obj.id) from HeaderFooterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
          hql4 = hql4.replace(":documentId", toHqlLiteral(documentId));
          List<Long> listHeaderFooterFormat = this.getByHQL(hql4);
          Long leng4 = listHeaderFooterFormat.get(0);
          if (leng4 != null && leng4 > 0) {
            ret = 1;// 有文档定义，但是无章节内容
          } else {
            String hql5 = "select count(obj.id) from CoverFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
            hql5 = hql5.replace(":documentId", toHqlLiteral(documentId));
            List<Long> listCoverFormat = this.getByHQL(hql5);
            Long leng5 = listCoverFormat.get(0);
            if (leng5 != null && leng5 > 0) {
              ret = 1;// 有文档定义，但是无章节内容
            }
          }
        }
      }
    }
    // 查章节定义是否有值
    String hql = "select count(obj.id) from Chapter obj where obj.document.id=':documentId'";
    hql = hql.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listchapter = this.getByHQL(hql);
    if (listchapter.size() > 0) {
      Long lengchapter = listchapter.get(0);
      if (lengchapter != null && lengchapter > 0) {
        ret = 2;// 有文档定义和文档内容
      }
    }
    return ret;
  }


  /**
   * Removes what an import will replace, according to the grade from isExistContent. Grade 1
   * resets the definition only. Grade 2 also deletes every chapter that has a chapterDef or a
   * parent, together with its paragraphs, and keeps top-level chapters without a chapterDef for
   * importDOC to renumber.
   */
  private boolean cleanDocumentDefRelational(String documentId, int type) {
    int has = this.isExistContent(documentId);
    if (has == 0) {
      return true;
    } else if (has == 1) {
      this.cleanDocumentDef(documentId);
    } else if (has == 2) {
      // Paragraphs go first because their subquery selects chapters that still exist, and HQL bulk
      // deletes apply no cascades; run after the chapter delete, it would match no chapters.
      String hql1 =
          "delete Paragraph obj where obj.chapter.id in (select inobj.id from Chapter inobj where inobj.document.id=':documentId' and (inobj.chapterDef is not null or (inobj.parent is not null)))";
      hql1 = hql1.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(hql1);
      String hql2 =
          "delete Chapter obj where obj.document.id=':documentId' and (obj.chapterDef is not null or (obj.parent is not null))";
      hql2 = hql2.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(hql2);
      // The definition is reset only after the chapter rows are gone.
      this.cleanDocumentDef(documentId);
    }
    return true;
  }

  /**
   * Builds a new definition of the given type, together with a new Document, through
   * createDocumentDefByQMS.
   */
  private Document createEmptyDocumentDef(int type) {
    DocumentDef documentDef = new DocumentDef();
    documentDef.setType(type);
    return this.createDocumentDefByQMS(documentDef);
  }

  /**
   * Returns the document with a fresh default definition of the document's own type. When that
   * type is null, it returns null without saving anything.
   */
  private Document createEmptyDocumentDef(Document document) {
    Integer type = document.getType();
    if (type != null) {
      DocumentDef documentDef = new DocumentDef();
      documentDef.setType(type);
      return this.createDocumentDefByPROAndINST(documentDef, document);
    }
    return null;
  }

  /**
   * Fills documentDef with defaults and saves it along with a new Document. The ten chapter
   * formats cover levels 0 to 9; each has appendParentLevel one below its level (-1 for level 0)
   * and one font entry. The chapter formats are not saved one by one but added to the definition's
   * collection before it is saved; the paragraph format and its font are saved directly.
   */
  private Document createDocumentDefByQMS(DocumentDef documentDef) {
    for (int i = 0; i < 10; i++) {
      ChapterFormat chapterFormat = new ChapterFormat();
      chapterFormat.setFormat("1");
      chapterFormat.setMode(1);
      chapterFormat.setStartMode(1);
      chapterFormat.setAppendParentLevel(i - 1);
      chapterFormat.setAlign("左对齐");
      chapterFormat.setAlignPosition(10);
      chapterFormat.setIndent("10");
      chapterFormat.setCurrentLevel(i);
      chapterFormat.setDocumentdef(documentDef);
      QmsFontData qmsFontData = new QmsFontData();
      qmsFontData.setName("宋体");
      qmsFontData.setHeight(10);
      qmsFontData.setStyle(0);
      qmsFontData.setLocal("宋体");
      qmsFontData.setChapterFormat(chapterFormat);
      chapterFormat.addToqmsFontDatas(qmsFontData);
      documentDef.addTochapterFormats(chapterFormat);
    }
    ParagraphFormat paragraphFormat = new ParagraphFormat();
    paragraphFormat.setAlignStyle("左对齐");
    paragraphFormat.setLeftRetract(1);
    paragraphFormat.setRightRetract(1);
    paragraphFormat.setSpecialType(2);
    paragraphFormat.setSpecialIndent("首行缩进");
    paragraphFormat.setBeforParagraph(1);
    paragraphFormat.setAfterParagraph(1);
    paragraphFormat.setLineSpace("固定值");
    paragraphFormat.setLineSpaceValue(2);
    paragraphFormat.setDocumentdef(documentDef);
    this.save(paragraphFormat);
    QmsFontData qmsFontData = new QmsFontData();
    qmsFontData.setName("宋体");
    qmsFontData.setHeight(10);
    qmsFontData.setStyle(0);
    qmsFontData.setLocal("宋体");
    qmsFontData.setParagraphFormat(paragraphFormat);
    this.save(qmsFontData);
    this.save(documentDef);

    // Creation and update times come from two separate calls, so they can differ when a second
    // boundary passes between them.
    Document document = new Document();
    document.setType(1);
    document.setDocumentdef(documentDef);
    document.setName("质量手册");
    document.setQms(true);
    document.setCreateTime(getCurrentDateTime());
    document.setLastUpdateTime(getCurrentDateTime());
    this.save(document);
    return document;
  }

  /**
   * Same defaults as createDocumentDefByQMS, but attached to the passed existing document. Only
   * that document's definition and lastUpdateTime change; its creation time is kept.
   */
  private Document createDocumentDefByPROAndINST(DocumentDef documentDef, Document document) {
    for (int i = 0; i < 10; i++) {
      ChapterFormat chapterFormat = new ChapterFormat();
      chapterFormat.setFormat("1");
      chapterFormat.setMode(1);
      chapterFormat.setStartMode(1);
      chapterFormat.setAppendParentLevel(i - 1);
      chapterFormat.setAlign("左对齐");
      chapterFormat.setAlignPosition(10);
      chapterFormat.setIndent("10");
      chapterFormat.setCurrentLevel(i);
      chapterFormat.setDocumentdef(documentDef);
      QmsFontData qmsFontData = new QmsFontData();
      qmsFontData.setName("宋体");
      qmsFontData.setHeight(10);
      qmsFontData.setStyle(0);
      qmsFontData.setLocal("宋体");
      qmsFontData.setChapterFormat(chapterFormat);
      chapterFormat.addToqmsFontDatas(qmsFontData);
      documentDef.addTochapterFormats(chapterFormat);
    }
    ParagraphFormat paragraphFormat = new ParagraphFormat();
    paragraphFormat.setAlignStyle("左对齐");
    paragraphFormat.setLeftRetract(1);
    paragraphFormat.setRightRetract(1);
    paragraphFormat.setSpecialType(2);
    paragraphFormat.setSpecialIndent("首行缩进");
    paragraphFormat.setBeforParagraph(1);
    paragraphFormat.setAfterParagraph(1);
    paragraphFormat.setLineSpace("固定值");
    paragraphFormat.setLineSpaceValue(2);
    paragraphFormat.setDocumentdef(documentDef);
    this.save(paragraphFormat);
    QmsFontData qmsFontData = new QmsFontData();
    qmsFontData.setName("宋体");
    qmsFontData.setHeight(10);
    qmsFontData.setStyle(0);
    qmsFontData.setLocal("宋体");
    qmsFontData.setParagraphFormat(paragraphFormat);
    this.save(qmsFontData);
    this.save(documentDef);
    document.setDocumentdef(documentDef);
    document.setLastUpdateTime(getCurrentDateTime());
    this.save(document);
    return document;
  }

  /**
   * Parses the XML file at a file-system path into the flat content list and writes the elapsed
   * milliseconds to standard output.
   */
  private List<AbstractContent> read(String xmlPath) throws Exception {
    Long start = System.currentTimeMillis();
    System.out.println("ImportManager:开始读取word文件内容！文件位于：" + xmlPath);
    List<AbstractContent> content = null;
    org.dom4j.Document document = this.getDocument(xmlPath, true);
    DocumentContent wordDocument = new DocumentContent(document, true);
    content = wordDocument.getContent();
    System.out.println("ImportManager:读取word文件完毕！用时：" + (System.currentTimeMillis() - start));
    return content;
  }

  /**
   * Byte-array counterpart used by createChapters. It builds DocumentContent with the same flag as
   * the path variant, so both give the same kind of content list.
   */
  private List<AbstractContent> read(byte[] bytes) throws Exception {
    Long start = System.currentTimeMillis();
    System.out.println("ImportManager:开始读取word文件内容！");
    List<AbstractContent> content = null;
    org.dom4j.Document document = this.getDocument(bytes);
    DocumentContent wordDocument = new DocumentContent(document, true);
    content = wordDocument.getContent();
    System.out.println("ImportManager:读取word文件完毕！用时：" + (System.currentTimeMillis() - start));
    return content;
  }

  /**
   * abspath chooses between a file-system path and a class-path resource name.
   */
  private org.dom4j.Document getDocument(String xmlSourceFilePath, boolean abspath)
      throws FileNotFoundException, DocumentException, SAXException {
    SAXReader reader = new SAXReader();
    // 禁止解析外部实体
    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    InputStream in = null;
    if (abspath) {
      in = new BufferedInputStream(new FileInputStream(new File(xmlSourceFilePath)));
    } else {
      in =
          ImportManagerImpl.class.getClassLoader().getResourceAsStream(xmlSourceFilePath);
    }
    org.dom4j.Document document = reader.read(in);
    return document;
  }

  /**
   * Uses the same external-entity settings as the path variant, but reads from memory, where
   * closing the stream has no effect.
   */
  private org.dom4j.Document getDocument(byte[] bytes) throws DocumentException, IOException, SAXException {
    SAXReader reader = new SAXReader();
    // 禁止解析外部实体
    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
    org.dom4j.Document document = reader.read(in);
    return document;
  }

  /**
   * Empties the five collections of the document's definition and saves it. It then hands over to
   * replaceEmptyDocumentDef, which refills the definition with the default formats.
   */
  private boolean cleanDocumentDef(String documentId) {
    Document document = this.get(Document.class, documentId);
    DocumentDef documentDef = document.getDocumentdef();
    documentDef.getChapterDefs().clear();
    documentDef.getChapterFormats().clear();// 删除章节
    documentDef.getConentHeaderFooterFormats().clear();
    documentDef.getCoverFormats().clear();
    documentDef.getParagraphFormats().clear();// 删除段落
    this.save(documentDef);
    this.replaceEmptyDocumentDef(documentId);
    return true;
  }

  /**
   * Deletes the definition's ChapterDef, HeaderFooterFormat, CoverFormat, ParagraphFormat and
   * ChapterFormat rows by bulk HQL. Each delete runs only when its count query finds a non-zero
   * number.
   */
  private boolean delectDocumentDef(String documentId) {
    String hql1 = "select count(obj.id) from ChapterDef obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql1 = hql1.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listChapterDef = this.getByHQL(hql1);
    Long leng = listChapterDef.get(0);
    if (leng != null && leng > 0) {
      String chapterDef = "delete ChapterDef obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      chapterDef = chapterDef.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(chapterDef);
    }
    String hql4 = "select count(obj.id) from HeaderFooterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql4 = hql4.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listHeaderFooterFormat = this.getByHQL(hql4);
    Long leng4 = listHeaderFooterFormat.get(0);
    if (leng4 != null && leng4 > 0) {
      String headerFooterFormat = "delete HeaderFooterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      headerFooterFormat = headerFooterFormat.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(headerFooterFormat);
    }
    String hql5 = "select count(obj.id) from CoverFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql5 = hql5.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listCoverFormat = this.getByHQL(hql5);
    Long leng5 = listCoverFormat.get(0);
    if (leng5 != null && leng5 > 0) {
      String coverFormat = "delete CoverFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      coverFormat = coverFormat.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(coverFormat);
    }
    String hql2 = "select count(obj.id) from ParagraphFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql2 = hql2.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listParagraphFormat = this.getByHQL(hql2);
    Long leng2 = listParagraphFormat.get(0);
    if (leng2 != null && leng2 > 0) {
      // Font entries of the paragraph formats are deleted before the formats, because their
      // subquery reaches them through the formats that are about to go.
      String qmsFontData = "delete QmsFontData obj where obj.paragraphFormat.id in (select inobjP.id from ParagraphFormat inobjP where inobjP.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId'))";
      qmsFontData = qmsFontData.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(qmsFontData);
      String paragraphFormat = "delete ParagraphFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      paragraphFormat = paragraphFormat.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(paragraphFormat);
    }
    String hql3 = "select count(obj.id) from ChapterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
    hql3 = hql3.replace(":documentId", toHqlLiteral(documentId));
    List<Long> listChapterFormat = this.getByHQL(hql3);
    Long leng3 = listChapterFormat.get(0);
    if (leng3 != null && leng3 > 0) {
      // Same order for chapter formats: the fonts are deleted first, while their formats still
      // exist for the subquery.
      String qmsFontData = "delete QmsFontData obj where obj.chapterFormat.id in (select inobjP.id from ChapterFormat inobjP where inobjP.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId'))";
      qmsFontData = qmsFontData.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(qmsFontData);
      String chapterFormat = "delete ChapterFormat obj where obj.documentdef.id=(select inobj.documentdef.id from Document inobj where inobj.id=':documentId')";
      chapterFormat = chapterFormat.replace(":documentId", toHqlLiteral(documentId));
      this.executeHSQL(chapterFormat);
    }
    return true;
  }

  /**
   * Clears the chapter formats before replaceQMS adds ten new ones, so the chapter formats end as
   * exactly the ten defaults.
   */
  private boolean replaceEmptyDocumentDef(String documentId) {
    Document document = this.get(Document.class, documentId);
    DocumentDef documentDef = document.getDocumentdef();
    documentDef.getChapterFormats().clear();// 删除章节
    this.replaceQMS(documentDef, document);
    return true;
  }

  /**
   * Default-format builder for an existing definition, with the same values as
   * createDocumentDefByQMS. Afterwards only the document's lastUpdateTime is refreshed.
   */
  private Document replaceQMS(DocumentDef documentDef, Document document) {
    for (int i = 0; i < 10; i++) {
      ChapterFormat chapterFormat = new ChapterFormat();
      chapterFormat.setFormat("1");
      chapterFormat.setMode(1);
      chapterFormat.setStartMode(1);
      chapterFormat.setAppendParentLevel(i - 1);
      chapterFormat.setAlign("左对齐");
      chapterFormat.setAlignPosition(10);
      chapterFormat.setIndent("10");
      chapterFormat.setCurrentLevel(i);
      chapterFormat.setDocumentdef(documentDef);
      QmsFontData qmsFontData = new QmsFontData();
      qmsFontData.setName("宋体");
      qmsFontData.setHeight(10);
      qmsFontData.setStyle(0);
      qmsFontData.setLocal("宋体");
      qmsFontData.setChapterFormat(chapterFormat);
      chapterFormat.addToqmsFontDatas(qmsFontData);
      documentDef.addTochapterFormats(chapterFormat);
    }
    ParagraphFormat paragraphFormat = new ParagraphFormat();
    paragraphFormat.setAlignStyle("左对齐");
    paragraphFormat.setLeftRetract(1);
    paragraphFormat.setRightRetract(1);
    paragraphFormat.setSpecialType(2);
    paragraphFormat.setSpecialIndent("首行缩进");
    paragraphFormat.setBeforParagraph(1);
    paragraphFormat.setAfterParagraph(1);
    paragraphFormat.setLineSpace("固定值");
    paragraphFormat.setLineSpaceValue(2);
    paragraphFormat.setDocumentdef(documentDef);
    this.save(paragraphFormat);
    QmsFontData qmsFontData = new QmsFontData();
    qmsFontData.setName("宋体");
    qmsFontData.setHeight(10);
    qmsFontData.setStyle(0);
    qmsFontData.setLocal("宋体");
    qmsFontData.setParagraphFormat(paragraphFormat);
    this.save(qmsFontData);
    this.save(documentDef);

    document.setLastUpdateTime(getCurrentDateTime());
    this.save(document);
    return document;
  }

  /**
   * Creates a new SimpleDateFormat on each call, because that class is not thread-safe. The result
   * is local time as yyyy-MM-dd HH:mm:ss, 19 characters long.
   */
  private String getCurrentDateTime() {
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return sdf.format(calendar.getTime());
  }

  /**
   * Top-level chapters of the document, in ascending orderNum. importDOC keeps this order when it
   * renumbers them after the import.
   */
  private List<Chapter> getUndefChapters(String documentId) {
    String hql2 =
        "from Chapter obj where obj.document.id=':documentId' and obj.parent is null order by obj.orderNum ASC";
    hql2 = hql2.replace(":documentId", toHqlLiteral(documentId));
    List<Chapter> ret = this.getByHQL(hql2);
    return ret;
  }

  /**
   * Escapes a value for a single-quoted HQL literal by doubling its quotes, so a'b becomes a''b.
   * The value must not be null, because replace is called on it.
   */
  private static String toHqlLiteral(String value) {
    return value.replace("'", "''");
  }

}
