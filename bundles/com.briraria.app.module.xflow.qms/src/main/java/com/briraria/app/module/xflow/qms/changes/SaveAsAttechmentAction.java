/*
 * Saves the first selected attachment to a path the user picks. A child shell of the owning UI
 * parents the file dialog and every message box, and the finally block disposes it on every exit,
 * including the early returns. A missing file is created, overwriting an existing file needs the
 * user's consent, and content is written only to a writable file.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SaveAsAttechmentAction extends AbstractOperationalAction {

	public SaveAsAttechmentAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		ISelection is = getSelection();
		Shell shell = new Shell(ui.getShell());
		try {
		if (is != null && is instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) is;
			Object obj = ss.getFirstElement();
			if (obj != null && obj instanceof QmsAttachment) {
				QmsAttachment qa = (QmsAttachment) obj;
				String fileName = qa.getFileName();
				String suffix = FileUtil.getSuffixFromFileName(fileName);
				FileDialog fd = new FileDialog(shell, SWT.SAVE | SWT.APPLICATION_MODAL);
				// Only a suffix such as ".pdf" sets a filter, which becomes "*.pdf". A null
				// suffix, a bare ".", or one without a leading dot leaves the dialog unfiltered.
				if (suffix != null && suffix.length() > 1 && suffix.startsWith(".")) {
					suffix = "*" + suffix;
					fd.setFilterExtensions(new String[] { suffix });
				}
				String filePath = null;
				// A null path means the dialog was cancelled, so nothing is written.
				if((filePath = fd.open()) == null){
					return null;
				}
				File file = new File(filePath);
				if(file.exists()){
					if (!MessageDialog.openQuestion(shell, "询问信息",
							"该文件已经存在，是否覆盖？")) {
						return null;
					}
				}else{
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						MessageDialog.openError(shell, "错误信息", "另存失败！");
						Activator.getDefault().error("因创建文件失败导致另存失败！", e);
					}
				}
				// canWrite is false for a file that does not exist, so a failed createNewFile also
				// ends here.
				if(!file.canWrite()){
					MessageDialog.openError(shell, "错误信息", "另存失败！");
					return null;
				}
				try {
					FileUtil.coverBlob2File(file, qa.getContent());
				} catch (IOException e) {
					Activator.getDefault().error("转换Blob成文件时出错！", e);
					e.printStackTrace();
					MessageDialog.openError(shell, "错误信息", "另存失败！");
				} catch (SQLException e) {
					Activator.getDefault().error("转换Blob成文件时出错！", e);
					e.printStackTrace();
					MessageDialog.openError(shell, "错误信息", "另存失败！");
				}
			}
		} else {
			MessageDialog.openInformation(shell, "提示信息", "请选择一个附件");
		}
		} finally {
			shell.dispose();
		}

		return null;
	}
}
