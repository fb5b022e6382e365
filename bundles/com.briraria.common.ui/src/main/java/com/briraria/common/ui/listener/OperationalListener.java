package com.briraria.common.ui.listener;

/**
 * Told that something was changed or done, with no details; for example a table whose rows were
 * edited.
 */
public interface OperationalListener {

	public void run();
}
