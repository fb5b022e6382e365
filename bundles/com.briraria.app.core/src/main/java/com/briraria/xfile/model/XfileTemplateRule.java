/*
 * Hibernate entity for table QMS_XFRULE whose only added behavior is equality by the inherited
 * field value.
 */
package com.briraria.xfile.model;

import com.briraria.xfile.model.base.BaseXfileTemplateRule;

/**
 *
 * @hibernate.class table="QMS_XFRULE" 档案规则,用来匹配策略集与文件活着目录的关系。一个策略集到档案或文件夹需要规则起到中间链接
 *
 */
public class XfileTemplateRule extends BaseXfileTemplateRule {
    private static final long serialVersionUID = 1L;

    public XfileTemplateRule() {
    }

    public XfileTemplateRule(String id) {
        super(id);
    }


    @Override
    public boolean equals(Object obj){
    	// Two rules are equal only when both fields are non-null and equal; a rule with a null
    	// field equals nothing, not even itself.
    	boolean result=false;
    	if(obj!=null&& obj instanceof XfileTemplateRule){
    		XfileTemplateRule tmp=(XfileTemplateRule)obj;
    		if(this.getField()!=null&&tmp.getField()!=null){
    			result=this.getField().equals(tmp.getField());
    		}
    	}
    	return result;
    }
}
