// Stand-in for the outside form engine: a field of a template, one element of its blank form;
// its ref name is the element's absolute path, as Dom4jUtil addresses the form's values.
package com.briraria.passsyn.xfile;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class XFileField {

	private Element element;

	XFileField(Element element) {
		this.element = element;
	}

	/**
	 * The root field of the template this field belongs to.
	 */
	public XFileField getRoot() {
		return new XFileField(element.getDocument().getRootElement());
	}

	public List<XFileField> getChildren() {
		List<XFileField> children = new ArrayList<XFileField>();
		for (Object o : element.elements())
			children.add(new XFileField((Element) o));
		return children;
	}

	public String getName() {
		return element.getName();
	}

	public String getRefName() {
		return element.getPath();
	}
}
