/*
 * From outside this package, the only way to make a paragraph with an id and format, since that
 * constructor is package-private.
 */
package com.briraria.qms.document.common;

/**
 * 段落工厂：按格式建立段落
 */
public class BrirariaParagraphFactory {

	public static BrirariaParagraphFactory newInstance() {
		return new BrirariaParagraphFactory();
	}

	public BrirariaParagraph createParagraph(String id, BrirariaParagraphFormat format) {
		return new BrirariaParagraph(id, format);
	}
}
