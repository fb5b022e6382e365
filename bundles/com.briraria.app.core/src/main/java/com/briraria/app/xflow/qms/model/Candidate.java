/*
 * Candidate model that adds to its base class only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseCandidate;

public class Candidate extends BaseCandidate {

	private static final long serialVersionUID = 1L;
	
	public Candidate(){
		
	}
	
	public Candidate(String id){
		super(id);
	}


}
