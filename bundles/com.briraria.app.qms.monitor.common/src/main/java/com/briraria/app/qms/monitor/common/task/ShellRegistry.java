/*
 * Keeps one shared top-level shell that holds a TaskListView. getShell creates it lazily. Its
 * dispose listener clears both fields, so the next getShell call builds a new one. setInput passes
 * tasks to the view only while the view exists; before the first getShell call, or after disposal,
 * it does nothing.
 */
package com.briraria.app.qms.monitor.common.task;

import com.briraria.app.qms.monitor.common.Activator;
import com.briraria.xflow.wfengine.task.exe.Task;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

public class ShellRegistry {

	private static Shell shell = null;
	private static TaskListView taskView = null;

	public static Shell getShell() {
		if (shell == null) {
			try {
				newShell();
			}
			catch (Throwable e) {
				// If creating the Shell itself threw, shell is still null and is returned as null.
				// If only the TaskListView failed, the shell exists but setInput has no view to
				// fill.
				Activator.getDefault().error("创建工作列表界面错误！", e);
				e.printStackTrace();
			}
		}

		return shell;
	}

	public static void setInput(Task[] tasks) {
		if (taskView != null) {
			taskView.setInput(tasks);
		}

	}

	private static void newShell() {
		shell = new Shell();
		shell.setText("工作列表");
		shell.setLayout(new FillLayout());
		try {
			taskView = new TaskListView(shell);
		} catch (Exception e) {
			e.printStackTrace();
		}
		shell.addDisposeListener(new DisposeListener() {

			// Disposing the shell clears it, so the next getShell call builds a replacement.
			public void widgetDisposed(DisposeEvent e) {
				ShellRegistry.shell = null;
				ShellRegistry.taskView = null;
			}
		});
	}
}
