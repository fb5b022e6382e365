/*
 * Settings that BrirariaDocumentImpl turns into iText paragraph properties. Everything starts at
 * zero, with left alignment and no font, which that code reads as no indent or spacing, default
 * leading and a 12 pt normal font. Units scale differently: indents by 28.35 points per
 * centimetre, space before and after by the font size, and line spacing by 1.2 times the font
 * size.
 */
package com.briraria.qms.document.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * 段落格式：缩进（厘米）、段前段后（行）、行距（倍）、对齐方式（SWT.LEFT/RIGHT/CENTER）与字体；
 * 首行缩进为正文前加的两个空格的个数
 */
public class BrirariaParagraphFormat {

	/**
	 * A page break comes before the paragraph when either this flag or the paragraph's own flag is
	 * set.
	 */
	private boolean newPage;
	private float leftIndent;
	private float rightIndent;
	private int firstLineIndent;
	private float spaceBefor;
	private float spaceAfter;
	private float lineSpace;
	/**
	 * Only SWT.CENTER and SWT.RIGHT change the output; any other value prints left-aligned.
	 */
	private int align = SWT.LEFT;
	private FontData font;

	public boolean isNewPage() {
		return newPage;
	}

	public void setNewPage(boolean newPage) {
		this.newPage = newPage;
	}

	public float getLeftIndent() {
		return leftIndent;
	}

	public void setLeftIndent(float leftIndent) {
		this.leftIndent = leftIndent;
	}

	public float getRightIndent() {
		return rightIndent;
	}

	public void setRightIndent(float rightIndent) {
		this.rightIndent = rightIndent;
	}

	public int getFirstLineIndent() {
		return firstLineIndent;
	}

	public void setFirstLineIndent(int firstLineIndent) {
		this.firstLineIndent = firstLineIndent;
	}

	public float getSpaceBefor() {
		return spaceBefor;
	}

	public void setSpaceBefor(float spaceBefor) {
		this.spaceBefor = spaceBefor;
	}

	public float getSpaceAfter() {
		return spaceAfter;
	}

	public void setSpaceAfter(float spaceAfter) {
		this.spaceAfter = spaceAfter;
	}

	public float getLineSpace() {
		return lineSpace;
	}

	public void setLineSpace(float lineSpace) {
		this.lineSpace = lineSpace;
	}

	public int getAlign() {
		return align;
	}

	public void setAlign(int align) {
		this.align = align;
	}

	public FontData getFont() {
		return font;
	}

	public void setFont(FontData font) {
		this.font = font;
	}
}
