/*
 * Hibernate entity for table QMS_XFRULESET, with id and id-plus-name constructors and helpers that
 * edit the inherited relations set of XfileTemplateRule.
 */
package com.briraria.xfile.model;

import com.briraria.xfile.model.base.BaseXfileTemplateSet;

import java.util.HashSet;

/**
 *
 * @hibernate.class table="QMS_XFRULESET" 档案策略集，用于控制一个部门的档案文件管理流程
 *
 */
public class XfileTemplateSet extends BaseXfileTemplateSet {
    private static final long serialVersionUID = 1L;

    public XfileTemplateSet() {
    }

    public XfileTemplateSet(String id) {
        super(id);
    }

    public XfileTemplateSet(String id, String name) {
        super(id, name);
    }

    public void addRule(XfileTemplateRule rule){
    	// A null relations set is created here on the first add, while removeRule skips a null
    	// set, so neither throws on a fresh instance.
    	if(this.getRelations()==null){
    		this.setRelations(new HashSet<XfileTemplateRule>());
    	}
    	this.getRelations().add(rule);
    }

    public void removeRule(XfileTemplateRule rule){
    	if(this.getRelations()!=null){
    		this.getRelations().remove(rule);
    	}
    }

}
