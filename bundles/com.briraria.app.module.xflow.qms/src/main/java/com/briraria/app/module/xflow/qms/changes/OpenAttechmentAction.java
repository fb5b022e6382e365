/*
 * Opens the first selected attachment with the desktop program registered for its file type. The
 * stored content is written to a new temporary file named with a random UUID plus the suffix of
 * the original name, and the file is marked for deletion when the JVM exits. Failures while
 * writing the file are logged, printed and reported in an error box.
 */
package com.briraria.app.module.xflow.qms.changes;

import com.briraria.app.module.xflow.qms.Activator;
import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.common.ui.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

public class OpenAttechmentAction extends AbstractOperationalAction {

	public OpenAttechmentAction(String text) {
		super(text);
	}

	@Override
	protected Object execute() {
		ISelection is = getSelection();
		Shell shell = ui.getShell();
		// A structured selection that holds no attachment falls through silently; only a missing
		// or non-structured selection shows the hint.
		if (is != null && is instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection) is;
			Object obj = ss.getFirstElement();
			if (obj != null && obj instanceof QmsAttachment) {
				QmsAttachment qa = (QmsAttachment)obj;
				String fileName = qa.getFileName();
				String suffix = FileUtil.getSuffixFromFileName(fileName);
				String tmpName = UUID.randomUUID().toString(); 
				try {
					// createTempFile needs a prefix of at least three characters, and the
					// 36-character UUID meets that; a null suffix makes Java use ".tmp".
					File file = File.createTempFile(tmpName, suffix);
					file = FileUtil.coverBlob2File(file, qa.getContent());
					file.deleteOnExit();
					String absolutePath = file.getAbsolutePath();
					// open with the associated program, without passing the path through a shell
					Program.launch(absolutePath);
				} catch (IOException e) {
					Activator.getDefault().error("转换Blob成文件时出错！", e);
					e.printStackTrace();
					MessageDialog.openError(shell, "提示信息", "转换Blob成文件时出错！");
				} catch (SQLException e){
					Activator.getDefault().error("转换Blob成文件时出错！", e);
					e.printStackTrace();
					MessageDialog.openError(shell, "提示信息", "转换Blob成文件时出错！");
				}

			}
		} else {
			MessageDialog.openInformation(shell, "提示信息", "请选择一个附件");
		}

		return null;
	}

}
