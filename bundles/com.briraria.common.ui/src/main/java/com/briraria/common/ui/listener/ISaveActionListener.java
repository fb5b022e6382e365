package com.briraria.common.ui.listener;

/**
 * Answer to a "save before switching?" question: yes (save), no (discard) or anything else
 * (cancel or close, stay where you are).
 */
public interface ISaveActionListener {

	public void yesPressed();

	public void noPressed();

	public void otherPressed();
}
