/*
 * Collects paragraphs in the order added and writes them out as one file.
 */
package com.briraria.qms.document.common;

import java.io.File;

/**
 * 输出文档：依次加入的段落（章节标题、正文与图表）写成一个文件
 */
public interface BrirariaDocument {

	void addParagraph(BrirariaParagraph paragraph);

	/**
	 * 写出文件，成功时返回true
	 */
	boolean buildDocument(File file);
}
