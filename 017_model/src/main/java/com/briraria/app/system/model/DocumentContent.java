/*
 * Turns a parsed WordprocessingML 2003 dom4j document into one flat list of chapter and paragraph
 * items, kept in document order. Each constructor runs init, which stores the document-properties
 * and font nodes, fills the style table, and then walks the nested wx:sub-section tree
 * recursively. The hierarchy lives in each item's parent link rather than in nesting within the
 * list. Styles must be mapped before the body is walked, because deciding whether a paragraph is a
 * heading looks its style up in that table.
 */
package com.briraria.app.system.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class DocumentContent
{
  private Map<String, String> namespace = new HashMap();
  /**
   * Keyed by styleId. A later style with the same id replaces the earlier one. builderParagraghs
   * reads the basedOn parent of each non-heading style from here.
   */
  private Map<String, StyleContent> styles = new HashMap();
  private Document documemt;
  private List wordDocumentProperties;
  private List wordFonts;
  /**
   * Items follow a pre-order walk: a section's own chapter or paragraphs come before everything
   * built from its nested sub-sections.
   */
  private List<AbstractContent> content = new ArrayList();
  /**
   * When true, chapters and paragraphs whose gathered text is empty are not added to content.
   */
  private boolean filterEmptyRow = false;

  private DocumentContent() {
  }

  public DocumentContent(Document document) {
    init(document);
  }

  /**
   * The flag is set before init because createChapter and builderParagraghs read it while building
   * content.
   */
  public DocumentContent(Document document, boolean filterEmptyRow) {
    this.filterEmptyRow = filterEmptyRow;
    init(document);
  }

  private void init(Document document)
  {
    // selectNodes returns an empty list rather than null when nothing matches.
    this.wordDocumentProperties = document.selectNodes("/w:wordDocument/o:DocumentProperties");

    this.wordFonts = document.selectNodes("/w:wordDocument/w:fonts");

    List description = document.selectNodes("/w:wordDocument/w:styles/w:style");
    mapStyle(description);

    // Only the first level of sub-sections is selected here. Deeper levels are reached by the
    // recursion in createChapter.
    List subsection = document.selectNodes("/w:wordDocument/w:body/wx:sect/wx:sub-section");

    // A null parent makes the top-level chapters and paragraphs roots.
    createChapter(subsection, null);
  }

  private void mapStyle(List<Element> wordStyles) {
    String styleId = null;

    for (Element element : wordStyles) {
      styleId = element.attributeValue("styleId");

      Element nameNode = (Element)element.selectSingleNode("wx:uiName");
      // Falls back to the styleId when wx:uiName is absent, so a style "a5" with no uiName gets
      // the name "a5".
      String name = nameNode != null ? nameNode.attributeValue("val") : styleId;
      Element baseNode = (Element)element.selectSingleNode("w:basedOn");
      String baseId = null;

      if (baseNode != null)
      {
        // Stays null without w:basedOn. A style "a5" based on "2" stores parent "2", and
        // builderParagraghs then treats its paragraphs as chapters.
        baseId = baseNode.attributeValue("val");
      }
      StyleContent wordStyle = new StyleContent();
      wordStyle.setStyleId(styleId);
      wordStyle.setName(name);
      wordStyle.setParent(baseId);
      this.styles.put(styleId, wordStyle);
    }
  }

  /**
   * A sub-section holding exactly one w:p becomes a chapter and the parent of its nested
   * sub-sections. With several paragraphs, each is added in document order and rootChapter stays
   * the caller's parent.
   */
  private void createChapter(List<Element> rootSubsection, ChapterContent parent)
  {
    for (Element section : rootSubsection)
    {
      ChapterContent rootChapter = parent;

      // Only direct w:p children are taken. With zero paragraphs, neither branch runs and the
      // section goes straight to its nested sub-sections.
      List<Element> wp = section.selectNodes("w:p");

      if (wp != null) {
        if (wp.size() == 1) {
          rootChapter = builderWordChapter((Element)wp.get(0));
          rootChapter.setParent(parent);
          if (this.filterEmptyRow) {
            if ((rootChapter.getTitle() != null) && 
              (!rootChapter.getTitle().equals(""))) {
              this.content.add(rootChapter);
            }
          }
          else {
            this.content.add(rootChapter);
          }
        }
        else if (wp.size() > 1) {
          // These items hang under the caller's parent, or under a heading met earlier in the same
          // list, never under a chapter built from this section.
          List paragraghs = builderParagraghs(wp, parent);
          this.content.addAll(paragraghs);
        }
      }
      List subsection = section.selectNodes("wx:sub-section");

      // Nested sub-sections get the caller's parent when this section had zero or several
      // paragraphs. A chapter dropped by filterEmptyRow is still passed on as their parent.
      createChapter(subsection, rootChapter);
    }
  }

  private ChapterContent builderWordChapter(Element wp)
  {
    ChapterContent ret = new ChapterContent();
    String title = "";
    try
    {
      // Text inside st1:chsdate runs is gathered before all direct run text, whatever their order
      // in the paragraph. For example, date runs "3" and "1" plus a run "Scope" give "31Scope". An
      // exception in either lookup is ignored, and the title keeps the text gathered so far.
      List<Element> nodesNo = wp.selectNodes("st1:chsdate/w:r/w:t");
      if (nodesNo != null) {
        for (Element nodeNo : nodesNo) {
          title = String.valueOf(title) + nodeNo.getText();
        }
      }
    }
    catch (Exception e)
    {
    }
    try {
      List<Element> nodesTile = wp.selectNodes("w:r/w:t");
      if (nodesTile != null) {
        for (Element nodeTile : nodesTile) {
          title = String.valueOf(title) + nodeTile.getText();
        }
      }
    }
    catch (Exception e)
    {
    }
    ret.setTitle(title);

    return ret;
  }

  /**
   * Unlike builderWordChapter, this takes only the first matching text node of each path, so a
   * title split over several runs keeps just its first piece.
   */
  private ChapterContent builderWordChapter1(Element wp) {
    ChapterContent ret = new ChapterContent();

    String title = "";
    try
    {
      Node nodeNo = wp.selectSingleNode("st1:chsdate/w:r/w:t");
      if (nodeNo != null) {
        title = String.valueOf(title) + nodeNo.getText();
      }
    }
    catch (Exception e)
    {
    }
    try {
      Node nodeTile = wp.selectSingleNode("w:r/w:t");
      if (nodeTile != null) {
        title = String.valueOf(title) + nodeTile.getText();
      }
    }
    catch (Exception e)
    {
    }
    ret.setTitle(title);

    return ret;
  }

  private List<AbstractContent> builderParagraghs(List<Element> wp, ChapterContent parent) {
    List ret = new ArrayList();

    // Tracks the latest heading in this list so that the plain paragraphs after it attach under
    // it. Headings themselves attach to the caller's parent. For [style "1", body, body], the
    // chapter gets parent, and both paragraphs get that chapter.
    ChapterContent parentTemp = parent;
    for (Element p : wp) {
      String title = "";
      String styleId = null;
      try
      {
        List<Element> nodesNo = p.selectNodes("st1:chsdate/w:r/w:t");
        if (nodesNo != null) {
          for (Element nodeNo : nodesNo) {
            title = String.valueOf(title) + nodeNo.getText();
          }
        }
      }
      catch (Exception e)
      {
      }
      try {
        List<Element> nodesTile = p.selectNodes("w:r/w:t");
        if (nodesTile != null) {
          for (Element nodeTile : nodesTile) {
            title = String.valueOf(title) + nodeTile.getText();
          }
        }
      }
      catch (Exception e)
      {
      }
      try
      {
        Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
        // A paragraph without w:pPr/w:pStyle keeps a null styleId and always becomes a
        // ParagraphContent.
        styleId = styleNode != null ? styleNode.attributeValue("val") : null;
      }
      catch (Exception e)
      {
      }
      // Style "1", "2" or "3", or a style based on one of them, starts a new chapter
      AbstractContent newchapter = null;
      if (styleId != null) {
        if ((styleId.equals("1")) || (styleId.equals("2")) || (styleId.equals("3")))
        {
          newchapter = new ChapterContent();
          newchapter.setParent(parent);
          parentTemp = (ChapterContent)newchapter; } else {
          // Only one basedOn level is checked. A style based on a style that is itself based on
          // "2" is not treated as a heading.
          String parentId = ((StyleContent)styles.get(styleId)).getParent();
          if ((parentId != null) && ((parentId.equals("1")) || (parentId.equals("2")) || (parentId.equals("3"))))
          {
            newchapter = new ChapterContent();
            newchapter.setParent(parent);
            parentTemp = (ChapterContent)newchapter;
          }
        }

      }

      if (newchapter == null) {
        // Plain paragraphs attach to parentTemp, which is the caller's parent until a heading
        // appears in this list.
        newchapter = new ParagraphContent();

        newchapter.setParent(parentTemp);
      }
      newchapter.setTitle(title);

      // A heading dropped here for empty text has still become parentTemp, so the paragraphs after
      // it keep pointing to it.
      if (this.filterEmptyRow) {
        if ((newchapter.getTitle() != null) && 
          (!newchapter.getTitle().equals(""))) {
          ret.add(newchapter);
        }
      }
      else ret.add(newchapter);

    }

    return ret;
  }
  /**
   * Classifies headings the same way as builderParagraghs, but sets no parent links and adds every
   * item even when its text is empty.
   */
  private List<AbstractContent> builderParagraghs222(List<Element> wp) {
    List ret = new ArrayList();

    for (Element p : wp) {
      String title = "";
      String styleId = null;
      try
      {
        List<Element> nodesNo = p.selectNodes("st1:chsdate/w:r/w:t");
        if (nodesNo != null) {
          for (Element nodeNo : nodesNo) {
            title = String.valueOf(title) + nodeNo.getText();
          }
        }
      }
      catch (Exception e)
      {
      }
      try {
        List<Element> nodesTile = p.selectNodes("w:r/w:t");
        if (nodesTile != null) {
          for (Element nodeTile : nodesTile) {
            title = String.valueOf(title) + nodeTile.getText();
          }
        }
      }
      catch (Exception e)
      {
      }
      try
      {
        Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
        styleId = styleNode != null ? styleNode.attributeValue("val") : null;
      }
      catch (Exception e)
      {
      }
      AbstractContent newchapter = null;
      if (styleId != null) {
        if ((styleId.equals("1")) || (styleId.equals("2")) || (styleId.equals("3")))
        {
          newchapter = new ChapterContent();
        } else {
          String parentId = ((StyleContent)styles.get(styleId)).getParent();
          if ((parentId != null) && ((parentId.equals("1")) || (parentId.equals("2")) || (parentId.equals("3"))))
          {
            newchapter = new ChapterContent();
          }
        }

      }

      if (newchapter == null) {
        newchapter = new ParagraphContent();
      }
      newchapter.setTitle(title);
      ret.add(newchapter);

    }

    return ret;
  }

  /**
   * Same as builderParagraghs222, except that only the first text node of each path is used, and
   * plain run text comes before the st1:chsdate text.
   */
  private List<AbstractContent> builderParagraghs1(List<Element> wp) {
    List ret = new ArrayList();

    for (Element p : wp) {
      String title = "";
      String styleId = null;
      try {
        Node nodeTile = p.selectSingleNode("w:r/w:t");
        if (nodeTile != null) {
          title = String.valueOf(title) + nodeTile.getText();
        }
      }
      catch (Exception e)
      {
      }
      try {
        Node nodeNo = p.selectSingleNode("st1:chsdate/w:r/w:t");
        if (nodeNo != null) {
          title = String.valueOf(title) + nodeNo.getText();
        }

      }
      catch (Exception e)
      {
      }
      try
      {
        Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
        styleId = styleNode != null ? styleNode.attributeValue("val") : null;
      }
      catch (Exception e)
      {
      }
      AbstractContent newchapter = null;
      if (styleId != null) {
        if ((styleId.equals("1")) || (styleId.equals("2")) || (styleId.equals("3")))
        {
          newchapter = new ChapterContent();
        } else {
          String parentId = ((StyleContent)styles.get(styleId)).getParent();
          if ((parentId != null) && ((parentId.equals("1")) || (parentId.equals("2")) || (parentId.equals("3"))))
          {
            newchapter = new ChapterContent();
          }
        }

      }

      if (newchapter == null) {
        newchapter = new ParagraphContent();
      }
      newchapter.setTitle(title);

      ret.add(newchapter);
    }

    return ret;
  }

  /**
   * Returns the internal list itself, so changes made by a caller show up in this object.
   */
  public List<AbstractContent> getContent() {
    return this.content;
  }
}
