/*
 * Shows a procedure document in the item tree, picking its icon by the document's isQms flag and
 * listing the document's top-level procedures as children, fetched from the document manager by
 * document id.
 */
package com.briraria.app.module.xflow.syn.treenode.proceduredoc;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.manager.QMSDocumentManager;
import com.briraria.app.xflow.qms.model.Document;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.framework.spring.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 流程文档节点对象
 * 对应激活面板的条目树中的流程文档的节点。
 *
 */
public class SynWfProcedureDocumentNode extends SynItemNode {

	private Document document;
	
	private QMSDocumentManager dmanager = (QMSDocumentManager) ObjectFactory.getObject("qmsDocumentManager");
	
	//流程文档的类型是协同程序
	private String image = "icons/协同程序树结点.gif";
	
	private String image2 = "icons/协同程序树结点qms.gif";
	
	//取得投影时返回的图标。可以在重载该方法时，实现动态的图标返回。
	protected String getImage() {
		if (document.isQms()) {
			return image2;
		} else {
			return image;
		}
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
	//取得投影时设置的标题。如果用户需要改变投影树的名字的话可以重载此方法。
	public String getName() {
		String s = "";
		// Serial and name are joined by a space and null parts are left out; serial "A1" with name
		// "Audit" gives "A1 Audit", a null serial gives " Audit", and both null give an empty
		// label.
		if (document.getProcSerial() != null) {
			s = s + document.getProcSerial();
		}
		if (document.getProcName() != null) {
			s = s + " " + document.getProcName();
		}
		return s;
	}
	
	//取得当前节点下的所有子节点。如果用户需要自已过滤那时节点的话，可以实现该方法。
	public Object[] getChildNodes() {
		List<WfProcedure> list = dmanager.getAllWfProcedureOfDocument(document.getId());
		List<WfProcedureNode> childs = new ArrayList<WfProcedureNode>();
		for(int i = 0; i < list.size(); i++){
			WfProcedure procedure = list.get(i);
			// Child procedures are skipped here; each kept procedure is given this document before
			// its node is built.
			if (!procedure.isChildProcedure()) {
				procedure.setDocument(document);
				WfProcedureNode node = new WfProcedureNode();
				node.setWfProcedureNode(procedure);
				node.setParent(this);
				childs.add(node);
			}
		}
		return childs.toArray();
	}
}
