/*
 * Turns a QMS document's chapter tree into a BrirariaDocument and writes it to a file.
 * createBaseDocument walks the tree depth-first and adds heading paragraphs, body paragraphs and
 * flowchart images to the one shared pdfDoc. Their formats come from the document definition's
 * chapter and paragraph formats. getDocPath waits while the per-document lock flag is true, then
 * renders pdfDoc into the given file. createBaseDocument must run for an id before getDocPath; the
 * singleton holds one document's state at a time.
 */
package com.briraria.app.module.xflow.qms.document.consult;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.module.xflow.qms.treenode.document.ChapterNode;
import com.briraria.app.module.xflow.qms.treenode.document.DocumentNode;
import com.briraria.app.xflow.qms.base.util.ChapterFormatUtil;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.ParagraphFormat;
import com.briraria.app.xflow.qms.model.QmsFontData;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.qms.document.common.BrirariaDocument;
import com.briraria.qms.document.common.BrirariaDocumentFormat;
import com.briraria.qms.document.common.BrirariaDocumentFormatFactory;
import com.briraria.qms.document.common.BrirariaParagraph;
import com.briraria.qms.document.common.BrirariaParagraphFactory;
import com.briraria.qms.document.common.BrirariaParagraphFormat;
import com.briraria.qms.document.itext.BrirariaDocumentImpl;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

import javax.sql.rowset.serial.SerialBlob;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * 文档预览控制器
 * 将文档在内存中进一步的封装为PasstechDocument对象，然后生成对应文件
 * */
public class DocumentPreviewController {
	
	/**
	 * 占位符
	 * */
	public static final String DOCID = "<<docid>>";
	public static final String DOCNAME = "<<docname>>";
	public static final String VERSION = "<<version>>";
	public static final String PUBLISHDATE = "<<pubdate>>";
	public static final String PICTURE = "<<pic>>";
	public static final String COMPANYNAME = "<<companyname>>";
	public static final String KIND = "<<kind>>";
	public static final String PAGENUM = "<<pagenum>>";
	public static final String CHAPTER = "<<chapter>>";

	
	/**
	 *--文件类型--
	 */
	public final static int PDF = 0;				
	/**
	 * Only PDF makes createBaseDocument create a new pdfDoc; DOC also turns off the space-based
	 * first-line indent in resolveParagraphs.
	 */
	public final static int RTF = 1;
	public final static int DOC = 2;
	public final static int OOD = 3;

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static DocumentPreviewController instance = null;
	
	/**
	 * Per document id, true while createBaseDocument is building and false once it finishes or
	 * fails; an absent id makes getDocPath return false.
	 */
	private Hashtable<String,Boolean> locks = new Hashtable<String, Boolean>();
	
	/**
	 * 段落工厂列表
	 * */
	private Hashtable<String, BrirariaParagraphFactory> paragraphFoctories = new Hashtable<String, BrirariaParagraphFactory>();

	/**
	 * 此行代码为初始化段落对应的格式，如标题格式等
	 * 根据与文档有关，与文档定义有关
	 * */
	private Hashtable<String, Hashtable<String, BrirariaParagraphFormat>> formatFactories 
		= new Hashtable<String, Hashtable<String, BrirariaParagraphFormat>>();

	/**
	 * Looked up by document definition id when formatFactories has no map for the document id; it
	 * is cleared at the start of every build.
	 */
	private Hashtable<String, Hashtable<String, BrirariaParagraphFormat>> formatFactoriesForDef
	= new Hashtable<String, Hashtable<String, BrirariaParagraphFormat>>();
	/**
	 * 文档
	 * */
	private BrirariaDocument pdfDoc = null;
	
	/**
	 * Fetched from the ObjectFactory when the singleton is constructed; used to look up flowcharts
	 * for type-280 chapters.
	 */
	private QMSDocumentManager docManager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	
	private DocumentPreviewController() {}

	public static DocumentPreviewController getInstance() {
		if (instance == null) {
			instance = new DocumentPreviewController();
		}
		return instance;
	}

