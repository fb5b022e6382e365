/*
 * Organization structure diagram model that adds only an empty constructor and an id constructor.
 */
package com.briraria.app.xflow.qms.model;

import com.briraria.app.xflow.qms.model.base.BaseOrgStructureDiagram;

public class OrgStructureDiagram extends BaseOrgStructureDiagram {

	private static final long serialVersionUID = 1L;
	
	public OrgStructureDiagram() {
		
	}
	
	public OrgStructureDiagram(String id) {
		super(id);
	}

}
