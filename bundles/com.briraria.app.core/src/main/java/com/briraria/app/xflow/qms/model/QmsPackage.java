/*
 * Model object for a tree node, with a constructor that fills its fields from eight values and a
 * has-children flag derived from a child count.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseQmsPackage;

import java.util.Date;

/**
 * Custom model object for QmsPackage
 */
public class QmsPackage extends BaseQmsPackage {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor
	 */
	public QmsPackage() {
		super();
	}

	/**
	 * Constructor for required fields
	 */
	public QmsPackage(java.lang.String id) {
		super(id);
	}

	/**
	 * Sets the flag only for a positive count: children 3 gives true, while null, 0 or negative
	 * leave the default false.
	 */
	public QmsPackage(String id, String name, String linkId,
			String objectName, Integer type, String decription,
			Date createTime, Long children) {
		setId(id);
		setName(name);
		setLinkId(linkId);
		setObjectName(objectName);
		setType(type);
		setDecription(decription);
		setCreateTime(createTime);
		if (children != null && children > 0) {
			this.children = true;
		}
	}
    
    public void setHasChildren(boolean children){
    	this.children = children;
    }
    
    public boolean hasChildren(){
    	return children;
    }
    
	/**
	 * Defaults to false; changed only by the eight-argument constructor or setHasChildren.
	 */
	private boolean children = false;
 
    /*节点类型定义*/
	//SYN
	public static final int TYPE_SYN_P = 1;
	
	public static final int TYPE_SYN_O = 2;
	
	//QMS
    public static final int TYPE_QMS_P = 3;
    
    public static final int TYPE_QMS_D = 4;
    
    public static final int TYPE_QMS_T = 5;


}