	/**
	 * 建立基础文档，PDF只支持单个文档
	 */
	public void createBaseDocument(final DocumentNode node,final int fileType) {
		
		// SafeRunner routes any exception from run to handleException, so createBaseDocument
		// itself returns normally even when building fails.
		SafeRunner.run(new ISafeRunnable(){

			public void run() throws Exception {
				// Clearing every cache means each build recomputes its factory and formats from
				// the current document definition.
				paragraphFoctories.clear();
				formatFactories.clear();
				formatFactoriesForDef.clear();
				
				System.gc();
				Document doc = node.getDocument();
				if (doc != null) {
					// The lock goes up before any building starts, so a concurrent getDocPath
					// waits; a null document returns without an entry, and getDocPath then returns
					// false.
					locks.put(doc.getId(), true);
				}
				else {
					return;
				}
				// The page format is A4, keyed by the document id.
				BrirariaDocumentFormat docFormat 
						= BrirariaDocumentFormatFactory.getInstance()
													.createA4Format(doc.getId());

				switch (fileType) {
				case PDF:
					pdfDoc = new BrirariaDocumentImpl(docFormat);
					break;
				case RTF:
					break;
				case DOC:
					break;
				case OOD:
					break;
				default:
					break;
				}
				BrirariaParagraphFactory paragraphFactory 
												= BrirariaParagraphFactory
												.newInstance();
				paragraphFoctories.put(doc.getId(), paragraphFactory);
				
				DocumentDef documentdef = doc.getDocumentdef();
				String docDefId = documentdef.getId();
				
				// 处理与文档相关的格式定义
				Hashtable<String, BrirariaParagraphFormat> brirariaParagraphFormatFactory = formatFactories.get(doc.getId());
				// All three caches were cleared at the start of run, so both lookups miss and a
				// fresh map is created; it ends up registered under both the definition id and the
				// document id.
				if(brirariaParagraphFormatFactory == null){
					brirariaParagraphFormatFactory = formatFactoriesForDef.get(docDefId);
				}
				if(brirariaParagraphFormatFactory == null){
					brirariaParagraphFormatFactory = new Hashtable<String, BrirariaParagraphFormat>();
					formatFactories.put(docDefId, brirariaParagraphFormatFactory);
				}else{
					brirariaParagraphFormatFactory.clear();
				}
				formatFactories.put(doc.getId(), brirariaParagraphFormatFactory);
				BrirariaParagraphFormat formateByParagraphFormat 
								= getFormateByParagraphFormat(doc);
				// Body text uses the key "paragraph", while chapter headings use their level as a
				// string key such as "2", so the two never collide.
				brirariaParagraphFormatFactory.put("paragraph",
										formateByParagraphFormat);
				
				
				// Traversal starts from a fresh DocumentNode built from the document, not from the
				// node passed in.
				DocumentNode docNode = new DocumentNode(doc);
				Object[] childNodes;
				// Every file type takes the default branch, so all types are traversed the same
				// way.
				switch (fileType) {
				default:
					childNodes = docNode.getChildNodes();
					Stack<Object> stack = new Stack<Object>();
					// Children are pushed in reverse and each node's children are pushed after it
					// is output, giving pre-order; chapters A(A1, A2) and B are emitted as A, A1,
					// A2, B.
					pushArrayToStack(childNodes, stack);
					while (!stack.isEmpty()) {
						Object obj = stack.pop();
						// Popped objects that are not ChapterNodes are dropped, and nodes below
						// them are never visited.
						if(obj instanceof ChapterNode){
							ChapterNode tmpNode = (ChapterNode)obj;
							Chapter chapter = tmpNode.getChapter();
							String id = chapter.getId();
							int level = tmpNode.getLevel();
							// Heading formats are cached per level; the first level-2 chapter
							// computes the format from chapter format 2 and stores it under "2"
							// for later level-2 chapters.
							BrirariaParagraphFormat paragraphFormat = brirariaParagraphFormatFactory.get(String.valueOf(level));
							if(paragraphFormat == null){
								paragraphFormat = getFormatByChapterFormat(doc,level);
								brirariaParagraphFormatFactory.put(level+"",paragraphFormat);
							}
							BrirariaParagraph p 
										= paragraphFactory.createParagraph(id, paragraphFormat);
							p.setContent(tmpNode.getName());
							p.setLevel(level);
							
							ChapterDef chapterDef 
									= chapter.getChapterDef();
							if(chapterDef != null){
								// The chapter definition's page-change flag decides whether the
								// heading starts a new page; without a definition, the paragraph
								// keeps its default.
								p.setNewPage(chapterDef.isChangPage());
							}
							
							
							// The heading and the body are independent: a chapter may output
							// either one, both or neither.
							if(chapter.isOutputSelf()){
								// 进行章节段落
								pdfDoc.addParagraph(p);
							}
							if(chapter.isOutputParagraph()){
								// 进行段落处理
								resolveParagraphs(tmpNode,pdfDoc,paragraphFactory,
										brirariaParagraphFormatFactory,fileType);
							}
							// 处理流程图（章节内容类型为280时）
							if(chapterDef != null){
								Integer type
										= chapterDef.getContent();
								// A null content type throws on unboxing and ends the build
								// through handleException, which releases the lock.
								if(type.intValue() == 280){
									// The flowchart is looked up by the parent chapter's id, so a
									// type-280 chapter must sit directly under another
									// ChapterNode.
									ChapterNode parent = (ChapterNode) tmpNode.getParent();
									Chapter chapter2 = parent.getChapter();
									BrirariaParagraph pp = new BrirariaParagraph();
									// A random UUID serves as the id because this paragraph has no
									// stored record of its own.
									String pid = UUID.randomUUID().toString();
									BrirariaParagraphFormat paraFormat = brirariaParagraphFormatFactory.get("paragraph");
									pp = paragraphFactory.createParagraph(pid, paraFormat);
									// 获取流程图
									List<WfProcedure> procs = docManager.getWfProcedureByChapterId(chapter2.getId());
									if(procs != null && procs.size()>0){
										// Only the first procedure is used, and the paragraph is
										// added even when it has no chart data.
										WfProcedure proc = procs.get(0);
										SerialBlob chartData
												= proc.getChartData();
										if(chartData != null){
											pp.setChartData(chartData);
											
										}
										pp.setPara(true);
										// 进行章节段落
										pdfDoc.addParagraph(pp);
									}
								}
							}
								
							// Children are pushed only after this node's own paragraphs, so they
							// appear after it in the output.
							Object[] tmpNodes = tmpNode.getChildNodes();
							pushArrayToStack(tmpNodes, stack);
						}
					}
					break;
				}
				// Dropping the lock lets a waiting getDocPath proceed to render.
				locks.put(doc.getId(), false);
			}

			public void handleException(Throwable e) {
				// Releasing the lock on failure keeps getDocPath from waiting forever; it then
				// renders whatever pdfDoc holds.
				locks.put(node.getDocument().getId(), false);
				e.printStackTrace();
			}
		});
	}


