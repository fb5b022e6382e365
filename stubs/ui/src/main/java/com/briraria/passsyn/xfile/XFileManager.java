// Stand-in for the outside form engine: forms are filled and viewed in plain SWT dialogs; it has no signing source.
package com.briraria.passsyn.xfile;

public class XFileManager {

	/**
	 * Releases the signing source after the log-in; the stand-in signs nothing, so there is none.
	 */
	public static void signSourceDispose() {
	}
}
