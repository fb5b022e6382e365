/*
 * Builds the default chapter-number format settings for a document definition. createFormats makes
 * one format for each level from 0 to 9 through createFormat(docDef, level). That method starts
 * from the fixed defaults of createFormat() and then sets the level, the parent level to show and
 * the owning document. Each format gets its own new set holding one new default font. The finished
 * list is stored on docDef and also returned.
 */
package com.briraria.app.xflow.qms.base.util;

import com.briraria.app.xflow.qms.model.ChapterFormat;
import com.briraria.app.xflow.qms.model.DocumentDef;
import com.briraria.app.xflow.qms.model.QmsFontData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 层级号格式设置的创建工具。
 */

public class ChapterFormatUtil {

    public static final String ALIGN_LEFT = "左对齐"; //左对齐.
    public static final String ALIGN_RIGHT = "右对齐"; //右对齐.
    public static final String ALIGN_ALL = "两端对齐";  //两端对齐.

    public static final String ALIGN_CENTER = "居中对齐"; //居中对齐.

    /**
     * 创建缺省规范的前0-9级层级号格式设置。
     * @param docDef 文档规范。
     * @return 文档规范的前0-9级层级号格式设置。
     */
    public static final List<ChapterFormat> createFormats(DocumentDef docDef) {

        List<ChapterFormat> list = new ArrayList<ChapterFormat>();

        //创建缺省规范的前0-9级层级号格式设置。
        for (int i = 0; i < 10; i++)
            list.add(createFormat(docDef, i));

        // docDef is changed here: its chapter formats are set to the new ten-entry list before
        // that list is returned.
        docDef.setChapterFormats(list);

        return list;
    }

    /**
     * 创建规范中某一级别的层级号格式设置。
     * @param docDef 文档规范。
     * @param level 创建哪一级别的层级号格式设置。
     * @return 某一级别的层级号格式设置。
     */
    public static final ChapterFormat createFormat(DocumentDef docDef, int level) {
        ChapterFormat result = createFormat();

        result.setCurrentLevel(level);

        //追加显示的上级层级号为level - 1.
        result.setAppendParentLevel(level - 1);

        result.setDocumentdef(docDef);

        return result;
    }

    /**
     * 按缺省规范创建某一级别的层级号格式设置。
     * @return 某一级别的层级号格式设置。
     */
    public static final ChapterFormat createFormat() {
        ChapterFormat result = new ChapterFormat();


        result.setMode(1);

        //对齐方式.
        result.setAlign(ALIGN_LEFT);

        //对齐位置.
        result.setAlignPosition(10);

        //缩进字符.
        result.setIndent("10");

        //标示层级号的格式。
        result.setFormat("1");

        //起始方式.
        result.setStartMode(1);


        // A new set and a new font object are created on every call, so no two formats share the
        // same font set instance.
        Set<QmsFontData> fontSet = new HashSet<QmsFontData>();
        fontSet.add(createDefaultFont());
        result.setQmsFontDatas(fontSet);
        return result;
    }

    /**
     * 创建缺省字体属性。
     */
    public static final QmsFontData createDefaultFont() {
        QmsFontData result = new QmsFontData();
        // The same value goes into both the local and the name field of the default font.
        result.setHeight(10);
        result.setLocal("宋体");
        result.setName("宋体");
        result.setStyle(0);
        return result;
    }
}
