package com.briraria.common.ui.xfile;

/**
 * Opens a form through the form engine; called back by ShowXFileDialog.show().
 */
public interface IShowXFile {

	public void handleRun();
}
