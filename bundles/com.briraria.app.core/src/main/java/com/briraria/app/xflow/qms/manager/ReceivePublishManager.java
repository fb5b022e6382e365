/*
 * Declares receipt of published content maps tagged with a version and type, plus a version
 * lookup.
 */
package com.briraria.app.xflow.qms.manager;

import java.util.Map;

public interface ReceivePublishManager {
	boolean receivePublished(Map<String, byte[]> contents, String publishVersion, String type) throws Exception;
	String getQELastVersion() throws Exception;
}
