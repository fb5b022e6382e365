package com.briraria.framework.spring;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a settings file; a relative path is taken from the working directory (the app folder).
 */
public class PropertyEditor {

	private Properties properties = new Properties();

	public void setProp(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + path, e);
		}
	}

	public Properties getProperties() {
		return properties;
	}
}
