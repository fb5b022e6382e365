/*
 * Holds one unit of output: text, chart image bytes in a blob and a page-break flag, plus the id
 * and format fixed at creation. BrirariaDocumentImpl breaks the page first when newPage is set
 * here or on the format. It then writes the content with the format and appends the chart image
 * after the text.
 */
package com.briraria.qms.document.common;

import javax.sql.rowset.serial.SerialBlob;

/**
 * 文档中的一个段落：章节标题（level为章节层次）或正文段落（para为true），可带文字与图表
 */
public class BrirariaParagraph {

	private String id;
	private BrirariaParagraphFormat format;
	private String content;
	private int level;
	private boolean newPage;
	private SerialBlob chartData;
	private boolean para;

	public BrirariaParagraph() {
	}

	/**
	 * Package-private, so outside code sets id and format through BrirariaParagraphFactory.
	 */
	BrirariaParagraph(String id, BrirariaParagraphFormat format) {
		this.id = id;
		this.format = format;
	}

	public String getId() {
		return id;
	}

	public BrirariaParagraphFormat getFormat() {
		return format;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isNewPage() {
		return newPage;
	}

	public void setNewPage(boolean newPage) {
		this.newPage = newPage;
	}

	public SerialBlob getChartData() {
		return chartData;
	}

	public void setChartData(SerialBlob chartData) {
		this.chartData = chartData;
	}

	public boolean isPara() {
		return para;
	}

	public void setPara(boolean para) {
		this.para = para;
	}
}
