/*
 * Immutable page setup read by BrirariaDocumentImpl. Width and height give the page rectangle, and
 * the four margins bound the text area into which text and chart images are fitted. All values are
 * set once in the constructor, and docId is stored with them.
 */
package com.briraria.qms.document.common;

/**
 * 文档的页面格式：纸张大小与页边距，单位为磅
 */
public class BrirariaDocumentFormat {

	private String docId;
	private float pageWidth;
	private float pageHeight;
	private float marginLeft;
	private float marginRight;
	private float marginTop;
	private float marginBottom;

	/**
	 * Arguments come in the order width, height, left, right, top, bottom, all in points.
	 */
	public BrirariaDocumentFormat(String docId, float pageWidth, float pageHeight, float marginLeft,
			float marginRight, float marginTop, float marginBottom) {
		this.docId = docId;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
	}

	public String getDocId() {
		return docId;
	}

	public float getPageWidth() {
		return pageWidth;
	}

	public float getPageHeight() {
		return pageHeight;
	}

	public float getMarginLeft() {
		return marginLeft;
	}

	public float getMarginRight() {
		return marginRight;
	}

	public float getMarginTop() {
		return marginTop;
	}

	public float getMarginBottom() {
		return marginBottom;
	}
}
