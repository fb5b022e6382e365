/*
 * Keeps one shared instance that builds the context menu on an attachment path field and holds the
 * attachment that its actions work on. addMenu must come before setQmsAttachment, because it
 * creates the open and delete actions that setQmsAttachment fills in. The menu has only open when
 * Attribute is true, and open plus delete otherwise. Open writes the attachment content to a
 * temporary file and hands it to the system's associated program; delete clears the field and
 * gives the action a new empty attachment.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.common.ui.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

public class QETextMenuUtil {
	
	private QmsAttachment qmsAttachment;
	private OpenAction openAction;
	private DeleteAction deleteAction;
	
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static QETextMenuUtil instance = null;
	public boolean Attribute;
	public static QETextMenuUtil getInstance() {
		if(instance == null) {
			instance = new QETextMenuUtil();
		}
		return instance;
	}
	
	//添加右键菜单
	public void addMenu(Text pathname,boolean Attribute){
		// A new manager is made on each call, so each call replaces the field's menu, and the
		// action fields point at the newest actions.
		MenuManager manager = new MenuManager();
    	this.Attribute=Attribute;
    	if(Attribute){
    		openAction = new OpenAction(pathname);
    		manager.add(openAction);
    	}else{
    		openAction = new OpenAction(pathname);
	    	deleteAction = new DeleteAction(pathname);
	    	manager.add(openAction);
	    	manager.add(deleteAction);
    	}
    	
    	
    	Menu menu = manager.createContextMenu(pathname);
    	pathname.setMenu(menu);
	}
	
	private class OpenAction extends Action {
		private Text pathname;
		private QmsAttachment qmsAttachment;
		
		public OpenAction(Text pathname) {
			this.pathname = pathname;
			this.setText("打开");
		}
		
		public void run() {
			// Does nothing until setQmsAttachment has given this action an attachment.
			if(qmsAttachment != null) {
				String fileName = qmsAttachment.getFileName();
				String suffix = FileUtil.getSuffixFromFileName(fileName);
				String tmpName = UUID.randomUUID().toString();
				try {
					// A random UUID prefix plus the original suffix gives a unique temporary file
					// that the system can still associate with a program.
					File file = File.createTempFile(tmpName, suffix);
					file = FileUtil.coverBlob2File(file, qmsAttachment.getContent());
					String absolutePath = file.getAbsolutePath();
					// 用系统关联程序打开，不经过命令行解析
					Program.launch(absolutePath);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		public QmsAttachment getQmsAttachment() {
			return qmsAttachment;
		}

		public void setQmsAttachment(QmsAttachment qmsAttachment) {
			this.qmsAttachment = qmsAttachment;
		}
	}
	
	private class DeleteAction extends Action {
		private Text pathname;
		private QmsAttachment qmsAttachment;
		
		public DeleteAction(Text pathname) {
			this.pathname = pathname;
			this.setText("删除");
		}
		
		public void run() {
			// Only the field and this action's own attachment are cleared; the panel's attachment
			// is replaced when save sees the empty path.
			pathname.setText("");
			qmsAttachment = new QmsAttachment();			
		}
		
		public QmsAttachment getQmsAttachment() {
			return qmsAttachment;
		}

		public void setQmsAttachment(QmsAttachment qmsAttachment) {
			this.qmsAttachment = qmsAttachment;
		}

	}
	public QmsAttachment getQmsAttachment() {
		return qmsAttachment;
	}

	/**
	 * The open action gets the attachment only when xt_str is true, and the delete action only
	 * when Attribute is also false. Otherwise the actions keep whatever they held before.
	 */
	public void setQmsAttachment(QmsAttachment qmsAttachment,boolean Attribute,boolean xt_str) {
		this.qmsAttachment = qmsAttachment;
		if(Attribute){
			if(xt_str){
				openAction.setQmsAttachment(qmsAttachment);
			}
		}else{
			if(xt_str){
				openAction.setQmsAttachment(qmsAttachment);
				deleteAction.setQmsAttachment(qmsAttachment);
			}
		}
	}
}
