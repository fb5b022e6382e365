/*
 * Builds chapter serial strings such as "1.2", "b" or "三" for the chapters of a document. The main
 * path is getChapterSerial with a Chapter, which reads the titleNum of the chapter's definition. A
 * literal titleNum is returned as is. A cascade flag instead formats the chapter's order from the
 * caller's IChapterOrder and, when enabled, prefixes the parent serial that getParentStr builds
 * recursively. Chapters without a definition go to getChapterSerialNoDef, which numbers their
 * def-less ancestors from fixed format indexes. Each number goes through a ChapterFormat picked by
 * level: mode chooses digits, letters or Chinese numerals, startMode shifts the count, and
 * before/after text wraps the result.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.ChapterDef;
import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.Paragraph;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * <p>
 * 类描述：章节序号工具类
 * </p>
 * 
 */
public class ChapterSerialUtil {

    /**
     * 样式表
     */
    private static Hashtable<String, Integer> styles = null;
    /**
     * <键，样式表>
     */
    private static Hashtable<String,List<ChapterFormat>> formats = new Hashtable<String,List<ChapterFormat>>();
    /**
     * <p>
     * 方法描述：返回段对应的章节序号
     * </p>
     * 
     * @param paragraph : Paragraph
     * @param chapterOrder : IChapterOrder
     * @return String
     */
    public static String getChapterSerial(Paragraph paragraph, IChapterOrder chapterOrder) {
        // A paragraph gets the serial of the chapter it belongs to; a paragraph without a chapter
        // yields null, because the Chapter overload returns null for a null chapter.
        String result = null;
        Chapter c = paragraph.getChapter();
        result = getChapterSerial(c,chapterOrder);
        
        return result;
        
    }
    
    /**
     * True only when level is above 0 and the format at that index has neither before nor after
     * text, where null and empty both count as none. A level whose before text is "(" returns
     * false, so getChapterSerial(int, …) does not chain the parent string onto the level below it.
     * The index must exist in formats, otherwise List.get throws.
     */
    public static boolean isCascade(int level, List<ChapterFormat> formats) {
        boolean result = true;
        if (level <= 0) {
            return false;
        }
        ChapterFormat format = formats.get(level);
        String befor = format.getBeforFormat();
        String after = format.getAfterFormat();
        if (befor != null && !befor.equals("")) {
            result &= false;
        }
        if (after != null && !after.equals("")) {
            result &= false;
        }
        return result;
    }
    
    /**
     * Describes the level's font as name, then ":" and height, taken from the first element the
     * set's iterator returns. A null name or height is left out, so a font with only height 14
     * gives ":14". An empty set or a null first element returns the default literal, and level 0
     * or below returns an empty string.
     */
    public static String getFontInfo(int level, List<ChapterFormat> formats) {
        
        String result = "";
        if (level <= 0) {
            return "";
        }
        ChapterFormat format = formats.get(level);
        Set<QmsFontData> qmsFontDatas = format.getQmsFontDatas();
        if (qmsFontDatas.size()>0){
        	QmsFontData font =qmsFontDatas.iterator().next();
            if (font==null){
            	return "宋体：12";
            }
            String name = font.getName();
            if (name != null){
            	result += name;
            }
            if (font.getHeight() != null){
            	result +=  ":" + font.getHeight(); 
            }
        }else{
        	//没有设字体字号时的默认值
        	result = "宋体：12";
        }
        return result;
    }
    
