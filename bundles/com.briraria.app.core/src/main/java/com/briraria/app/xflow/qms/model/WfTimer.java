/*
 * Concrete subclass of BaseWfTimer with no state of its own; both constructors defer to the base
 * class.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseWfTimer;

public class WfTimer extends BaseWfTimer {

	private static final long serialVersionUID = 1L;

	public WfTimer(){

	}

	/**
	 * Hands the id to BaseWfTimer's one-argument constructor.
	 */
	public WfTimer(String id){
		super(id);
	}


}
