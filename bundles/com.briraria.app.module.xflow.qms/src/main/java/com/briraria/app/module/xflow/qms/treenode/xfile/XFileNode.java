/*
 * The top tree node for one form template. Its children come from parsing the template's stored
 * content through XFileTempUtil and hold at most one XFileDefNode, which wraps the root field of
 * the layout. The fields below that node expand through XFileDefNode.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.passsyn.xfile.XFileField;
import com.briraria.passsyn.xfile.XFileTemp;
import com.briraria.xfile.model.XfileTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格模板
 * */
public class XFileNode extends AbstractXFileNode {
	
	private XfileTemplate template;

	public XFileNode(XfileTemplate fileTemplate) {
		this.template = fileTemplate;
	}
	
	public Object[] getChildNodes() {
		List<XFileDefNode> result = new ArrayList<XFileDefNode>();
		try {
			List<XFileField> defs = getDefs();
			if(defs != null){
				for(XFileField def : defs){
					if(def != null){
						XFileDefNode node = new XFileDefNode(def);
						node.setParent(this);
						result.add(node);
					}
				}
			}
		} catch (Exception e) {
			// On a parse failure the trace is printed and an empty array is returned, so the tree
			// shows the template without children.
			e.printStackTrace();
		}
	    return result.toArray();
	}

	private List<XFileField> getDefs()throws Exception{
		// Holds zero or one element: the layout root, added only when the parsed template, its
		// model and its root all exist.
		List<XFileField> result = new ArrayList<XFileField>();
		XFileTemp xFileTemp = XFileTempUtil.getXFileTemp(template);
		if(xFileTemp != null && xFileTemp.getModel() != null && xFileTemp.getModel().getRoot() != null){
			result.add(xFileTemp.getModel().getRoot());
		}
		return result;
	}

	/**
	 * Always null: the template node is treated as the top of its branch, whatever node actually
	 * holds it.
	 */
	public Object getParent() {
		return null;
	}

	public String getName() {
		return template.getName();
	}

	public XfileTemplate getXfileTemplate() {
		return template;
	}

	public void setXfileTemplate(XfileTemplate fileTemplate) {
		this.template = fileTemplate;
	}

	public String getObjectId() {
		return template.getId();
	}
}
