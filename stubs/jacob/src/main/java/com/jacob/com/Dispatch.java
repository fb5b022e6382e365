// Stand-in for jacob's Dispatch (a COM object, here MS Word's over COM, which needs Windows and Word): the members MSWordReader calls, its SaveAs as Word 2003 XML done by LibreOffice (soffice --headless).
package com.jacob.com;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Word's Visible, Documents and Quit, the documents' Open, and a document's SaveAs as Word 2003 XML
 * (format 11) and Close; other members throw. SaveAs has LibreOffice write the file with its "MS
 * Word 2003 XML" export, then adds the hints that Chinese Word writes and LibreOffice leaves out:
 * the heading styles get Word's ids (标题 1 is "1", so LibreOffice's Heading_20_1 becomes "1"),
 * and the body goes into a wx:sect in which each heading opens a wx:sub-section holding it, the
 * paragraphs after it and the sub-sections of its lower headings.
 */
public class Dispatch {

	public static final int Method = 1;

	private static final String WX = "http://schemas.microsoft.com/office/word/2003/auxHint";

	// the file of an opened document
	private String file;

	public static Variant call(Dispatch dispatch, String name, Object... args) {
		return dispatch.member(name, args);
	}

	public static Variant invoke(Dispatch dispatch, String name, int flags, Object[] args, int[] errors) {
		return dispatch.member(name, args);
	}

	public static Variant get(Dispatch dispatch, String name) {
		return dispatch.member(name, new Object[0]);
	}

	public static void put(Dispatch dispatch, String name, Object value) {
		dispatch.member(name, new Object[] { value });
	}

	private Variant member(String name, Object[] args) {
		if (name.equals("Visible") || name.equals("Close") || name.equals("Quit")) {
			return new Variant(true);
		} else if (name.equals("Documents")) {
			return new Variant(new Dispatch());
		} else if (name.equals("Open")) {
			Dispatch document = new Dispatch();
			document.file = String.valueOf(args[0]);
			return new Variant(document);
		} else if (name.equals("SaveAs") && file != null && ((Variant) args[1]).toInt() == 11) {
			try {
				saveAsXml(file, String.valueOf(args[0]));
			} catch (Exception e) {
				throw new RuntimeException("SaveAs " + args[0], e);
			}
			return new Variant(true);
		}
		throw new UnsupportedOperationException("not in the Word stand-in: " + name);
	}

	private static void saveAsXml(String source, String target) throws Exception {
		File dir = File.createTempFile("word", "");
		dir.delete();
		dir.mkdir();
		new ProcessBuilder("soffice", "--headless", "--convert-to", "xml:MS Word 2003 XML", "--outdir",
				dir.getPath(), source).inheritIO().start().waitFor();
		File xml = new File(dir, new File(source).getName().replaceAll("\\.[^.]*$", "") + ".xml");
		Document document = new SAXReader().read(xml);
		xml.delete();
		dir.delete();
		Element root = document.getRootElement();
		Map<String, String> headings = new HashMap<String, String>();
		for (Object o : root.selectNodes("w:styles/w:style[starts-with(w:name/@w:val, 'Heading_20_')]")) {
			Element style = (Element) o;
			headings.put(style.attributeValue("styleId"), style.valueOf("w:name/@w:val").substring(11));
		}
		for (Object o : root.selectNodes("//@w:styleId | //w:basedOn/@w:val | //w:next/@w:val | //w:pStyle/@w:val")) {
			Attribute id = (Attribute) o;
			if (headings.containsKey(id.getValue())) {
				id.setValue(headings.get(id.getValue()));
			}
		}
		Map<String, String> basedOn = new HashMap<String, String>();
		for (Object o : root.selectNodes("w:styles/w:style")) {
			Element style = (Element) o;
			basedOn.put(style.attributeValue("styleId"), style.valueOf("w:basedOn/@w:val"));
		}
		Element body = root.element("body");
		Element sect = DocumentHelper.createElement(QName.get("sect", "wx", WX));
		List<Element> open = new ArrayList<Element>();
		List<Integer> levels = new ArrayList<Integer>();
		open.add(sect);
		levels.add(0);
		for (Object o : new ArrayList<Object>(body.elements())) {
			Element child = (Element) o;
			int level = child.getName().equals("p") ? level(child, basedOn) : 0;
			if (level > 0) {
				while (levels.get(levels.size() - 1) >= level) {
					open.remove(open.size() - 1);
					levels.remove(levels.size() - 1);
				}
				open.add(open.get(open.size() - 1).addElement(QName.get("sub-section", "wx", WX)));
				levels.add(level);
			}
			child.detach();
			(child.getName().equals("sectPr") ? sect : open.get(open.size() - 1)).add(child);
		}
		body.add(sect);
		XMLWriter writer = new XMLWriter(new FileOutputStream(target));
		writer.write(document);
		writer.close();
	}

	/**
	 * The level of a heading paragraph (its style or one it is based on has Word's heading id 1 to
	 * 9); 0 for other paragraphs.
	 */
	private static int level(Element p, Map<String, String> basedOn) {
		String id = p.valueOf("w:pPr/w:pStyle/@w:val");
		while (id != null && id.length() > 0) {
			if (id.matches("[1-9]")) {
				return Integer.parseInt(id);
			}
			id = basedOn.get(id);
		}
		return 0;
	}
}
