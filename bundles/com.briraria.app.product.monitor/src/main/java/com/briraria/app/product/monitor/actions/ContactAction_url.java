/*
 * Workbench action that opens a fixed contact web page by asking the Windows command shell to
 * start the iexplore program. Its other lifecycle methods are empty.
 */
package com.briraria.app.product.monitor.actions;

import com.briraria.app.product.monitor.Activator;

import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ContactAction_url implements
				IWorkbenchWindowActionDelegate {

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		String url="http://www.contact.example/5.html";
		
		openURL(url);
	}

	private void openURL(String url) {
		// 运行dos命名,进行打开URL
		try {
			// exec returns without waiting for the browser and needs cmd.exe to exist. If the
			// process cannot be started, the IOException is logged through Activator and printed.
			Runtime.getRuntime().exec("cmd.exe /c start iexplore " + url);

		} catch (IOException e) {
			Activator.getDefault().error("链接出错！", e);
			e.printStackTrace();

		}
	}

	public void selectionChanged(IAction action, ISelection selection) {

	}
}