	public static String resolveDateStr(String date, String format) {
		String result = null;

		return result;
	}

	private static BrirariaParagraphFormat getFormateByParagraphFormat(Document doc) {
		// Only the first paragraph format of the definition is used; an empty set throws
		// NoSuchElementException here.
		ParagraphFormat paragraphFormat = doc.getDocumentdef().getParagraphFormats().iterator().next();
		BrirariaParagraphFormat result = new BrirariaParagraphFormat();
		result.setNewPage(false);
		// Stored values are in hundredths, and casting before dividing keeps fractions: a right
		// retract of 250 becomes 2.5.
		result.setRightIndent((float)paragraphFormat.getRightRetract()
										/100);
		
		Iterator<QmsFontData> iterator = paragraphFormat.getQmsFontDatas().iterator();
		QmsFontData qmsFontData = null;
		// With no font data, the default font from ChapterFormatUtil is used.
		if(iterator.hasNext()){
			qmsFontData  = iterator.next();
		}else{
			qmsFontData = ChapterFormatUtil.createDefaultFont();
		}
		
		if(qmsFontData != null){
			result.setFont(corverQms2Font(qmsFontData));
		}
		String specialIndent = paragraphFormat.getSpecialIndent();
		// The indent applies only when the special indent is the first-line option; specialType
		// gives the count, which resolveParagraphs turns into leading spaces.
		if(specialIndent != null && specialIndent.equals("首行缩进")){
			Integer specialType = paragraphFormat.getSpecialType();
			if(specialType != null){
				int si = specialType.intValue();
				result.setFirstLineIndent(si);
			}
		}
		// 获取段前
		result.setSpaceBefor((float)paragraphFormat.getBeforParagraph()/100);
		// 获取段后
		result.setSpaceAfter((float)paragraphFormat.getAfterParagraph()/100);
		result.setLeftIndent((float)paragraphFormat.getLeftRetract()
													/100);
		// 获取行距属性
		Integer rowSpace = 0;
		// A null or non-positive line spacing becomes 0; a value of 150 becomes 1.5.
		if(paragraphFormat.getLineSpaceValue() != null){
			rowSpace = paragraphFormat.getLineSpaceValue();
		}
		if(rowSpace > 0){
			result.setLineSpace((float)rowSpace/100);
		}else{
			result.setLineSpace(0);
		}
		String alignStyle = paragraphFormat.getAlignStyle();
		// Only the three alignment labels are mapped to SWT constants; any other value leaves the
		// format's default alignment.
		if(alignStyle != null){
			if(alignStyle.equals("左对齐")){
				result.setAlign(SWT.LEFT);
			}
			if(alignStyle.equals("右对齐")){
				result.setAlign(SWT.RIGHT);
			}
			if(alignStyle.equals("居中对齐")){
				result.setAlign(SWT.CENTER);
			}
		}
		
		return result;
	}

