/*
 * Renders the collected paragraphs to PDF with iText. buildDocument sets page size and margins
 * from the BrirariaDocumentFormat and embeds one CJK font. Then, for each paragraph in add order,
 * it may break the page, writes the text with the converted format and appends the chart image.
 * addParagraph only stores, so nothing is written until buildDocument runs.
 */
package com.briraria.qms.document.itext;

import com.briraria.qms.document.common.BrirariaDocument;
import com.briraria.qms.document.common.BrirariaDocumentFormat;
import com.briraria.qms.document.common.BrirariaParagraph;
import com.briraria.qms.document.common.BrirariaParagraphFormat;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

/**
 * PDF文档：段落依次写出，中文用系统的中文字体（Debian软件包fonts-wqy-zenhei）嵌入
 */
public class BrirariaDocumentImpl implements BrirariaDocument {

	/**
	 * The ",0" suffix picks the first face in the TrueType collection; if the file cannot be read,
	 * createFont throws and buildDocument returns false.
	 */
	public static final String CJK_FONT = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc,0";

	/** 一厘米的磅数 */
	private static final float CM = 28.35f;

	private BrirariaDocumentFormat format;
	/**
	 * The list is never cleared, so calling buildDocument again writes the same paragraphs again.
	 */
	private List<BrirariaParagraph> paragraphs = new ArrayList<BrirariaParagraph>();

	public BrirariaDocumentImpl(BrirariaDocumentFormat format) {
		this.format = format;
	}

	public void addParagraph(BrirariaParagraph paragraph) {
		paragraphs.add(paragraph);
	}

	public boolean buildDocument(File file) {
		Document document = new Document(new Rectangle(format.getPageWidth(), format.getPageHeight()),
				format.getMarginLeft(), format.getMarginRight(), format.getMarginTop(), format.getMarginBottom());
		try {
			PdfWriter.getInstance(document, new FileOutputStream(file));
			document.open();
			// IDENTITY_H with embedding puts the glyphs into the PDF, so Chinese text shows
			// without the reader having the font.
			BaseFont baseFont = BaseFont.createFont(CJK_FONT, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			for (BrirariaParagraph p : paragraphs) {
				// A paragraph from the public no-arg constructor has no format; the default one
				// gives left alignment, no indents or spacing and a 12 pt font.
				BrirariaParagraphFormat f = p.getFormat() == null ? new BrirariaParagraphFormat() : p.getFormat();
				if (p.isNewPage() || f.isNewPage())
					document.newPage();
				Font font = toFont(baseFont, f.getFont());
				if (p.getContent() != null) {
					Paragraph para = new Paragraph(p.getContent(), font);
					// Line spacing is a multiple of 1.2 times the font size: 1.5 with a 12 pt font
					// gives 21.6 pt leading, while zero or less keeps iText's default.
					if (f.getLineSpace() > 0)
						para.setLeading(font.getSize() * 1.2f * f.getLineSpace());
					// Indents are in centimetres: a left indent of 2 becomes 56.7 pt.
					para.setIndentationLeft(f.getLeftIndent() * CM);
					para.setIndentationRight(f.getRightIndent() * CM);
					// Space before and after is counted in font sizes: 0.5 before a 12 pt
					// paragraph gives 6 pt.
					para.setSpacingBefore(f.getSpaceBefor() * font.getSize());
					para.setSpacingAfter(f.getSpaceAfter() * font.getSize());
					para.setAlignment(f.getAlign() == SWT.CENTER ? Element.ALIGN_CENTER
							: f.getAlign() == SWT.RIGHT ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT);
					document.add(para);
				}
				// A chart is added even when the content is null, below the text when both are
				// set; an empty blob is skipped.
				if (p.getChartData() != null && p.getChartData().length() > 0) {
					// Blob positions start at 1, so this reads every byte of the blob.
					Image image = Image.getInstance(p.getChartData().getBytes(1, (int) p.getChartData().length()));
					// Wider images shrink to the text area, keeping proportions. On the factory's
					// A4 format that area is 595 − 180 = 415 pt wide and 842 − 144 = 698 pt high;
					// narrower images keep their size.
					float width = document.right() - document.left();
					if (image.getWidth() > width)
						image.scaleToFit(width, document.top() - document.bottom());
					document.add(image);
				}
			}
			document.close();
			return true;
		} catch (Exception e) {
			// Any failure, whether file, font or image data, is printed, and the document is
			// closed if open before returning false.
			e.printStackTrace();
			if (document.isOpen())
				document.close();
			return false;
		}
	}

	/**
	 * Every font comes from the one CJK base font; only the bold and italic bits and the height
	 * are taken from the FontData.
	 */
	private static Font toFont(BaseFont baseFont, FontData data) {
		if (data == null)
			return new Font(baseFont, 12);
		int style = Font.NORMAL;
		if ((data.getStyle() & SWT.BOLD) != 0)
			style |= Font.BOLD;
		if ((data.getStyle() & SWT.ITALIC) != 0)
			style |= Font.ITALIC;
		// A height of zero or less falls back to 12 pt, the same as a missing FontData.
		return new Font(baseFont, data.getHeight() > 0 ? data.getHeight() : 12, style);
	}
}
