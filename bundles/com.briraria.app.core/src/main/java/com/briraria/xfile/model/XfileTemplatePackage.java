/*
 * Concrete Hibernate entity for table QMS_XFPACKAGE; all fields, id-based equality and hash
 * caching come from its base class.
 */
package com.briraria.xfile.model;

import com.briraria.xfile.model.base.BaseXfileTemplatePackage;

/**
 *
 * @hibernate.class table="QMS_XFPACKAGE"
 * 档案包
 */
public class XfileTemplatePackage extends BaseXfileTemplatePackage {
    private static final long serialVersionUID = 1L;

    public XfileTemplatePackage() {
    }

    public XfileTemplatePackage(String id) {
        super(id);
    }

}
