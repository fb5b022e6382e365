/*
 * Workbench job that runs on the UI thread and polls the workflow client for the current user's
 * work items. When there are items it fills and shows the shared task list shell, and when there
 * are none it hides the shell. It reschedules itself every ten seconds. A failed fetch is logged,
 * triggers a reconnect attempt and counts as an empty list, which hides the shell.
 */
package com.briraria.app.qms.monitor.common.task;

import com.briraria.app.qms.monitor.common.Activator;
import com.briraria.app.qms.monitor.common.util.AppException;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.xflow.wfengine.task.exe.Task;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.progress.WorkbenchJob;

public class WfClientJob extends WorkbenchJob
{
	private Image image=null;
	public WfClientJob(String name)
	{
		super(name);
	}

	public IStatus runInUIThread(IProgressMonitor monitor)
	{
		Task[] data = getData();
		Shell shell = ShellRegistry.getShell();

		//设置不同的图标
		if(image!=null)
		{
			shell.setImage(image);
		}
		// data is never null: getData and WorkflowClient.getWorkItem return an empty array
		// instead.
		if (data.length > 0)
		{
			if (shell.isVisible())
			{
				ShellRegistry.setInput(data);
			}
			else
			{
				ShellRegistry.setInput(data);
				shell.setVisible(true);
			}
		}
		else
		{
			if (shell.isVisible())
			{
				shell.setVisible(false);
			}
		}
		// 10000 ms. It reschedules after every run whatever the outcome, so polling continues
		// until the job is cancelled.
		schedule(10000);
		return Status.OK_STATUS;
	}

	private Task[] getData()
	{
		try
		{
			return WorkflowClient.getInstance().getWorkItem();
		}
		catch (Exception e)
		{
			Activator.getDefault().error("获取当前工作列表时错误！", e);
			e.printStackTrace();
			reconnect();//重新连接
		}
		return new Task[0];
	}

	//重新连接
	private void reconnect()
	{
		String user = LoginManager.getCurrentUser();
		String password = LoginManager.getPassword();
		try
		{
			WorkflowClient.getInstance().reconnect(user, password);
		}
		catch (AppException e)
		{
			// Code 1 comes from WorkflowClient.checkLogin and code 2 from its context lookup; any
			// other code is ignored silently.
			if (e.getErrorCode() == 1)
			{
				System.err.println("登录错误:用户名或口令错误");
			}
			else if (e.getErrorCode() == 2)
			{
				System.err.println("登录错误:连接服务器错误，请联系管理员");
			}
		}
	}
	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

}