	/**
	 * Copies name, style and height into an SWT FontData; a null input gives null.
	 */
	private static FontData corverQms2Font(QmsFontData font) {
		FontData result = null;
		if(font != null){
			result = new FontData();
			result.setName(font.getName());
			result.setStyle(font.getStyle());
			result.setHeight(font.getHeight());
		}
		return result;
	}

	private static BrirariaParagraphFormat getFormatByChapterFormat(
			Document doc, int level) {
		// The level number is used directly as the key into the definition's chapter formats, so a
		// level without a matching entry fails here or on the next use.
		ChapterFormat chapterFormat = doc.getDocumentdef().getChapterFormats().get(level);
		BrirariaParagraphFormat result = new BrirariaParagraphFormat();
		result.setNewPage(false);
		// 设置右边界
		result.setRightIndent(1);
		QmsFontData font = null;
		Iterator<QmsFontData> iterator = chapterFormat.getQmsFontDatas().iterator();
		// 设置字体
		if(iterator.hasNext()){
			font = iterator.next();
		}if(font==null){
			font = ChapterFormatUtil.createDefaultFont();
		}
		if(font != null){
			result.setFont(corverQms2Font(font));
		}
		// The indent is a string in hundredths, and parseInt throws on null or non-numeric text;
		// "200" gives 2.0, while zero or negative gives 0.
		int i = Integer.parseInt(chapterFormat.getIndent());
		// 设置左缩进
		if(i > 0){
			result.setLeftIndent((float)i/100);
		}else{
			result.setLeftIndent(0);
		}
		// 段后间距为0
		result.setSpaceAfter(0);
		// Alignment uses the same three labels as body paragraphs, with the same fallback to the
		// default.
		String alignStyle = chapterFormat.getAlign();
		if(alignStyle !=null){
			if(alignStyle.equals("左对齐")){
				result.setAlign(SWT.LEFT);
			}
			if(alignStyle.equals("右对齐")){
				result.setAlign(SWT.RIGHT);
			}
			if(alignStyle.equals("居中对齐")){
				result.setAlign(SWT.CENTER);
			}
		}
		return result;
		
	}

	/**
	 * 处理章节所属段落
	 * */
	private void resolveParagraphs(ChapterNode chapterNode,
			BrirariaDocument pdfDoc,BrirariaParagraphFactory factory,
			Hashtable<String, BrirariaParagraphFormat> brirariaParagraphFormatFactory,
			int docType) {
		// Every body paragraph uses the shared "paragraph" format; entries with neither text nor
		// chart data are skipped.
		Chapter chapter = chapterNode.getChapter();
		List<Paragraph> list = chapter.getParagraphs();
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			Paragraph p = list.get(i);
			String content = p.getContent();
			SerialBlob chartData = p.getChartData();
			String id = p.getId();
			BrirariaParagraphFormat paragraphFormat = brirariaParagraphFormatFactory.get("paragraph");
			BrirariaParagraph pp = factory.createParagraph(id, paragraphFormat);
			int firstLineIndent = paragraphFormat.getFirstLineIndent();
			if (content != null || chartData != null) {
				if(content != null){
					// 处理首行缩进
					if(firstLineIndent > 0 && docType!=DOC){
						// Each indent unit adds two leading spaces, so an indent of 2 prefixes
						// four spaces; DOC output skips this padding.
						for (int j = 0; j < firstLineIndent; j++) {
							content = "  " + content;
						}
					}
					pp.setContent(content);
				}
				if(chartData != null){
					// 处理图片
					pp.setChartData(chartData);
				}
				// Marks the paragraph as body text rather than a chapter heading.
				pp.setPara(true);
				pdfDoc.addParagraph(pp);
			}
		}
	}
	
	

	/**
	 * 将Node的数组放置入堆栈中
	 * */
	private void pushArrayToStack(Object[] childNodes,Stack<Object> stack) {
		// A null array pushes nothing, and null elements are skipped; walking from the end makes
		// element 0 the next to be popped.
		if(childNodes == null) return;
		int length = childNodes.length;
		for (int i = length -1; i >= 0; i--) {
			Object obj = childNodes[i];
			if(obj != null){
				stack.push(obj);
			}
		}
	}

	/**
	 * Returns false if no build was ever started for docId; otherwise it polls every second until
	 * the lock clears. It then renders pdfDoc, which holds the most recently built document.
	 */
	public boolean getDocPath(String docId,File file) {
		if(locks.get(docId) != null){
			while(locks.get(docId)){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Activator.getDefault().error("发生线程中断异常", e);
					e.printStackTrace();
				}
			}			
		}else{
			return false;
		}
		
		return pdfDoc.buildDocument(file);
	}
}
