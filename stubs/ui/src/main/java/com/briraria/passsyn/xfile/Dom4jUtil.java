// Stand-in for the outside form engine: values of form fields addressed by absolute paths
// such as /my:myFields/my:group1/my:name.
package com.briraria.passsyn.xfile;

import org.dom4j.Document;
import org.dom4j.Element;

public class Dom4jUtil {

	/**
	 * Sets the text of the element at the path; missing elements below the root are added.
	 */
	public static void setElementValue(Document doc, String path, String value) {
		String[] steps = path.split("/");
		Element element = doc.getRootElement();
		if (element == null || steps.length < 2 || !steps[1].equals(element.getQualifiedName()))
			return;
		for (int i = 2; i < steps.length; i++) {
			Element child = null;
			for (Object o : element.elements()) {
				if (((Element) o).getQualifiedName().equals(steps[i])) {
					child = (Element) o;
					break;
				}
			}
			if (child == null)
				child = element.addElement(steps[i], element.getNamespaceURI());
			element = child;
		}
		element.setText(value == null ? "" : value);
	}

	/**
	 * Sets a rich-text field; the stand-in keeps its text as plain text.
	 */
	public static void setXhtmlElementValue(Document doc, String path, String value) {
		setElementValue(doc, path, value);
	}
}
