/*
 * Turns a WordprocessingML (w:wordDocument) document read by dom4j into a flat list of chapters
 * and paragraphs whose parent links give the outline. The constructor runs init, which maps the
 * style table first and then walks the body's nested wx:sub-section elements through
 * createChapter. That order matters because builderParagraghs reads the style map to spot
 * headings. Every built item goes into the shared content list in document order. When
 * filterEmptyRow is set, items with empty titles are left out of the list but still act as
 * parents.
 */
package com.briraria.app.system.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class DocumentContent {

	private Document documemt;
	private List wordDocumentProperties;
	private List wordFonts;
	private Map<String, String> namespace = new HashMap<String, String>();
	private Map<String, StyleContent> styles = new HashMap<String, StyleContent>();
	private List<AbstractContent> content = new ArrayList<AbstractContent>();
	/**
	 * When true, items whose title is empty are not added to content. The two-argument constructor
	 * sets it before init runs, so it applies during parsing.
	 */
	private boolean filterEmptyRow = false;
	
	/**
	 * Private, so an instance can only come from a constructor that parses a document.
	 */
	private DocumentContent(){}
	
	public DocumentContent(Document document) {
		this.init(document);
	}
	
	public DocumentContent(Document document , boolean filterEmptyRow) {
		this.filterEmptyRow = filterEmptyRow;
		this.init(document);
	}
	
	private void init(Document document){
		wordDocumentProperties = document.selectNodes("/w:wordDocument/o:DocumentProperties");
		wordFonts = document.selectNodes("/w:wordDocument/w:fonts");
		mapStyle(document.selectNodes("/w:wordDocument/w:styles/w:style"));
		List subsection = document.selectNodes("/w:wordDocument/w:body/wx:sect/wx:sub-section");
		createChapter(subsection , null);
	}
	
	private void mapStyle(List<Element> wordStyles){
		// Each style is keyed by its styleId. The display name falls back to the id when wx:uiName
		// is absent, and the basedOn id, or null, is kept as the parent. A later style with the
		// same id replaces an earlier one.
		for(Element element : wordStyles){
			String styleId = element.attributeValue("styleId");
			Element nameNode = (Element)element.selectSingleNode("wx:uiName");
			String name = nameNode != null ? nameNode.attributeValue("val") : styleId;
			Element baseNode = (Element)element.selectSingleNode("w:basedOn");
			String baseId = baseNode != null ? baseNode.attributeValue("val") : null;
			StyleContent wordStyle = new StyleContent();
			wordStyle.setStyleId(styleId);
			wordStyle.setName(name);
			wordStyle.setParent(baseId);
			styles.put(styleId, wordStyle);
		}
	}
	
	/**
	 * A sub-section with exactly one paragraph becomes a chapter and the parent of its nested
	 * sub-sections. With several paragraphs, each one is classified by style and the nested
	 * sub-sections take the last heading among them (the section's own) as parent, or the
	 * caller's parent when there is none. A chapter dropped for an empty title still becomes the
	 * parent of its sub-sections.
	 */
	private void createChapter(List<Element> rootSubsection , ChapterContent parent){
		for(Element section : rootSubsection){
			// A section with no w:p keeps the caller's parent, so its sub-sections attach one
			// level up.
			ChapterContent rootChapter = parent;
			List<Element> wp = section.selectNodes("w:p");
			if(wp != null){
				if(wp.size() == 1){
					rootChapter = this.builderWordChapter(wp.get(0));
					rootChapter.setParent(parent);
					if(filterEmptyRow){
						if( rootChapter.getTitle() != null &&
								! rootChapter.getTitle().equals("")){
							content.add(rootChapter);
						}
					}else{
						content.add(rootChapter);
					}
				}else if(wp.size() > 1){
					rootChapter = this.builderParagraghs(wp , parent);
				}
			}
			List subsection = section.selectNodes("wx:sub-section");
			// Recursion follows the XML nesting depth, and each level passes its chapter down as
			// the parent.
			this.createChapter(subsection , rootChapter);
		}					
	}
	
	/**
	 * The title is the text of all date-tagged runs followed by all plain runs, e.g. date run "A"
	 * and runs "B" and "C" give "ABC". An exception during selection is swallowed and the text
	 * gathered so far is kept, and a paragraph with no runs gives an empty title.
	 */
	private ChapterContent builderWordChapter(Element wp){
		ChapterContent ret = new ChapterContent();
		String title = "";
		try{
			List<Element> nodesNo = wp.selectNodes("st1:chsdate/w:r/w:t");
			if(nodesNo != null){
				for(Element nodeNo : nodesNo){
					title += nodeNo.getText();
				}
			}
		}catch(Exception err){
		}
		try{
			List<Element> nodesTile = wp.selectNodes("w:r/w:t");
			if(nodesTile != null){
				for(Element nodeTile : nodesTile){
					title += nodeTile.getText();
				}
			}
		}catch(Exception err){
		}
		ret.setTitle(title);
		return ret;
	}
	
	/**
	 * Builds a title the same way as builderWordChapter, but from only the first date run and the
	 * first plain run of the paragraph.
	 */
	private ChapterContent builderWordChapter1(Element wp){
		ChapterContent ret = new ChapterContent();
		String title = "";
		Node nodeTile;
		try{
			Node nodeNo = wp.selectSingleNode("st1:chsdate/w:r/w:t");
			if(nodeNo != null){
				title += nodeNo.getText();
			}
		}catch(Exception err){
		}
		try{
		nodeTile = wp.selectSingleNode("w:r/w:t");
		if(nodeTile != null){
			title += nodeTile.getText();
		}
		}catch(Exception err){
		}
		ret.setTitle(title);
		return ret;
	}	
	
	/**
	 * Style ids "1", "2" and "3", or a style based directly on one of them, mark a heading.
	 * Headings take the caller's parent, so headings in one sub-section are siblings. Later plain
	 * paragraphs attach to the most recent heading. They are added to the content; the most
	 * recent heading (the caller's parent if none) is returned.
	 */
	private ChapterContent builderParagraghs(List<Element> wp , ChapterContent parent){
		// Aliases the shared content list, so items land in document order next to those added by
		// createChapter.
		List<AbstractContent> ret = content;
		ChapterContent parentTemp = parent;
		for(Element p : wp){
			String title="";
			String styleId = null;
			try{
				List<Element> nodesNo = p.selectNodes("st1:chsdate/w:r/w:t");
				if(nodesNo != null){
					for(Element nodeNo : nodesNo){
						title += nodeNo.getText();
					}
				}
			}catch(Exception err){
			}
			try{
				List<Element> nodesTile = p.selectNodes("w:r/w:t");
				if(nodesTile != null){
					for(Element nodeTile : nodesTile){
						title += nodeTile.getText();
					}
				}
			}catch(Exception err){
			}
			try{
				Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
				styleId = styleNode != null ? styleNode.attributeValue("val") : null;
			}catch(Exception err){
			}
			// 标题样式 1、2、3 或基于它们的样式视为章节
		    AbstractContent newchapter = null;
		    if(styleId != null){
		    	if(styleId.equals("1") || styleId.equals("2") || styleId.equals("3")){
		    		newchapter = new ChapterContent();
		    		// Headings link to the caller's parent, not to the previous heading. For
		    		// example, with parent P and paragraphs H1 (style 1), a, H2 (style 2), b, both
		    		// H1 and H2 get P, a gets H1, b gets H2, and H2 is returned.
		    		newchapter.setParent(parent);
		    		parentTemp = (ChapterContent)newchapter;
		    	}else{
		    		// Only the direct basedOn style is checked, one level deep.
		    		String parentId = styles.get(styleId).getParent();
		    		if(parentId != null && (parentId.equals("1") || parentId.equals("2") || parentId.equals("3"))){
		    			newchapter = new ChapterContent();
			    		newchapter.setParent(parent);
		    			parentTemp = (ChapterContent)newchapter;
		    		}
		    	}
		    }
		    if(newchapter == null){
		    	newchapter = new ParagraphContent();
		    	// A plain paragraph that comes before any heading attaches to the caller's parent.
		    	newchapter.setParent(parentTemp);
		    }
		    newchapter.setTitle(title);
		    if(filterEmptyRow){
		    	if( newchapter.getTitle() != null &&
		    			! newchapter.getTitle().equals("")){
		    		ret.add(newchapter);
		    	}		    	
		    }else{
		    	ret.add(newchapter);	
		    }
		}
		return parentTemp;
	}
	
	/**
	 * Classifies each paragraph the same way as builderParagraghs, but into a fresh list, with no
	 * parent links and no empty-title filtering.
	 */
	private List<AbstractContent> builderParagraghs222(List<Element> wp){
		List<AbstractContent> ret = new ArrayList<AbstractContent>();
		for(Element p : wp){
			String title="";
			String styleId = null;
			try{
				List<Element> nodesNo = p.selectNodes("st1:chsdate/w:r/w:t");
				if(nodesNo != null){
					for(Element nodeNo : nodesNo){
						title += nodeNo.getText();;
					}
				}
			}catch(Exception err){
			}
			try{
				List<Element> nodesTile = p.selectNodes("w:r/w:t");
				if(nodesTile != null){
					for(Element nodeTile : nodesTile){
						title += nodeTile.getText();;
					}
				}
			}catch(Exception err){
			}
			try{
				Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
				styleId = styleNode != null ? styleNode.attributeValue("val") : null;
			}catch(Exception err){
			}
		    AbstractContent newchapter = null;
		    if(styleId != null){
		    	if(styleId.equals("1") || styleId.equals("2") || styleId.equals("3")){
		    		newchapter = new ChapterContent();
		    	}else{
		    		String parentId = styles.get(styleId).getParent();
		    		if(parentId != null && (parentId.equals("1") || parentId.equals("2") || parentId.equals("3"))){
		    			newchapter = new ChapterContent();
		    		}
		    	}
		    }
		    if(newchapter == null){
		    	newchapter = new ParagraphContent();
		    }
		    newchapter.setTitle(title);
		    ret.add(newchapter);
		}
		return ret;
	}	
	
	/**
	 * Takes only the first plain run and then the first date run, in that order, into each title.
	 * Otherwise it works like builderParagraghs222.
	 */
	private List<AbstractContent> builderParagraghs1(List<Element> wp){
		List<AbstractContent> ret = new ArrayList<AbstractContent>();
		for(Element p : wp){
			String title="";
			String styleId = null;
			Node nodeTile;
			try{
				nodeTile = p.selectSingleNode("w:r/w:t");
				if(nodeTile != null){
					title += nodeTile.getText();;
				}
			}catch(Exception err){
			}
			try{
				Node nodeNo = p.selectSingleNode("st1:chsdate/w:r/w:t");
				if(nodeNo != null){
					title += nodeNo.getText();;
				}
			}catch(Exception err){
			}
			try{
				Element styleNode = (Element)p.selectSingleNode("w:pPr/w:pStyle");
				styleId = styleNode != null ? styleNode.attributeValue("val") : null;
			}catch(Exception err){
			}
		    AbstractContent newchapter = null;
		    if(styleId != null){
		    	if(styleId.equals("1") || styleId.equals("2") || styleId.equals("3")){
		    		newchapter = new ChapterContent();
		    	}else{
		    		String parentId = styles.get(styleId).getParent();
		    		if(parentId != null && (parentId.equals("1") || parentId.equals("2") || parentId.equals("3"))){
		    			newchapter = new ChapterContent();
		    		}
		    	}
		    }
		    if(newchapter == null){
		    	newchapter = new ParagraphContent();
		    }
		    newchapter.setTitle(title);
		    ret.add(newchapter);
		}
		return ret;
	}
	
	/**
	 * @return the content
	 */
	public List<AbstractContent> getContent() {
		// Returns the internal list itself, so changes made by the caller show up here.
		return content;
	}
	
}
