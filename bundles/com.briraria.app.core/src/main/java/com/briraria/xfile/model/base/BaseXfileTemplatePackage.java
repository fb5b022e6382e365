/*
 * Base entity for a package that can hold a parent package, a set of child packages, a set of
 * XfileTemplate, a name and a description. Equality and hashing are keyed on the id. Two packages
 * are equal only when both ids are set and match, and the hash is computed once from the class
 * name and id, then cached.
 */
package com.briraria.xfile.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.xfile.model.XfileTemplate;
import com.briraria.xfile.model.XfileTemplatePackage;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class BaseXfileTemplatePackage extends BaseBO implements Serializable {
    /**
     * Names of the entity and of three of its properties, kept as text; they are public and not
     * final.
     */
    public static String REF = "XfileTemplatePackage";
    public static String PROP_NAME = "name";
    public static String PROP_PARENT = "parent";
    public static String PROP_ID = "id";

    public BaseXfileTemplatePackage() {
        initialize();
    }

    /**
     * The id is set before initialize runs, so a subclass override of initialize can already read
     * it.
     */
    public BaseXfileTemplatePackage(java.lang.String id) {
        this.setId(id);
        initialize();
    }

    protected void initialize() {
    }

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; any other value is a cached result.
     */
    private int hashCode = Integer.MIN_VALUE;

    private java.lang.String name;
    private java.lang.String description;

    /**
     * The parent link and the child set are separate fields; setting one does not update the
     * other.
     */
    private com.briraria.xfile.model.XfileTemplatePackage parent;

    private java.util.Set<XfileTemplatePackage> xfileTemplatePackages;
    private java.util.Set<XfileTemplate> xfileTemplates;

    /**
     * Set the value related to the column: name
     * @param name the name value
     */
    public void setName(java.lang.String name) {
        this.name = name;
    }

    /**
     * Return the value associated with the column: name
     */
    public java.lang.String getName() {
        return name;
    }

    public void setParent(com.briraria.xfile.model.XfileTemplatePackage parent) {
        this.parent = parent;
    }

    public com.briraria.xfile.model.XfileTemplatePackage getParent() {
        return parent;
    }

 public java.util.Set<XfileTemplatePackage> getXfileTemplatePackages() {
        return xfileTemplatePackages;
    }

    public void setXfileTemplatePackages(
            java.util.Set<XfileTemplatePackage> xfileTemplatePackages) {
        this.xfileTemplatePackages = xfileTemplatePackages;
    }

    public java.util.Set<XfileTemplate> getXfileTemplates() {
        return xfileTemplates;
    }

    public void setXfileTemplates(
            java.util.Set<XfileTemplate> xfileTemplates) {
        this.xfileTemplates = xfileTemplates;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        // The check is against the concrete XfileTemplatePackage subclass. A null id on either
        // side returns false, so an unsaved package equals nothing, not even itself.
        if (!(obj instanceof com.briraria.xfile.model.XfileTemplatePackage))
            return false;
        else {
            com.briraria.xfile.model.XfileTemplatePackage xfileTemplatePackage = (com.briraria.xfile.model.XfileTemplatePackage) obj;
            if (null == this.getId() || null == xfileTemplatePackage.getId())
                return false;
            else
                return (this.getId().equals(xfileTemplatePackage.getId()));
        }
    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // Without an id, the superclass hash is returned and nothing is cached, so it is
            // recomputed on each call. Once the hash is cached, later id changes do not alter the
            // result.
            if (null == this.getId())
                return super.hashCode();
            else {
                // For example, id "7" gives "com.briraria.xfile.model.XfileTemplatePackage:55",
                // because "7".hashCode() is 55; that string's hash is cached.
                String hashStr = this.getClass().getName() + ":"
                        + this.getId().hashCode();
                this.hashCode = hashStr.hashCode();
            }
        }
        return this.hashCode;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

}
