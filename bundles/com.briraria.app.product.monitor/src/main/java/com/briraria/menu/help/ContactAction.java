/*
 * Menu action that opens a contact web page when run; the other workbench delegate callbacks are
 * left empty.
 */
package com.briraria.menu.help;

import java.io.IOException;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ContactAction implements IWorkbenchWindowActionDelegate{

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		String url = "http://www.vendor.example/5.html";
		openURL(url);
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
	private void openURL(String url){
		try {
			// Starts a browser through the Windows command shell, so this only works where that
			// shell is present; a launch failure is printed and otherwise ignored.
			Runtime.getRuntime().exec("cmd.exe /c start iexplore "+url);
		} catch (IOException e) {
			System.out.println("打开浏览器时出错。");
			e.printStackTrace();
		}
	}
}
