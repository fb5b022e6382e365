/*
 * Declares reading a file path into a list of AbstractContent items.
 */
package com.briraria.app.system.ui.reader;

import com.briraria.app.system.model.AbstractContent;

import java.util.List;

public interface Reader {
	
	public List<AbstractContent> read(String xmlPath) throws Exception;

}
