package com.briraria.xfile.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.xfile.model.XfileTemplateRule;

import java.io.Serializable;

/**
 * A rule: the field it applies to and its expression. XfileTemplateRule compares rules by field,
 * so the hash is taken from the field too.
 */
public abstract class BaseXfileTemplateRule extends BaseBO implements Serializable {

	public static String REF = "XfileTemplateRule";
	public static String PROP_FIELD = "field";
	public static String PROP_EXPRESSION = "expression";
	public static String PROP_ID = "id";


	// constructors
	public BaseXfileTemplateRule () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseXfileTemplateRule (java.lang.String id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	// fields
	private java.lang.String field;
	private java.lang.String expression;


	public java.lang.String getField () {
		return field;
	}

	public void setField (java.lang.String field) {
		this.field = field;
	}

	public java.lang.String getExpression () {
		return expression;
	}

	public void setExpression (java.lang.String expression) {
		this.expression = expression;
	}


	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof XfileTemplateRule)) return false;
		else {
			XfileTemplateRule xfileTemplateRule = (XfileTemplateRule) obj;
			if (null == this.getId() || null == xfileTemplateRule.getId()) return false;
			else return (this.getId().equals(xfileTemplateRule.getId()));
		}
	}

	/**
	 * Not cached: the field can change. Rules with equal fields hash alike; a null field yields
	 * the identity hash.
	 */
	public int hashCode () {
		if (null == this.getField()) return super.hashCode();
		return (this.getClass().getName() + ":" + this.getField()).hashCode();
	}


	public String toString () {
		return super.toString();
	}


}
