/*
 * Hibernate entity for table QMS_XFILETEMPLATE that adds to its base class a WorkLog list, a
 * QmsAttachment, and helpers that edit the base class's relations set of XfileTemplateRule.
 */
package com.briraria.xfile.model;

import com.briraria.app.xflow.qms.model.QmsAttachment;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.xfile.model.base.BaseXfileTemplate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *
 * @hibernate.class table="QMS_XFILETEMPLATE" 档案模板，维护一个档案的物理结构树
 *
 */
public class XfileTemplate extends BaseXfileTemplate {
    private static final long serialVersionUID = 1L;

    public XfileTemplate() {

    }

    public XfileTemplate(String id) {
        super(id);
    }

    /**
     * Starts as an empty list; getWorkLogs returns this same list, so callers edit it in place.
     */
    public List<WorkLog> workLogs = new ArrayList<WorkLog>();

    private QmsAttachment attachment;


    public QmsAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(QmsAttachment attachment) {
		this.attachment = attachment;
	}

	public List<WorkLog> getWorkLogs() {
		return workLogs;
	}

	public void setWorkLogs(List<WorkLog> workLogs) {
		this.workLogs = workLogs;
	}

	public void addRule(XfileTemplateRule rule){
    	// Creates the relations set on first use so a fresh template can take rules; removeRule
    	// instead does nothing while the set is null.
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
