/*
 * Declares QMS document search, with int constants for the search scope and the kind of result.
 */
package com.briraria.app.xflow.qms.manager;

import java.util.List;

public interface QMSDocumentSearch {
	  /**
	   * Scope codes run from 0 to 3; DOC and LAW reuse 0 and 1, so the two groups overlap in
	   * value.
	   */
	  final static int ALL_FILE = 0 ;
	  final static int FILE_TYPE = 1 ;
	  final static int FILE_PACKAGE = 2 ;
	  final static int FILE = 3 ;
	  final static int DOC = 0 ;
	  final static int LAW = 1 ;
	  List search(int QmsType, String SearchNameAndSerial, String SearchLawAndChapterID, int qhzt);
}
