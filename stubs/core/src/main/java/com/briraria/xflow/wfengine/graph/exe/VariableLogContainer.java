// Stand-in for the outside workflow engine: a logged set of process variables, kept as serialised bytes.
package com.briraria.xflow.wfengine.graph.exe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The variables going into or coming out of one activity (NodeLog input/output). The map is stored
 * serialised; getVariables gives a new copy each time.
 */
public class VariableLogContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(VariableLogContainer.class);

	private byte[] data;

	public VariableLogContainer() {
	}

	public VariableLogContainer(Map variables) {
		this.data = serialize(variables);
	}

	public Map getVariables() {
		return deserialize(data);
	}

	/**
	 * The map's entries with a Serializable value (null values too) as bytes; other entries are left
	 * out with a warning. A null map is stored as an empty one.
	 */
	public static byte[] serialize(Map variables) {
		HashMap<Object, Object> copy = new HashMap<Object, Object>();
		if (variables != null) {
			Iterator it = variables.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				if (value == null || value instanceof Serializable) {
					copy.put(entry.getKey(), value);
				} else {
					log.warn("variable " + entry.getKey() + " is not serializable and is not kept: " + value.getClass());
				}
			}
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(copy);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("variables cannot be serialised: " + e.getMessage(), e);
		}
	}

	/**
	 * The map stored by serialize; null or empty bytes give an empty map. Classes are looked up in
	 * the engine's class loader, then in the thread's context class loader.
	 */
	public static Map deserialize(byte[] data) {
		if (data == null || data.length == 0) {
			return new HashMap();
		}
		try {
			ObjectInputStream in = new ContextObjectInputStream(new ByteArrayInputStream(data));
			try {
				return (Map) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("stored variables cannot be read: " + e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("stored variables cannot be read: " + e.getMessage(), e);
		}
	}

	private static class ContextObjectInputStream extends ObjectInputStream {

		ContextObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return super.resolveClass(desc);
			} catch (ClassNotFoundException e) {
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				if (loader == null) {
					throw e;
				}
				return Class.forName(desc.getName(), false, loader);
			}
		}
	}
}
