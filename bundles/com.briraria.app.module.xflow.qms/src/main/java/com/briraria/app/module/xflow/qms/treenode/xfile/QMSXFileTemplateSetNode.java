/*
 * A tree node for one form template set. It shows the set's name beside a fixed icon, and getName
 * requires the set to be non-null.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.module.xflow.qms.treenode.QMSItemNode;
import com.briraria.xfile.model.XfileTemplateSet;

public class QMSXFileTemplateSetNode extends QMSItemNode {
	
    /**
     * The icon path is relative and is handed to the base class through getImage.
     */
    private String image = "icons/1表格集.gif";
    private XfileTemplateSet set;
    
    public QMSXFileTemplateSetNode(XfileTemplateSet set){
    	this.set = set;
    }
    
	@Override
	protected String getImage() {
		return image;
	}
	
	public XfileTemplateSet getXfileTemplateSet(){
		return set;
	}
	
	public void setXfileTemplateSet(XfileTemplateSet set){
		this.set = set;
	}

	@Override
	public String getName() {
		return set.getName();
	}

}
