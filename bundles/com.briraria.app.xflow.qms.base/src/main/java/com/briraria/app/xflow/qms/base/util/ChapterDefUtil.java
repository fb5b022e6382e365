/*
 * Maps chapter-definition type codes to display labels and back, and works out which labels a
 * chapter definition may still pick, based on the document type and on which codes sibling or
 * top-level definitions already use. Most methods read the static docDef, so setDocDef must be
 * called first; it is shared by every caller of the class. When docDef is null, getTypeByContent
 * returns CONTENT and the top-level option list is null. Separate helpers merge a definition's
 * in-memory and stored work logs, append new entries, and flag a whole subtree as removed.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.QMSDocumentDefManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.util.DateUtil;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class ChapterDefUtil {

	/**
	 * 为Parent处理的类型。是否只包含其他段落
	 * @param parentChapter
	 * @return
	 */
	public static final boolean isOnlyIncludeParagraph(Chapter parentChapter){
		
		boolean result = false;
		
		if(parentChapter == null)
			return result;
		
		if(parentChapter.getType() == null){
			return result;
		}
		
		// The literals are the values of MANULE_ORG_FUNCTION_RANG, PROCEDURE_FUNCTION_RANG and
		// PROCEDURE_ACTIVITY_DESC; a null type was already rejected, so unboxing here cannot fail.
		if((parentChapter.getType() == 150)||(parentChapter.getType() == 240)||(parentChapter.getType() == 250))
			return true;
		
		return result;
	}

	/**
	 * 是否有指定类型的文档定义
	 * @param documentType
	 * @return
	 */
	public static boolean isHavaDocumentDef(int documentType) {
		
        // The manager is looked up by bean name on every call rather than cached like the
        // commonManager field.
        QMSDocumentDefManager manager = (QMSDocumentDefManager)ObjectFactory.getObject("qmsDocumentDefManager");
        Object document = manager.getDocumentDefByType(documentType);
		if(document != null)
			return true;
		else
			return false;
	}

	
	//目的：1.获取默认情况下章节定义的标题
	//		2.获取根据不同的情况在界面显示链接标签
	//		3.获取章节内容设置的下拉框
	//根据情况
	//1.不同的文档定义
	//2.不同文档定义章节的不同级别
	//3.是否有父亲
	//可根据父亲章节的内容，设置该章节的内容

	//定义文档定义
	private static DocumentDef docDef = null;
	//定义普通内容默认显示。
	public static final String CONTENT_CONTENT = "普通内容";
	//定义普通内容默认显示。
	public static final String CONTENT_COMMON = "普通内容";
	//无编号章节
	public static final String CONTENT_NO_SERIAL = "无编号章节";
	
	//手册
	//定义手册文档类型下的选用章节
	public static final int MANULE_TITLE_AND_FANWEI = 110;
	/**
	 * Three-digit codes are chapters a document may place at top level; the four- and five-digit
	 * codes are only offered beneath particular parents. For example, 1510 is offered under 150,
	 * and 1520 to 1540 under 1510.
	 */
	public static final int MANULE_MENU = 120;
	public static final int MANULE_LOG = 130;
	public static final int MANULE_FANGZHEN = 140;
	public static final int MANULE_ORG_FUNCTION_RANG = 150;
	public static final int MANULE_ORG = 1510;
	public static final int MANULE_FUNCTION = 1520;
	public static final int MANULE_RANG = 1530;
	public static final int MANULE_FUNCTION_AND_RANG = 1540;
	public static final int MANULE_REFERENC = 160;
	public static final int MANULE_DESC = 170;
	public static final int MANULE_FULU = 180;
	//程序
	public static final int PROCEDURE_TITLE = 210;
	public static final int PROCEDURE_MUDI = 220;
	public static final int PROCEDURE_FANWEI = 230;
	public static final int PROCEDURE_FUNCTION_RANG = 240;
	public static final int PROCEDURE_FUNCTION = 2410;
	public static final int PROCEDURE_RANG = 2420;
	public static final int PROCEDURE_CHILD_FUNCTION_RANG = 2430;
	public static final int PROCEDURE_ACTOR = 2440;
	public static final int PROCEDURE_ACTIVITY_DESC = 250;
	public static final int PROCEDURE_PROC_DESC = 25110;
	public static final int PROCEDURE_ACTIVITY = 2510;
	public static final int PROCEDURE_RECORD = 260;
	public static final int PROCEDURE_FULU = 270;
	public static final int PROCEDURE_JOBPROCEDURE = 280;
	//普通内容
	public static final int CONTENT = 310;
	public static final int CONTENT_COMM = 410;
	//无编号章节
	public static final int CONTENT_NS = 510;
	
	/**
	 * Same value as PROCEDURE_ACTOR, so switch cases on this constant match actor chapters as
	 * well.
	 */
	public static final int PROCEDURE_ACTOR_DESC = 2440;
	
	private static final CommonManager manager;
	static{
		// Resolved once when the class loads; getWorkLogByChapterDef reads stored work logs
		// through it.
		manager = (CommonManager)ObjectFactory.getObject("commonManager");
	}
	/**
	 * 根据索引遍历类型显示相应文字
	 * @param type
	 * @return
	 */
	public static final String getLabelByContent(int type){
		
		String result = null;
		// Zero and negative codes never have hint text.
		if(type <= 0)
			return result;
		// Only activity, actor and organisation chapters get a hint, shown as two lines split by
		// the carriage return; every other code returns null.
		switch(type){
			
			case PROCEDURE_ACTIVITY://2510
				result = "由编制程序流程图中编辑活动时输入，\r每个活动对应一个章节。";
				break;
			case PROCEDURE_ACTOR://2440
				result = "由编制程序流程图中选择参与者时输入，\r每个流程参与者对应一个章节。";
				break;
			case MANULE_ORG://1510
				result = "由编制组织结构时输入，\r每个部门或岗位对应一个章节。";
				break;
				default:
		}
		
		return result;
	}
	
	/**
	 * 文档默认标题
	 * @param content
	 * @return
	 */
	public static final String getTitleByContent(String content){
		
		String result = "";
		
		// Removes surrounding whitespace so an indented label such as "  职责" becomes the title
		// "职责". The content must not be null.
		result = content.trim();
		
		return result;
	}
	
	/**
	 * 根据内容取得类型
	 * @param content
	 * @return
	 */
	public static final int getTypeByContent(String content,ChapterDef chapterDef){
		
		// CONTENT (310) is the answer whenever no document definition is set or the label is
		// unknown.
		int result = CONTENT;
		
		if(docDef == null)
			return result;
		
		ChapterDef parent = null;
		
		if(chapterDef != null)
			parent = chapterDef.getParent();
		
		int type = docDef.getType();
		
			// Document type 1 uses the manual table, 2 the procedure table, 3 the instruction
			// table; any other type keeps CONTENT.
			switch(type){
			
				case 1:
					result = getTypeByQmsContent(content);
					break;
				case 2:
					// A definition without a parent counts as level one. "职责和权限" therefore yields
					// 240 at top level and 2430 beneath another chapter.
					result = getTypeByProContent(content,(parent == null));
					break;
				case 3:
					result = getTypeByInsContent(content);
				default:
			}
		
		return result;
	}
	
	/**
	 * 根据内容获取相应类型。适用于质量手册文档
	 * @param content
	 * @return
	 */
	private static final int getTypeByQmsContent(String content){
	
		// Inverse of getContentByType for manual documents. Both the indented and the bare or
		// bracketed spelling are accepted, so "  组织" and "<组织元素>" both give 1510; unmatched labels
		// stay 310.
		int result = CONTENT; 
		//标题和范围
		if(content.equals("标题和范围")){
			result = MANULE_TITLE_AND_FANWEI;
		}
		//评审、批准和修订
		else if(content.equals("评审、批准和修订")){
			result = MANULE_LOG;
		}
		//质量方针和质量目标
		else if(content.equals("质量方针和质量目标")){
			result = MANULE_FANGZHEN;
		}
		//组织、职责和权限
		else if(content.equals("组织、职责和权限")){
			result = MANULE_ORG_FUNCTION_RANG;
		}
		//  组织
		else if(content.equals("  组织")||content.equals("<组织元素>")){
			result = MANULE_ORG;
		}
		//  职责
		else if(content.equals("  职责")||content.equals("职责")){
			result = MANULE_FUNCTION;
		}
		//  权限
		else if(content.equals("  权限")||content.equals("权限")){
			result = MANULE_RANG;
		}
		//  职责和权限
		else if(content.equals("  职责和权限")||content.equals("职责和权限")){
			result = MANULE_FUNCTION_AND_RANG;
		}
		//引用文件
		else if(content.equals("引用文件")){
			result = MANULE_REFERENC;
		}
		//质量管理体系的描述
		else if(content.equals("质量管理体系的描述")){
			result = MANULE_DESC;
		}
		//附录
		else if(content.equals("附录")){
			result = MANULE_FULU;
		}
		//普通内容
		else if(content.equals("普通内容")){
			result = CONTENT;
		}
		//普通内容
		else if(content.equals("普通内容")){
			result = CONTENT;
		}
		//无编号章节
		else if(content.equals("无编号章节")){
			result = CONTENT_NS;
		}
		
		return result;
	}
	
	/**
	 * 根据内容获取相应类型。现在适用于程序文档
	 * @param content
	 * @param isLevelOne
	 * @return
	 */
	private static final int getTypeByProContent(String content,boolean isLevelOne){
		
		// Inverse of getContentByType for procedure documents. "职责" maps to 2410 here, not to the
		// manual code 1520, because the table is chosen by document type.
		int result = CONTENT;
		//标题
		if(content.equals("标题")){
			result = PROCEDURE_TITLE;
		}
		//目的
		else if(content.equals("目的")){
			result = PROCEDURE_MUDI;
		}
		//范围
		else if(content.equals("范围")){
			result = PROCEDURE_FANWEI;
		}
		//职责和权限
		else if(content.equals("职责和权限")){
			// 240 and 2430 share one label, so the level is the only way to tell them apart.
			if(isLevelOne)
				result = PROCEDURE_FUNCTION_RANG;
			else
				result = PROCEDURE_CHILD_FUNCTION_RANG;
		}
		//<参与者>
		else if(content.equals("<参与者>")){
			result = PROCEDURE_ACTOR;
		}
		//  职责
		else if(content.equals("  职责")||content.equals("职责")){
			result = PROCEDURE_FUNCTION;
		}
		//  权限
		else if(content.equals("  权限")||content.equals("权限")){
			result = PROCEDURE_RANG;
		}
		//  职责和权限
		else if(content.equals("  职责和权限")){
			result = PROCEDURE_CHILD_FUNCTION_RANG;
		}
		//活动的描述
		else if(content.equals("活动的描述")){
			result = PROCEDURE_ACTIVITY_DESC;
		}
		//<流程>
		else if(content.equals("<流程>")){
			result = PROCEDURE_PROC_DESC;
		}
		//  活动
		else if(content.equals("  活动")||content.equals("<活动>")){
			result = PROCEDURE_ACTIVITY;
		}
		//记录
		else if(content.equals("记录")){
			result = PROCEDURE_RECORD;
		}
		//附录
		else if(content.equals("附录")){
			result = PROCEDURE_FULU;
		}
		//流程图
		else if(content.equals("<流程图>")){
			result = PROCEDURE_JOBPROCEDURE;
		}
		//普通内容
		else if(content.equals("普通内容")){
			result = CONTENT;
		}
		//普通内容
		else if(content.equals("普通内容")){
			result = CONTENT;
		}
		//无编号章节
		else if(content.equals("无编号章节")){
			result = CONTENT_NS;
		}
		
		return result;
	}
	
	/**
	 * 根据内容获取相应类型。现在适用于作业指导书
	 * @param content
	 * @return
	 */
	private static final int getTypeByInsContent(String content){
		
		// Only the two generic labels exist here; any other label falls back to 310.
		int result = CONTENT;
		//普通内容
		if(content.equals("普通内容")){
			result = CONTENT;
		}
		//无编号章节
		else if(content.equals("无编号章节")){
			result = CONTENT_NS;
		}
		
		return result;
	}
	
	/**
	 * 根据类型获取相应文字显示
	 * @param def
	 * @return
	 */
	public static final String[] getContentByDef(ChapterDef def){
	
		String[] result = null;
		// A definition with no code yet is treated like a plain-content chapter and gets the
		// choices its position allows.
		if(def.getContent() == null){
			result = resolveByParent(def);
		}
		else{
			
			// Codes 310 and 410 still choose from the parent's options. Every other code returns a
			// one-element array holding its own label.
			int type = def.getContent().intValue();
			switch(type){
			case CONTENT_COMM:
			case CONTENT:
				result = resolveByParent(def);
				break;
			default:
				result = getContentBySelf(def);
				break;
			}
		}
		
		return result;
	}
	
	private static String[] resolveByParent(ChapterDef def){
		ChapterDef parent = def.getParent();
		String[] result = null;
		// Top-level definitions draw on the document-wide list; nested ones on rules keyed by the
		// parent's code.
		if(parent == null)
			result = getTopLevelContent();
		else
			result = getContentByParent(parent);
		return result;
	}
	
	//解析相类型
	private static final String[] getContentBySelf(ChapterDef self){
		
		String[] result = null;
		int type = self.getContent();
		// An unknown code gives a one-element array holding an empty string.
		String content = getContentByType(type);
		result = new String[]{content};
		
		return result;
	}
	
	private static String getContentByType(int type){
		// Unknown codes return "" rather than null, so callers can call equals on the result.
		String content = "";
		switch(type){
		//标题和范围
		case MANULE_TITLE_AND_FANWEI:
			content = "标题和范围";
			//评审、批准和修订
			break;
		case MANULE_LOG:
			content = "评审、批准和修订";
			//质量方针和质量目标
			break;
		case MANULE_FANGZHEN:
			content = "质量方针和质量目标";
			//组织、职责和权限
			break;
		case MANULE_ORG_FUNCTION_RANG:
			content = "组织、职责和权限";
			//  组织
			break;
		case MANULE_ORG:
			content = "<组织元素>";
			//  职责
			break;
		case MANULE_FUNCTION:
			content = "职责";
			//  权限
			break;
		case MANULE_RANG:
			content = "权限";
			//  职责和权限
			break;
		case MANULE_FUNCTION_AND_RANG:
			content = "职责和权限";
			//引用文件
			break;
		case MANULE_REFERENC:
			content = "引用文件";
			//质量管理体系的描述
			break;
		case MANULE_DESC:
			content = "质量管理体系的描述";
			//附录
			break;
		case MANULE_FULU:
			content = "附录";
			break;
		case PROCEDURE_TITLE:
			content = "标题";
			//目的
			break;
		case PROCEDURE_MUDI:
			content = "目的";
			//范围
			break;
		case PROCEDURE_FANWEI:
			content = "范围";
			//职责和权限
			break;
		case PROCEDURE_FUNCTION_RANG:
			content = "职责和权限";
			//  职责
			break;
		case PROCEDURE_FUNCTION:
			content = "职责";
			//  权限
			break;
		case PROCEDURE_RANG:
			content = "权限";
			//  职责和权限
			break;
		case PROCEDURE_CHILD_FUNCTION_RANG:
			content = "职责和权限";
			break;
		case PROCEDURE_ACTOR:
			content = "<参与者>";
			break;
		//活动的描述
		case PROCEDURE_ACTIVITY_DESC:
			content = "活动的描述";
			//  活动
			break;
		case PROCEDURE_ACTIVITY:
			content = "<活动>";
			//流程
			break;
		case PROCEDURE_PROC_DESC:
			content = "<流程>";
			//记录
			break;
		case PROCEDURE_RECORD:
			content = "记录";
			//附录
			break;
		case PROCEDURE_FULU:
			content = "附录";
			//流程图
			break;
		case PROCEDURE_JOBPROCEDURE:
			content = "<流程图>";
			//普通内容
			break;
		// 310 and 410 end with the same plain-content label.
		case CONTENT:
			content = "普通内容";
		case CONTENT_COMM:
			content = "普通内容";
			//无编号章节
			break;
		case CONTENT_NS:
			content = "无编号章节";
			break;
		default:
		}
		
		return content;
	}
	
	/**
	 * 根据父亲的类型和内容，取得可能的内容。
	 * @param parent
	 * @return
	 */
	private static final String[] getContentByParent(ChapterDef parent){
	
		String[] result = null;
			
		//根据类型
		if(parent.getContent() == null)
			return null;
		
		// The parent's code selects a rule. Each rule inspects only the parent's direct children,
		// so a label disappears once a sibling uses its code.
		int type = parent.getContent().intValue();
		switch(type){
		//  若在母亲下，则不出现
		case MANULE_ORG_FUNCTION_RANG:
			
			result = getContentByOFRParent(parent);
			break;
		//　若在母亲下，则不出现
		case PROCEDURE_FUNCTION_RANG:
			
			result = getContentByPFRParent(parent);
			break;
		// Children of a nested 2430 chapter use the plural-named helper, while children of a
		// top-level 240 use getContentByPFRParent; the two names differ by one letter.
		case PROCEDURE_CHILD_FUNCTION_RANG:
			
			result = getContentsByPFRParent(parent);
			break;
		case PROCEDURE_ACTIVITY_DESC:
			
			result = getContentByProDescParent(parent);
			break;
		case PROCEDURE_ACTOR:
			
			result = getContentByProFrParent(parent);
			break;
		case PROCEDURE_PROC_DESC:
			result = getContentByActDescParent(parent);
			break;
		case MANULE_FUNCTION_AND_RANG:
			result = getContentsByMFRParent(parent);
			break;
		case MANULE_ORG:
			result = getContentByOrgParent(parent);
			break;
		case MANULE_FUNCTION:
		case PROCEDURE_FUNCTION:
		case MANULE_RANG:
		case PROCEDURE_RANG:
			result = getOnlyCommonContent();
			break;
		case PROCEDURE_ACTIVITY:
			result = getOnlyCommonContent();
			break;
		// Any parent without its own rule, such as a 310 chapter, allows only the two generic
		// labels.
		default:
			result = getOnlyContent();
		}
		
		return result;
	}

	private static final String[] getContentsByMFRParent(ChapterDef parent) {
		
		String[] result = null;

		// Example: siblings already hold 1520, so the list lacks "职责". If 1530 is also present,
		// "权限" is removed too, leaving only the two generic labels. With neither present, all four
		// options remain.
		if(parentExistType(parent,MANULE_FUNCTION)){
			
			result = new String[]{"普通内容","权限","无编号章节"};
		}
		
		if(parentExistType(parent,MANULE_RANG)){
			
			if(result == null)
				result = new String[]{"普通内容","职责","无编号章节"};
			else
				result = removeExist(result,"权限");
		}
		
		if(result == null)
			result = new String[]{"普通内容","职责","权限","无编号章节"};

		return result;
	}

	private static final String[] getContentsByPFRParent(ChapterDef parent) {
		
		String[] result = null;

		// Same pattern as the manual case, keyed on 2410 and 2420.
		if(parentExistType(parent,PROCEDURE_FUNCTION)){
			
			result = new String[]{"普通内容","权限","无编号章节"};
		}
		
		if(parentExistType(parent,PROCEDURE_RANG)){
			
			if(result == null)
				result = new String[]{"普通内容","职责","无编号章节"};
			else
				result = removeExist(result,"权限");
		}
		
		if(result == null)
			result = new String[]{"普通内容","职责","权限","无编号章节"};

		return result;
	}

	private static final String[] getOnlyCommonContent() {
		
		// A new array is built on every call, so a caller changing its copy does not affect later
		// calls.
		String[] result = new String[]{
				"普通内容","无编号章节"
		};
		
		return result;
	}
	
	private static final String[] getOnlyContent(){
		String[] result = new String[]{"普通内容","无编号章节"};
				
		return result;
	}

	
	private static final String[] getContentByPFRParent(ChapterDef parent) {
		
		String[] result = null;

		
		// At most one actor group is offered: once a sibling has code 2440, "<参与者>" is no longer
		// listed.
		if(parentExistType(parent,PROCEDURE_ACTOR)){
			
			result = new String[]{"普通内容","无编号章节"};
		}
		else{
			
			result = new String[]{"普通内容","<参与者>","无编号章节"};
		}
		
		return result;
	}

	private static final String[] getContentByOFRParent(ChapterDef parent) {
		
		String[] result = null;
		
		// Likewise, "<组织元素>" disappears once a sibling has code 1510.
		if(parentExistType(parent,MANULE_ORG)){
			
			result = new String[]{"普通内容","无编号章节"};
		}
		else{
			
			result = new String[]{"普通内容","<组织元素>","无编号章节"};
		}
		
		return result;
	}
	
	/**
	 * 取得新组织父章节能选择的类型值
	 * @param parent
	 * @return
	 */
	private static final String[] getContentByOrgParent(ChapterDef parent) {
		
		String[] result = null;
		
		// A combined 1540 sibling blocks both single options. Otherwise the 1520 and 1530 checks
		// run as in getContentsByMFRParent.
		if(parentExistType(parent,MANULE_FUNCTION_AND_RANG)){
			
			result = new String[]{"普通内容","无编号章节"};
			
		}
		else{
			if(parentExistType(parent,MANULE_FUNCTION)){
				
				result = new String[]{"普通内容","权限","无编号章节"};
			}
			
			if(parentExistType(parent,MANULE_RANG)){
				
				if(result == null)
					result = new String[]{"普通内容","职责","无编号章节"};
				else
					result = removeExist(result,"权限");
			}
			
		}
		
		// Only when no sibling uses 1520, 1530 or 1540 is the combined "职责和权限" offered. For
		// example, a lone 1520 sibling yields the generic labels plus "权限".
		if(result == null)
			result = new String[]{"普通内容","职责","权限","职责和权限","无编号章节"};
		
		return result;
	}
	
	/**
	 * 去除指定的存在
	 * @param current
	 * @param content
	 * @return
	 */
	private static String[] removeExist(String[] current, String content) {
		
		if((current == null)||(content == null))
			return current;
		
		List<String> strList = new ArrayList<String>();
		
		// Null entries and every entry equal to content are dropped; the order of the rest is kept
		// in a fresh array.
		for(int i = 0;i < current.length;i++){
			
			String tmp = current[i];
			if(tmp == null)
				continue;
			
			if(tmp.equals(content))
				continue; 
			
			strList.add(tmp);
		}
		
		current = new String[strList.size()];
		current = strList.toArray(current);
		
		return current;
	}

	private static final String[] getContentByProFrParent(ChapterDef parent) {
		
		// Under an actor, a nested 2430 sibling blocks both single options. Otherwise the 2410 and
		// 2420 checks follow the same pattern as the organisation case.
		String[] result = null;
		
		//  若父亲下已存在子职责和权限，则只能选普通内容或无编号章节。
		if(parentExistType(parent,PROCEDURE_CHILD_FUNCTION_RANG)){
			
			result = new String[]{"普通内容","无编号章节"};
		}
		else{
			if(parentExistType(parent,PROCEDURE_FUNCTION)){
				
				result = new String[]{"普通内容","权限","无编号章节"};
				
			}
			
			if(parentExistType(parent,PROCEDURE_RANG)){
				
				if(result == null)
					result = new String[]{"普通内容","职责","无编号章节"};
				else
					result = removeExist(result,"权限");
			}
		}
		
		if(result == null)
			result = new String[]{"普通内容","职责","权限","职责和权限","无编号章节"};
		
		return result;
	}
	
	/**
	 * 父类为活动描述情况，只需考虑流程的存在。
	 * @param parent
	 * @return
	 */
	private static final String[] getContentByProDescParent(ChapterDef parent) {
		
		String[] result = null;

		// Under an activity description, "<流程>" is offered until a sibling with 25110 exists.
		if(parentExistType(parent,PROCEDURE_PROC_DESC)){
			
			result = new String[]{"普通内容","无编号章节"};
		}
		
		if(result == null)
			result = new String[]{"普通内容","<流程>","无编号章节"};
		
		return result;
	}

	/**
	 * 根据父亲的存在情况，来决定类型的选择值。
	 * @param parent
	 * @return
	 */
	private static final String[] getContentByActDescParent(ChapterDef parent) {
		
		String[] result = null;

		// The three conditions exclude each other. Activity present alone offers the chart, chart
		// present alone offers the activity, and both present leave only the generic labels.
		if(parentExistType(parent,PROCEDURE_ACTIVITY) && (!(parentExistType(parent,PROCEDURE_JOBPROCEDURE)))){
			
			result = new String[]{"普通内容","<流程图>","无编号章节"};
		}
		
		if(parentExistType(parent,PROCEDURE_JOBPROCEDURE) && (!(parentExistType(parent,PROCEDURE_ACTIVITY)))){
			
			result = new String[]{"普通内容","<活动>","无编号章节"};
		}
		
		if(parentExistType(parent,PROCEDURE_JOBPROCEDURE) && ((parentExistType(parent,PROCEDURE_ACTIVITY)))){
			
			result = new String[]{"普通内容","无编号章节"};
		}
		
		// Reached only when neither 2510 nor 280 is among the siblings.
		if(result == null)
			result = new String[]{"普通内容","<活动>","<流程图>","无编号章节"};
		
		return result;
	}
	
	/**
	 * 取得顶级内容
	 * @return
	 */
	private static final String[] getTopLevelContent() {
		
		String[] result = null;
		
		if(docDef == null)
			return result;
		
		int type = docDef.getType();
		
		// The two generic labels come first in every list. The remaining labels follow the
		// document type's own top-level sections.
		switch(type){
		
		case 1:
			result = new String[]{"普通内容","无编号章节",
					"标题和范围","评审、批准和修订","质量方针和质量目标","组织、职责和权限",
					"引用文件","质量管理体系的描述","附录"};
			break;
		case 2:
			result = new String[]{"普通内容","无编号章节",
					"标题","目的","范围","职责和权限",
					"活动的描述","记录","附录"};
			break;
		case 3:
			result = new String[]{"普通内容","无编号章节"};
			break;
		default:
			result = new String[]{};
		}
		
		// Labels already used by the chapter definitions held by docDef are removed, so each
		// top-level section can be picked once.
		List<ChapterDef> list = docDef.getChapterDefs();
		
		result = removeExist(result,list);
		
		if(result == null)
			result = new String[]{};
		
		return result;
	}

	
	private static String[] removeExist(String[] strs, List<ChapterDef> list) {
		
		if(strs == null)
			return null;
		
		// A null list means nothing is in use, and the input array is returned as given.
		if(list == null)
			return strs;
		
		List<String> strList = new ArrayList<String>(strs.length);
		
		for(int i = 0;i < strs.length;i++){
			
			strList.add(strs[i]);
		}
		
		for(int i = 0;i < list.size();i++){
			
			ChapterDef cd = list.get(i);
			if(cd.getContent() == null)
				continue;
			
			int type = cd.getContent();
			String content = getContentByType(type);
			
			// The generic labels are never removed, so any number of plain and no-number chapters
			// may coexist.
			if((content.equals("普通内容"))||(content.equals("无编号章节")))
				continue;
			
			// List.remove(Object) drops only the first match; an empty label from an unknown code
			// matches nothing.
			strList.remove(content);
		}
		
		String[] result = new String[strList.size()];
		result = strList.toArray(result);
		
		return result;
	}

	/**
	 * 判断某种类型是否存在
	 * @param parent
	 * @param type
	 * @return
	 */
	private static final boolean parentExistType(ChapterDef parent, int type) {
		
		boolean result = false;

		// Only direct children are scanned, not deeper descendants. The parent itself must not be
		// null.
		List<ChapterDef> list = parent.getChapterDefs();
		
		if(list == null)
			return false;
		
		int size = list.size();
		for(int i = 0;i < size;i++){
			
			ChapterDef tmp = list.get(i);
			if(tmp.getContent() == null)
				continue;
			
			int tmpType = tmp.getContent();
			// Returns on the first match, so the rest of the list is not visited.
			if(tmpType ==  type)
				return true;
		}
		
		return result;
	}

	public static DocumentDef getDocDef() {
		return docDef;
	}

	/**
	 * Sets the document context read by the type lookup, the top-level list and the format
	 * getters; it stays in effect for all later callers.
	 */
	public static void setDocDef(DocumentDef docDef) {
		ChapterDefUtil.docDef = docDef;
	}
	
	/**
	 * 对应级别章节的章节格式设置
	 * @param level
	 * @return
	 */
	public static ChapterFormat getFormat(int level) {
		
		// Falls back to formats built by ChapterFormatUtil when the definition has none. docDef
		// must be set before this call.
		List<ChapterFormat> list = docDef.getChapterFormats();
		
		if((list==null)||(list.size()<=0)){
		
			list = ChapterFormatUtil.createFormats(docDef);
		}
		
		// level is a zero-based index and must be below the list size.
		return list.get(level);
	}
	
	/**
	 * 获取该文档定义的章节格式
	 * @return
	 */
	public static List<ChapterFormat> getFormats(){
		List<ChapterFormat> list = docDef.getChapterFormats();
		
		if((list==null)||(list.size()<=0)){
		
			list = ChapterFormatUtil.createFormats(docDef);
		}
		
		return list;
	}

	/**
	 * 根据章节定义取得工作日志
	 * @param def
	 * @return
	 */
	public static List<WorkLog> getWorkLogByChapterDef(ChapterDef def) {
		
		List<WorkLog> result = new ArrayList<WorkLog>();

		String id = def.getId();
		
		List<WorkLog> linked = null;
		List<WorkLog> workLogs = def.getWorkLogs();
			// Stored logs linked under the object name "ChapterDef" and this id come first.
			// In-memory entries are added after them unless an equal entry is already present.
			linked = manager.getWorkLogByLinkIdAndObjectName("ChapterDef",id);
		
		
		if(linked != null){
			
			result.addAll(linked);
		}
		
		// With no in-memory list, the stored logs are returned without being written back; an
		// empty result becomes null.
		if(workLogs == null){
			
			if((result != null)&&(result.size() <= 0))
				return null;
			
			return result;
		}
		
		for(int i = 0;i < workLogs.size();i++){
			
			WorkLog tmp = workLogs.get(i);
			
			// contains relies on WorkLog.equals to avoid listing a log twice. For example, 2
			// stored logs plus 3 in-memory logs, one of them equal to a stored one, give 4
			// entries.
			if(!(result.contains(tmp)))
				result.add(tmp);
		}
		
		if((result != null)&&(result.size() <= 0))
			return null;
		
		// The merged list replaces the definition's own list, so later calls start from it.
		def.setWorkLogs(result);
		return result;
	}

	/**
	 * 添加工作日志
	 * @param def
	 * @param desc
	 * @param name
	 */
	public static void addChapterDefWorkLog(ChapterDef def, String desc,
			String name) {
		
		WorkLog log = new WorkLog();
		// The existing stored and in-memory entries are merged first, so setting the list below
		// keeps them alongside the new entry.
		List<WorkLog> input = ChapterDefUtil.getWorkLogByChapterDef(def);
		log.setContent(desc);
		log.setActionDescription(name);
		log.setLogDate(DateUtil.getDate());
		log.setLogTime(DateUtil.getTime());
		// Each entry records the date, time and user at the moment of the call.
		log.setUserName(LoginManager.getCurrentUser());
		
		if(input == null)
			input = new ArrayList<WorkLog>();
		
		input.add(log);
		
		def.setWorkLogs(input);
	}
	
	/**
	 * 判断该类型是否为特殊类型
	 * @param type
	 * @return
	 */
	public static boolean isSpecial(int type){
		
		boolean result = false;
		
		// True for the organisation, responsibility and authority child codes of both document
		// types, and for activity and process chapters.
		switch(type){
		
		case MANULE_ORG:
		case MANULE_FUNCTION:
		case MANULE_RANG:
		case MANULE_FUNCTION_AND_RANG:
			result = true;
			break;
		// Because this equals PROCEDURE_ACTOR, actor chapters are counted here.
		case PROCEDURE_ACTOR_DESC:
		case PROCEDURE_RANG:
		case PROCEDURE_FUNCTION:
		case PROCEDURE_ACTIVITY:
		case PROCEDURE_CHILD_FUNCTION_RANG:
		case PROCEDURE_PROC_DESC:
			result = true;
			break;
		default:
		}
		
		return result;
	}
	
	/**
	 * 类型为定义时的特殊类型
	 * @param type
	 * @return
	 */
	public static boolean isDefSpecial(int type){
		
		boolean result = false;
		
		// A subset of isSpecial: organisation, actor, activity and process codes only.
		switch(type){
		
		case MANULE_ORG:
		case PROCEDURE_ACTOR_DESC:
		case PROCEDURE_ACTIVITY:
		case PROCEDURE_PROC_DESC:
			result = true;
			break;
		default:
		}
		
		return result;
	}

	/**
	 * 标记该章节定义及其所有子章节定义为已删除
	 * @param def
	 */
	public static void markRemoved(ChapterDef def) {
        List<ChapterDef> defs = new ArrayList<ChapterDef>();
        defs.add(def);
        // The list works as a queue: the head is taken and removed, and its children are appended,
        // so the subtree is visited breadth-first.
        while (!defs.isEmpty()) {
            ChapterDef cd = defs.get(0);
            String desc = cd.getTitle() + "被删除.";
            // Each definition gets a deletion log entry, with its title in the text, before its
            // removed flag is set.
            addChapterDefWorkLog(cd,desc,"删除");
            defs.remove(0);
            if (cd != null) {
                cd.setRemoved(true);
                List<ChapterDef> tmp = cd.getChapterDefs();
                if (tmp != null) {
                    // Children are queued whether or not they are already flagged, so every
                    // descendant is logged and flagged again.
                    defs.addAll(tmp);
                }
            }
        }

	}

	/**
	 * 判断该章节定义是否为无编号章节
	 * @param def
	 */
	public static boolean isDefNoSerial(ChapterDef def) {
		
		boolean result = false;

		if((def == null)||(def.getContent() == null))
			return result;
		
		// Only code 510 maps to the no-number label, so this is true exactly for that code.
		String content = getContentByType(def.getContent());
		
		if((content != null)&&(content.equals("无编号章节"))){
		
			result = true;
		}
		
		return result;
	}
}
