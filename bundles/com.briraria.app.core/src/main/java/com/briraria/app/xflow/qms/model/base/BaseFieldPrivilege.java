/*
 * Attaches a privilege value to one field of one template within a QmsActivity, storing templateId
 * and fieldId as strings and fieldPrivilege as a nullable Integer. Accessors only store and return
 * values. Nothing here interprets the privilege number or checks that the ids exist. Identity uses
 * the id from BaseBO, with setId clearing the hash that hashCode builds from the class name and
 * the id and then caches.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.FieldPrivilege;
import com.briraria.app.xflow.qms.model.QmsActivity;

import java.io.Serializable;

public abstract class BaseFieldPrivilege extends BaseBO implements Serializable {

	/**
	 * The PROP_ strings hold property names, each matching its field name.
	 */
	public static String REF = "FieldPrivilege";
	public static String PROP_QMSACTIVITY = "qmsactivity";
	public static String PROP_ID = "id";
	public static String PROP_FIELD_PRIVILEGE = "fieldPrivilege";
	public static String PROP_FIELD_ID = "fieldId";
	public static String PROP_TEMPLATE_ID = "templateId";


	// constructors
	public BaseFieldPrivilege () {
		initialize();
	}

    /**
     * Constructor for primary key
     */
    public BaseFieldPrivilege (String id) {
        this.setId(id);
        initialize();
    }

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// fields
	private String templateId;
	private String fieldId;
	/**
	 * Boxed, so an unset privilege is null rather than 0.
	 */
	private Integer fieldPrivilege;

	private QmsActivity qmsactivity;

	/**
	 * Resets the hash cache so that hashCode reflects the new id.
	 */
	public void setId(String id) {
		super.setId(id);
		hashCode = Integer.MIN_VALUE;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId (String templateId) {
		this.templateId = templateId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId (String fieldId) {
		this.fieldId = fieldId;
	}

	public Integer getFieldPrivilege() {
		return fieldPrivilege;
	}

	public void setFieldPrivilege (Integer fieldPrivilege) {
		this.fieldPrivilege = fieldPrivilege;
	}

	public QmsActivity getQmsactivity () {
		return qmsactivity;
	}

	public void setQmsactivity (QmsActivity qmsactivity) {
		this.qmsactivity = qmsactivity;
	}




	/**
	 * Only FieldPrivilege instances with the same non-null id are equal. templateId, fieldId and
	 * the privilege value are ignored, so two records for the same field with different ids are
	 * not equal.
	 */
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof FieldPrivilege)) return false;
		else {
			FieldPrivilege fieldPrivilege = (FieldPrivilege) obj;
			if (null == this.getId() || null == fieldPrivilege.getId()) return false;
			else return (this.getId().equals(fieldPrivilege.getId()));
		}
	}

	/**
	 * Caches the String hash of "<runtime class name>:<id hash>", for example "...:97" for id "a".
	 * With no id it returns BaseBO's hashCode and caches nothing.
	 */
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	public String toString () {
		return super.toString();
	}


}
