/*
 * Declares DOC and PDF import as byte arrays and export by type and id; each import may throw a
 * checked Exception.
 */
package com.briraria.app.xflow.qms.manager;

import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.domain.manager.BaseManager;

public interface ImportManager extends BaseManager{
	boolean importDOC(String type, int iD, byte[] content) throws Exception;
	/**
	 * Omits the type and returns the resulting Document instead of a boolean.
	 */
	Document importDOC(int iD, byte[] content) throws Exception;
	boolean importPDF(String iD, byte[] content) throws Exception;
	boolean exportDOC(String type, String id);
	boolean exportPDF(String type, String id);
	int isExistContent(String id);
}
