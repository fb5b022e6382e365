package com.briraria.app.xflow.qms.model.product;

import com.briraria.app.common.bo.BaseBO;

/**
 * A parameter of an application (table wf_parameter): the field it carries and its type, 0 for an
 * input parameter.
 */
public class WfParameter extends BaseBO {

	private static final long serialVersionUID = 1L;
	private int type;
	private String fieldId;//参数对应的字段
	/**
	 * Set by WfApplication.addInputWfParameter/addOutputWfParameter.
	 */
	private WfApplication application;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public WfApplication getApplication() {
		return application;
	}

	public void setApplication(WfApplication application) {
		this.application = application;
	}

}
