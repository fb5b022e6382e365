// Stand-in for the message of the exchange network: a content object, text properties, a category and an addressee.
package com.briraria.passsyn.common.message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The category chooses the listeners a message goes to ("workflow", "publish"); the content must be
 * Serializable to be sent.
 */
public class PTMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object content;

	private Map<String, String> properties = new HashMap<String, String>();

	private String category;

	private String to;

	public PTMessage() {
	}

	public PTMessage(Object content) {
		this.content = content;
	}

	public Object getContent() {
		return content;
	}

	/**
	 * A null value removes the property.
	 */
	public void setProperty(String name, String value) {
		if (value == null) {
			properties.remove(name);
		} else {
			properties.put(name, value);
		}
	}

	/**
	 * Null when the property is not set.
	 */
	public String getProperty(String name) {
		return properties.get(name);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * The addressee (a node of the exchange network).
	 */
	public void setTo(String to) {
		this.to = to;
	}

	public String toString() {
		return "PTMessage[category=" + category + ", to=" + to + ", properties=" + properties + "]";
	}
}
