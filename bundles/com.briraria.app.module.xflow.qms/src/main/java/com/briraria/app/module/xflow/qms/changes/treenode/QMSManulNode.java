/*
 * Manual node whose document is loaded lazily on first expansion and which never has children.
 */
package com.briraria.app.module.xflow.qms.changes.treenode;

import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

public class QMSManulNode extends BaseDocumentNode{
	private String image="icons/076安全管理手册SMManual.gif";
	private QMSDocumentManager manager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	public QMSManulNode(Document doc){
		super(doc);
	}
	@Override
	protected String getImage() {
		return image;
	}
	@Override
	public String getName() {
		// A loaded document with a non-empty name uses that name. With no document, a system type
		// such as "ABxyz" gives "AB手册". Every other case falls back to the fixed label.
		if(getDocument()!=null){
			String name = getDocument().getName();
			if(name!=null&&!name.equals("")){
				return name;
			}
		}else{
			// 未加载文档时按系统类型命名
			if(!"".equals(LoginManager.getSystemType())&&LoginManager.getSystemType()!=null){
				return LoginManager.getSystemType().substring(0, 2)+"手册";
			}
		}
	
		return "质量手册";
	}
	@Override
	public Object[] getChildNodes() {
		if(getDocument()==null){
			// Loading here switches the label from the system-type form to the document's name.
			setDocument(manager.getDocumentOfQMS());
		}
		return NO_CHILDREN;
	}
	

}
