// Stand-in for the outside form engine: the data of one form. Its bytes are the filled form's XML
// with the template id in the processing instruction <?xfile templateId="..."?>; its work path is a
// folder the form's attachments and work notices are put in while it is open.
package com.briraria.passsyn.xfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.ProcessingInstruction;

public class XFileData {

	private static final String PI = "xfile";

	private String templateId;
	private Document content;
	private String activityName;
	private File workPath;

	public XFileData(byte[] bytes) {
		content = XFileTemp.read(bytes);
		ProcessingInstruction pi = content.processingInstruction(PI);
		if (pi != null) {
			templateId = pi.getValue("templateId");
			content.remove(pi);
		}
	}

	public XFileData(XFileTemp temp) {
		templateId = temp.getTemplateId();
		content = temp.getBlankDocument("");
	}

	public String getTemplateId() {
		return templateId;
	}

	public Document getContent() {
		return content;
	}

	public void setContent(Document content) {
		this.content = content;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getWorkPath() {
		if (workPath == null) {
			workPath = new File(System.getProperty("java.io.tmpdir"), "xfile-" + UUID.randomUUID());
			workPath.mkdirs();
		}
		return workPath.getPath();
	}

	public byte[] toBytes() {
		Document doc = (Document) content.clone();
		doc.content().add(0, org.dom4j.DocumentHelper.createProcessingInstruction(PI, "templateId=\"" + templateId + "\""));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XFileTemp.write(doc, out);
		return out.toByteArray();
	}
}
