package com.briraria.xfile.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.xfile.model.XfileTemplateRule;

@SuppressWarnings("serial")
public class BaseXfileTemplateAccess extends BaseBO{


    public BaseXfileTemplateAccess() {
        initialize();
    }


    public BaseXfileTemplateAccess(java.lang.String id) {
        this.setId(id);
        initialize();
    }

    /**
     * Hook run by both constructors, after the id is set in the id constructor; subclasses may
     * override it.
     */
    protected void initialize() {
    }


    /**
     * Starts null; per the mapping tag Hibernate writes this field directly and keys child rules
     * by the access column.
     */
    private java.util.Set<XfileTemplateRule> accesses;

    /**
     * @spring.property
     * @hibernate.set
     *      access="field"
     *      lazy="true"
     *      cascade="all"
     * @hibernate.collection-key column="access"
     * @hibernate.collection-one-to-many class="com.briraria.xfile.model.XfileTemplateRule"
     */
    public java.util.Set<XfileTemplateRule> getAccesses() {
        return accesses;
    }

    /**
     * Set the value related to the accesses
     * @param accesses the accesses value
     */
    public void setAccesses(java.util.Set<XfileTemplateRule> accesses) {
        this.accesses = accesses;
    }
}
