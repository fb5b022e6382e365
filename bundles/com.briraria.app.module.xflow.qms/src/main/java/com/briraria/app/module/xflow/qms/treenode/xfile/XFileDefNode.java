/*
 * A tree node for one field of a form layout. Each call to getChildNodes builds fresh child nodes
 * from the field's children, skips null entries and makes this node their parent. The object id is
 * the field's ref name, the same value QEXfileTemplateExe compares against rule fields.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.passsyn.xfile.XFileField;

import java.util.ArrayList;
import java.util.List;

public class XFileDefNode extends AbstractXFileNode {
	

	private XFileField xFileField;
	

	public XFileDefNode(XFileField def) {
		this.xFileField = def;
	}
	
	public Object[] getChildNodes() {
		List<XFileDefNode> result = new ArrayList<XFileDefNode>();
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
	    // New node objects are made on every call, so callers should not rely on identity between
	    // calls.
	    return result.toArray();
	}

	private List<XFileField> getDefs(){
		return xFileField.getChildren();
	}

	public String getName() {
		return xFileField.getName();
	}

	public XFileField getXFileField() {
		return xFileField;
	}

	public void setXFileField(XFileField fileDataElementDef) {
		this.xFileField = fileDataElementDef;
	}

	public Object getParent() {
		return super.getParent();
	}

	public void setParent(Object parent) {
		super.setParent(parent);
	}

	public String getObjectId() {
		return xFileField.getRefName();
	}
}
