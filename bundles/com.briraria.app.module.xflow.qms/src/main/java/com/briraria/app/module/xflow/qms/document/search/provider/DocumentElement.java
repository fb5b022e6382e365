/*
 * Shares one element-type code across the program through a static field. It offers numeric codes
 * for chapter and paragraph, and display labels for chapter, paragraph and chart.
 */
package com.briraria.app.module.xflow.qms.document.search.provider;

/** 
 * 文档要素编辑处理类
 */
public class DocumentElement
{
	
	public static int CHAPTER     = 0;    //章节
	public static int PARAGRAPH   = 1;    //段落
	
	public static final String TYPE_CHAPTER   = "章节";
	public static final String TYPE_PARAGRAPH   = "段落";
	public static final String TYPE_CHART   = "图表";
	
	/** 编辑文档要素的类型：章节或段落或问题等*/
	private static int type;
	
	/** 获得类型:章节或段落或问题等 */
	public static int getType()
	{
		return type;
	}

	/** 设置类型:章节或段落或问题等 */
	public static void setType(int type)
	{
		DocumentElement.type = type;
	}
	
}
