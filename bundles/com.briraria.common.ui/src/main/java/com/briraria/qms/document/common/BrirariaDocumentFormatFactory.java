/*
 * Single shared factory whose createA4Format returns a new format on each call.
 */
package com.briraria.qms.document.common;

/**
 * 文档页面格式的工厂
 */
public class BrirariaDocumentFormatFactory {

	private static final BrirariaDocumentFormatFactory instance = new BrirariaDocumentFormatFactory();

	public static BrirariaDocumentFormatFactory getInstance() {
		return instance;
	}

	/**
	 * A4纸（210×297毫米），上下边距2.54厘米，左右边距3.17厘米
	 */
	public BrirariaDocumentFormat createA4Format(String docId) {
		// At 72 points per inch, 595 × 842 pt is A4, 72 pt is 2.54 cm and 90 pt is about 3.17 cm.
		return new BrirariaDocumentFormat(docId, 595f, 842f, 90f, 90f, 72f, 72f);
	}
}