    /**
     * <p>方法描述：通过level和order得到章节的序号</p>
     * @param level ：章节级别
     * @param order ：该level下面的序号
     * @param parentStr ：父级别的字符串
     * @param formats ：章节格式列表
     * @return 章节序号
     */
    public static String getChapterSerial(int level, int order, String parentStr, List<ChapterFormat> formats) {
        // Uses order as given, because getForTree adds no 1. Worked: startMode 3 with order 2
        // gives 4, which mode 1 turns into "4". With parentStr "1" and a cascade-eligible level
        // above, this becomes "1.4", and before "(" with after ")" wraps it as "(1.4)". Any
        // exception is caught and printed, and the result built so far is returned. This covers a
        // null list or format, an index outside the list and a null mode, and the result is null
        // if the failure comes before getForTree.
        String result = null;      
        try {
            
            if (formats == null) {
                throw new Exception("List<ChapterFormat> is null ![com.briraria.app.xflow.qms.base.util.ChapterSerialUtil.getChapterSerial]");
            }
            ChapterFormat format = formats.get(level); //章节格式序号
            
            if (format == null) {
                throw new Exception("ChapterFormat is null ![com.briraria.app.xflow.qms.base.util.ChapterSerialUtil.getChapterSerial]");
            }
            int style = format.getMode(); // 样式
            // A startMode above 1 shifts the count, so startMode 3 makes order 1 read 3; a null
            // startMode or 1 leaves order unchanged.
            if (format.getStartMode()!=null&&format.getStartMode()>1){
            	order += format.getStartMode()-1;
            }
             
            // A mode outside 0–3 gives null and returns at once, without any before/after text.
            result = getForTree(style ,  order);
            if (result == null) {
                return null;
            }
            else if(parentStr != null && isCascade(level - 1, formats)&&!"".equals(parentStr)) {
            	result = parentStr + "." + result;
            }
            String befor = format.getBeforFormat();//样式前
            String after = format.getAfterFormat();//样式后
            if (befor != null) {
                result = befor + result;
            }
            if (after != null) {
                result = result + after;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Turns an already final order into text by mode: 0 gives empty, 1 decimal, 2 a letter via
     * getCharStr and 3 a Chinese numeral via toBigAmount, while any other mode gives null. Unlike
     * getStr(int,int) it adds no 1, so order 3 in mode 2 gives "c".
     */
    public static String getForTree(int  style, int  order) {//遍历的时候调用的
        String result = null;     
        switch (style) {
            case 0: {//无
                result = "";
                break;
            }
            case 1: {//数字
            	result = order+"";
                break;
            }
            case 2: {//字母
                result = getCharStr(order);
                break;
            }
            case 3: {//大写
                result = toBigAmount(order);
                break;
            }
        }
        return result;
    }
    /**
     * <p>
     * 方法描述：返回章节对应的章节序号
     * </p>
     * 
     * @param chapter : Chapter
     * @param chapterOrder : IChapterOrder
     * @return String
     */
    public static String getChapterSerial(Chapter chapter, IChapterOrder chapterOrder) {
        // Chooses the numbering from the definition's titleNum. A value ending in "&" is a flag:
        // "true&" (case ignored by Boolean.parseBoolean) chains the parent serial, while anything
        // else such as "false&" gives only the chapter's own number. Any other value is returned
        // verbatim as the serial. Formats come from the chapter's document definition, indexed by
        // the definition's level.
        String result = null;
        
        // 章节为空则返回null
        if (chapter == null) {
            return null;
        }
        // Lazily fills the style table with mode codes 1–3, the same codes that getStr and
        // getForTree switch on.
        if (styles == null) {
            styles = new Hashtable<String, Integer>();
            // 1,2,3
            styles.put("1,2,3", new Integer(1));
            // a,b,c
            styles.put("a,b,c", new Integer(2));
            // 一,二,三
            styles.put("一,二,三", new Integer(3));
        }
        ChapterDef chapterDef = chapter.getChapterDef();
        // A chapter without a definition is numbered by its position among def-less ancestors
        // instead.
        if (chapterDef == null) {
            return getChapterSerialNoDef(chapter,chapterOrder);
        }
        // 得到文档定义中的标题序号属性
        String titleNum = chapterDef.getTitleNum();       
        // A definition with no titleNum gets an empty serial here, whereas the overload taking a
        // format list returns null for the same case.
        if (titleNum == null) {
            return "";
        }
        if (titleNum.endsWith("&")) {
            //得到父节点属性
            String parsStr = titleNum.substring(0,titleNum.length()-1);
            //自己定义的级联属性(父节点+。+自己的序号)
            boolean isAddParent = Boolean.parseBoolean(parsStr);
            if (isAddParent) {
                //获得自己的序号
                int chapterOrder2 = chapterOrder.getChapterOrder(chapter);
                //根据chapterDef的level得到序号样式，再根据chapterOrder得到自己的序号
                String selfStr = getStr(getFormats(chapter).get(getLevel(chapterDef)),
                                        chapterOrder2);
                //根据chapter遍历得到其父节点的序号 
                String parentStr = getParentStr(getFormats(chapter),chapter,chapterOrder);
                //得到级联序列
                if (parentStr != null) {
                    // Worked: own order 0 in a mode-1 format gives "1", and a parent whose
                    // definition has titleNum "3" makes it "3.1". A null parentStr leaves just
                    // "1"; this covers no parent, a parent without a definition and a parent with
                    // a null titleNum.
                    result = parentStr + "." +selfStr;
                } else {
                    result = selfStr;
                }
            } else {
                //得到自己的序号(级联前)
                result = getStr(getFormats(chapter).get(getLevel(chapterDef)),
                                chapterOrder.getChapterOrder(chapter));
            }
        } else {
            result = titleNum;  
        }
        return result;
    }
    
    /**
     * <p>
     * 方法描述：返回章节对应的章节序号
     * </p>
     * 
     * @param chapter : Chapter
     * @param formats : 章节格式列表
     * @param chapterOrder : IChapterOrder
     * @return String
     */
     public static String getChapterSerial(Chapter chapter, List<ChapterFormat> formats,
                                          IChapterOrder chapterOrder) {
         // Makes the same decision as the two-argument overload but reads formats from the given
         // list rather than from the chapter's document; a missing titleNum leaves the result
         // null.
         String result = null;
         // 章节为空则返回null
         if (chapter == null) {
             return null;
         }
         if (styles == null) {
             styles = new Hashtable<String, Integer>();
             // 1,2,3
             styles.put("1,2,3", new Integer(1));
             // a,b,c
             styles.put("a,b,c", new Integer(2));
             // 一,二,三
             styles.put("一,二,三", new Integer(3));
         }
         ChapterDef chapterDef = chapter.getChapterDef();

         if (chapterDef == null) {
             return getChapterSerialNoDef(chapter, chapterOrder);
         }
         // 得到文档定义中的标题序号属性
         String titleNum = chapterDef.getTitleNum();   
         
         if (titleNum != null) {
             if (titleNum.endsWith("&")) {
                 //得到父节点属性
                 String parsStr = titleNum.substring(0,titleNum.length()-1);
                 //自己定义的级联属性(父节点+。+自己的序号)
                 boolean isAddParent = Boolean.parseBoolean(parsStr);
                 if (isAddParent) {
                     //根据chapterDef的level得到序号样式，再根据chapterOrder得到自己的序号
                     String selfStr = getStr(formats.get(getLevel(chapterDef)),
                                             chapterOrder.getChapterOrder(chapter));
                     //根据chapter遍历得到其父节点的序号 
                     String parentStr = getParentStr(formats,chapter,chapterOrder);
                     //得到级联序列
                     if (parentStr != null) {
                         result = parentStr + "." +selfStr;
                     } else {
                         result = selfStr;
                     }
                 } else {
                     //得到自己的序号(级联前)
                     result = getStr(formats.get(getLevel(chapterDef)),
                                     chapterOrder.getChapterOrder(chapter));
                 }
             } else {
                 result = titleNum;  
             }
         } 
         return result;
     }
    
    /**
     * <p>
     * 方法描述：获得此章节在同父的范围内(忽略无章节序号的文档定义)的序号(参考为chapterDef设定章节序号时获得序号的方法，排除其依赖)
     * </p>
     * 
     * @param parent: ChapterDef or DocumentDef  同父章节定义
     * @param self: ChapterDef 待获取章节序号的章节定义
     * @return int ：此章节在同父的范围内(忽略无章节序号的文档定义)的序号
     */
    public static int getChapterDefOrder(Object parent,ChapterDef self) {
        // Counts 1-based among the sibling definitions and stops at self (matched by equals). Each
        // earlier non-null sibling that is neither removed nor marked no-serial by ChapterDefUtil
        // adds 1. Example: siblings [A, B removed, C, self] give 2 after A, skip B, give 3 after
        // C, and return 3 at self. Null siblings are skipped uncounted. If self is absent, the
        // full count plus 1 is returned; a parent of another type or with no list gives 1.
        int result = 1;
        List<ChapterDef> brothers = null;
        ChapterDef pDef = null;
        // A null parent means top level, read from ChapterDefUtil's current document definition.
        if (parent ==null){//取文档定义
            DocumentDef dd = ChapterDefUtil.getDocDef();
            brothers = dd.getChapterDefs();
        }else if (parent instanceof ChapterDef){
            pDef = (ChapterDef) parent;
            brothers = pDef.getChapterDefs();
        }else if (parent instanceof DocumentDef){
            DocumentDef dd = (DocumentDef) parent;
            brothers = dd.getChapterDefs();
        }
        if (brothers ==null) return result;
        for (int i = 0; i < brothers.size(); i++) {
            ChapterDef brother = brothers.get(i);
            if (brother!=null){
                //当满足章节定义节点有自己的序号时才递增
                if (brother.equals(self)){
                    return result;
                }
                if (brother.isRemoved() 
                        || ChapterDefUtil.isDefNoSerial(brother)){
                    continue;
                }
                result +=1;
            }
        }
        return result;      
    }
    
    /**
     * <p>
     * 方法描述：返回此章节所属文档所使用的样式表
     * </p>
     * 
     * @param chapter ： Chapter
     * @return List<ChapterFormat>
     */
    private static List<ChapterFormat> getFormats(Chapter chapter) {
        // Resolves through the chapter's document to its definition's format list, which callers
        // index by level.
        Document doc = chapter.getDocument();
        List<ChapterFormat> formats = getFormat(doc);
        return formats;
    }
    
    /**
     * <p>
     * 方法描述：返回父章节的章节序号
     * </p>
     * 
     * @param formats : 章节格式列表
     * @param chapter : Chapter
     * @param chapterOrder : IChapterOrder
     * @return String
     */
    private static String getParentStr(List<ChapterFormat> formats, Chapter chapter,IChapterOrder chapterOrder){
        // Produces the parent's serial by the same titleNum rules as getChapterSerial, recursing
        // while each ancestor holds a true cascade flag. It stops at a literal titleNum, a
        // non-cascading flag or the root. A parent without a definition, or with a null titleNum,
        // gives null, and the caller then omits the "." join.
        String result =null;
        String titleNum =null;
        Chapter parent = chapter.getParent();
        if (parent==null){
            return null;
        }
        ChapterDef def = parent.getChapterDef();
        if (def !=null){
//          得到文档定义中的标题序号属性
            result = def.getTitleNum();
            titleNum = result;
//          判断父章节序号是否是级联序号
            if (titleNum != null && titleNum.endsWith("&")) {
                String parsStr = titleNum.substring(0,titleNum.length()-1);
    //          自己定义的级联属性(父节点+。+自己的序号)
                boolean isAddParent = Boolean.parseBoolean(parsStr);
                if (isAddParent) {
                    String selfStr = getStr(formats.get(
                                            getLevel(def)), chapterOrder.getChapterOrder(parent));      
                    String parentStr = getParentStr(formats,parent,chapterOrder);
                    if (parentStr != null) {
                        result = parentStr + "." + selfStr;
                    } else {
                        result = selfStr;
                    }
                } else {
                    //得到自己的序号(级联前)
                    result = getStr(formats.get(
                                    getLevel(def)), chapterOrder.getChapterOrder(parent));
                }
            } else {
                result = titleNum;
            }
        }    
        
        return result;
    }
    /**
     * <p>
     * 方法描述：得到章节定义所在的level
     * </p>
     * 
     * @param chatperDef ： 章的ChapterDef对象
     * @return 对应的级别
     */
    private static int getLevel(ChapterDef chatperDef) {
        // The level is used directly as an index into the format list.
        return chatperDef.getLevel();
    }
      
    /**
     * <p>
     * 方法描述：返回此章节的序号
     * </p>
     * 
     * @param chapter : Chapter
     * @param chapterOrder : IChapterOrder
     * @return String
     */
    public static String getChapterSerialNoDef(Chapter chapter,
                                                IChapterOrder chapterOrder){
        // Collects the def-less ancestors between the chapter and its nearest defined ancestor or
        // the root. They are formatted from the outermost down with format indexes 3, 4, …, each
        // followed by "." , and the chapter itself takes the next index. Worked, all mode 1: C
        // under B (no definition) under A (defined), with order(B)=0 and order(C)=1. B via
        // formats[3] gives "1.", C via formats[4] gives "2", so the result is "1.2". A null
        // chapter returns an empty string.
        String result = null;
        String parentStr = null;
        if (styles == null) {
            styles = new Hashtable<String, Integer>();
            // 1,2,3
            styles.put("1,2,3", new Integer(1));
            // a,b,c
            styles.put("a,b,c", new Integer(2));
            // 一,二,三
            styles.put("一,二,三", new Integer(3));
        }
        if (chapter ==null){
            return "";
        }
        // The stack reverses the upward walk, so the ancestor closest to the root is popped and
        // formatted first.
        Stack<Chapter> s = new Stack<Chapter>();
        List<ChapterFormat> formats = ChapterSerialUtil.getFormats(chapter);
        Chapter parent = chapter.getParent();
        while (parent != null&&parent.getChapterDef()==null) {
            s.push(parent);
            parent = parent.getParent();
        }
        Chapter cLevel = null;
        // Index 3 is the format used for the outermost def-less ancestor, and each popped ancestor
        // moves it one level deeper.
        int j=3;
        while(!s.isEmpty()) {
            cLevel = s.pop();
            if (result ==null){
               result = ""; 
            }
            ChapterFormat format = formats.get(j++);            
            if (format!=null){
                String str = getStr(format,chapterOrder.getChapterOrder(cLevel));
                if (str!=null){
                    result += str + ".";
                }
            }           
        }
        // The chapter's own format is the next index after the ancestors. It must be non-null,
        // because its mode, startMode and before/after text are read directly.
        ChapterFormat format = formats.get(j++);
        if (result ==null){
            result = ""; 
        }
        if ((parent != null)&&parent.getChapterDef()==null){
            parentStr = getChapterSerial(parent, chapterOrder);
        }
        if (parentStr != null) {
            result = parentStr + "." + result;
        }
        // Calls the int overload of getStr, so the startMode offset is added here and mode
        // defaults to 1 when null. getStr then adds 1, so order 1 with startMode 2 gives 1+1+1,
        // which is "3".
        result = result +getStr(format.getMode()!=null?format.getMode():1,
                chapterOrder.getChapterOrder(chapter)+(format.getStartMode()!=null&&format.getStartMode()>1?format.getStartMode()-1:0));
        // This format's before/after text wraps the whole string built so far, ancestors included,
        // so "(" and ")" turn "1.2" into "(1.2)".
        String befor = format.getBeforFormat();//样式前
        String after = format.getAfterFormat();//样式后
        if (befor != null) {
            result = befor + result;
        }
        if (after != null) {
            result = result + after;
        }
        return result;
    }    
    /**
     * <p>
     * 方法描述：获得在该样式下章节的序号
     * </p>
     * 
     * @param format : ChapterFormat
     * @param order : 参考此chapter的序号
     * @return String
     */
    private static String getStr(ChapterFormat format, int order) { 
        // Mode defaults to 1, startMode above 1 adds startMode − 1, getStr(int,int) adds 1, and
        // then before/after text wraps the result. Example: mode 2, startMode 1 and order 0 give
        // 1, which is "a"; with before "(" and after ")" it becomes "(a)". A null format gives
        // null.
        String result = null;     
        if (format != null) {
            int style = 1; // 样式                     
            if (format.getMode()!=null){
                style = format.getMode();                
            }
            
            if (format.getStartMode()!=null){
                if (format.getStartMode()>1) {
                    order +=format.getStartMode()-1;
                }
            }
            result = getStr(style,order);
            String befor = format.getBeforFormat();//样式前
            String after = format.getAfterFormat();//样式后
            if (befor != null) {
                result = befor + result;
            }
            if (after != null) {
                result = result + after;
            }
        }
        return result;
    }
    
    
    /**
     * <p>
     * 方法描述：获得章对应的子节段号
     * </p>
     * 
     * @param chapter ： 章的chapter对象
     * @param level ： 子节段在文档中的级别
     * @param startNum ： 起始值
     * @return 该级别下子节起始段号的字符串
     */
    public static String getChildStr(Chapter chapter, int level,int startNum) {
        // Renders startNum in the mode of the given level from the chapter's document definition,
        // and getStr adds 1, so startNum 0 in mode 3 gives "一". Neither startMode nor before/after
        // text is applied. The format and its mode must be non-null at that index.
        String result = "";          
        List<ChapterFormat> chapterFormats = chapter.getDocument().getDocumentdef().getChapterFormats();
        ChapterFormat chapterFormat = chapterFormats.get(level);        
        Integer integer = chapterFormat.getMode();
        result = getStr(integer.intValue(),startNum);
        return result;
    }
    /**
     * <p>
     * 方法描述：获得章对应的子节段号
     * </p>
     * 
     * @param doc ：
     * @param level ：
     * @param startNum ：起始值
     * @return String
     */
    public static String getChildStr(Document doc, int level, int startNum) {
        // Renders the same way as the Chapter overload, but reads the formats straight from the
        // document's definition.
        String result = "";   
        List<ChapterFormat> chapterFormats = doc.getDocumentdef()
                .getChapterFormats();
        ChapterFormat chapterFormat = chapterFormats.get(level);
        Integer integer = chapterFormat.getMode();
        result = getStr(integer.intValue(),startNum);
        return result;
    }
    
    /**
     * Treats order as zero-based and adds 1 before rendering: mode 1 gives digits, 2 letters and 3
     * Chinese numerals, so order 0 in mode 1 is "1". Any other mode yields null, and unlike
     * getForTree that includes mode 0.
     */
    private static String getStr(int  style, int order) {
        String result = null;  
        order+=1; 
        switch (style) {
            case 1: {
                result = order+"";
                break;
            }
            case 2: {
                result = getCharStr(order);
                break;
            }
            case 3: {
                result = toBigAmount(order);
                break;
            }
        }
        return result;
    }
    
    /**
     * <p>
     * 方法描述：获得对应大于0整数的字母序号
     * </p>
     * 
     * @param value ：
     * @return 在【1，26】之间的字母序号
     */
    public static String getCharStr(int value) {
        // Maps 1–26 to 'a'–'z' by adding 96 to the character code. Values above 26 wrap, so 27
        // becomes 1 ("a") and 28 becomes 2 ("b").
        String result = null;
        if (value>26){
            value = (value - 1) % 26 + 1;
        }
        char tmp = (char) (value + 96);        
        result = tmp+"";
        return result;
    }
    
    /**
     * <p>
     * 方法描述：获得中文数字序号
     * </p>
     * 
     * @param value
     * @return String 中文数字序号
     */
    public static String toBigAmount(int value) {
        // 单位
        char[] hunit = {'拾','佰','仟'}; // 段内位置表示
        // Spells value digit by digit from the left. A digit's offset within its four-digit group
        // picks the 拾/佰/仟 unit, and the group index picks 万/亿. A run of zeros inside a group
        // leaves a single 零, written just before the next non-zero digit, so 1001 gives "一仟零一".
        // Worked: 21 gives "二拾一", which becomes "二十一"; 10 gives "一拾" because the trailing 0 writes
        // nothing, which becomes "十".
        char[] vunit = {'万','亿'}; // 段名表示
        char[] digit = {'零','一','二','三','四','五','六','七','八','九'}; // 数字表示
        String head = value+"";
        StringBuffer prefix = new StringBuffer();
        char[] chDig = head.toCharArray();
        char zero = '0'; // 最近一个数字是否为0,是则该值为零
        byte zeroSerNum = 0; // 连续出现的0的次数
        for (int i = 0; i < chDig.length; i++) { // 循环处理每个数字
            int idx = (chDig.length - i - 1) % 4;// 取段内位置
            int vidx = (chDig.length - i - 1) / 4;// 取段位置
            if (chDig[i] == '0') { // 如果当前字符是0
                zeroSerNum++; // 连续0次数递增
                if (zero == '0') { // 标识位为0,即:没有出现连续的0
                    zero = digit[0];
                }else if (idx == 0 && vidx > 0 && zeroSerNum < 4) {
                    // 如果是亿或万的0,只在idx=0的时候添加
                    prefix.append(vunit[vidx - 1]);
                    zero = '0';
                }
                continue;
            }
            zeroSerNum = 0; // 连续0次数清零
            if (zero != '0') { // 标识位不为0
                prefix.append(zero);
                zero = '0';
            }
            prefix.append(digit[chDig[i] - '0']);      
            
            if (idx > 0)
                prefix.append(hunit[idx - 1]);
            if (idx == 0 && vidx > 0) {
                prefix.append(vunit[vidx - 1]);
            }                       
         }
        //一十转成十
        int index = prefix.indexOf("一拾");
        if (index == 0) {
        	prefix.replace(index, index + 2, "十");
        }
        // The first remaining 拾 then becomes 十, so "二拾一" turns into "二十一" and "一佰一拾五" turns into
        // "一佰一十五".
        index = prefix.indexOf("拾");
        if (index >= 0) {
        	prefix.replace(index, index + 1, "十");
        }
        return prefix.toString();
     
    }
    
    /**
     * Empties the process-wide format registry that putFormat and removeFormat maintain, for every
     * caller at once.
     */
    public void clear() {
        this.formats.clear();
    }
    
    /**
     * Joins serial and title with one space, so "1.2" and "Scope" give "1.2 Scope". A null serial
     * is dropped, leaving " Scope", and a null chapter gives "".
     */
    public static String getChapterSerialAndTitle(Chapter chapter, IChapterOrder chapterOrder) {
        String result = "";

        if (chapter != null) {
            // 章序号
            String serial = getSerial(chapter, chapterOrder);
            //章节标题
            String title = getTitle(chapter);
           
            if (serial != null) {
                result += serial;
            }
            if (title != null) {
                result += " " + title;
            }
        }

        return result;
    }
    
    /**
     * Uses the definition's title when ChapterDefUtil does not mark its content as special.
     * Otherwise, or when there is no definition, it uses the chapter's own title, with "" in place
     * of null.
     */
    public static String getTitle(Chapter chapter){
        ChapterDef def = chapter.getChapterDef();
        if (def != null && !ChapterDefUtil.isDefSpecial(def.getContent())) {
        	//返回文档格式定义上名称
            return def.getTitle();
        } else {
            if (chapter.getTitle() != null) {
                return chapter.getTitle();
            } else {
                return "";//防止出现null的情况
            }
        }
    }
    
    /**
     * Returns the definition-driven serial, with formats taken from the chapter's document.
     */
    public static String getSerial(Chapter chapter, IChapterOrder chapterOrder){
        String serial = getChapterSerial(chapter, chapterOrder);
        return serial;       
    }
    
    /**
     * 获取样式
     * @param doc
     * @return 章节格式列表
     */
    public static List<ChapterFormat> getFormat(Document doc){
        // Reads the format list from the document's definition, so the document and its definition
        // must be non-null.
        List<ChapterFormat> format = null;
        format  = doc.getDocumentdef().getChapterFormats();
        return format;
    }
    /**
     * Returns the list that was stored under the key, or null; a null key throws, as Hashtable
     * rejects nulls.
     */
    public static List<ChapterFormat> removeFormat(String key){
    	return formats.remove(key);
    }
    
    /**
     * Returns the list that was previously stored under the key, or null; a null key or value
     * throws, as Hashtable rejects nulls.
     */
    public static List<ChapterFormat> putFormat(String key,List<ChapterFormat> value){
    	return formats.put(key, value);
    }
}
