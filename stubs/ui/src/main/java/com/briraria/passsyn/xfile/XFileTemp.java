// Stand-in for the outside form engine: a form template. Its bytes are the XML of the blank form
// (root my:myFields, one element a field); saved templates are kept as <templateId>.xml in the
// folder "xfile" of the working directory, where the program's own print templates ship too.
package com.briraria.passsyn.xfile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XFileTemp {

	static final File STORE = new File("xfile");

	private String templateId;
	private Document model;
	private RuleSet innerRuleSet;

	XFileTemp(String templateId, Document model) {
		this.templateId = templateId;
		this.model = model;
	}

	/**
	 * The template saved under that id.
	 */
	public XFileTemp(String templateId, boolean reload) {
		this(templateId, read(new File(STORE, templateId + ".xml")));
	}

	static Document read(Object source) {
		try {
			if (source instanceof File)
				return new SAXReader().read((File) source);
			return new SAXReader().read(new ByteArrayInputStream((byte[]) source));
		} catch (DocumentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static void write(Document doc, OutputStream out) {
		try {
			XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
			writer.write(doc);
			writer.flush();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public void setInnerRuleSet(RuleSet innerRuleSet) {
		this.innerRuleSet = innerRuleSet;
	}

	public RuleSet getInnerRuleSet() {
		return innerRuleSet;
	}

	Document getDocument() {
		return model;
	}

	/**
	 * The fields of the template, from its root.
	 */
	public XFileField getModel() {
		return new XFileField(model.getRootElement());
	}

	/**
	 * The address of a page showing the blank form, one row a field.
	 */
	public String getHtml() throws IOException {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\">");
		for (Object o : model.getRootElement().elements())
			html.append("<tr><td>").append(((org.dom4j.Element) o).getName()).append("</td><td width=\"200\"></td></tr>");
		File page = File.createTempFile("xfile", ".htm");
		page.deleteOnExit();
		OutputStream out = new FileOutputStream(page);
		try {
			out.write(html.append("</table></body></html>").toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return page.toURI().toString();
	}

	/**
	 * A blank form of this template.
	 */
	public Document getBlankDocument(String version) {
		return (Document) model.clone();
	}

	/**
	 * Keeps the template in the store, where forms of it are opened.
	 */
	public void save() throws IOException {
		STORE.mkdirs();
		OutputStream out = new FileOutputStream(new File(STORE, templateId + ".xml"));
		try {
			write(model, out);
		} finally {
			out.close();
		}
	}
}
