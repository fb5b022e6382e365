/*
 * Straight-line Connection; StructuralChart.init creates one when a child's anchor is 2, linking
 * parent to child.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

public class LineConnection extends Connection {

	private static final long serialVersionUID = -4122475679645144228L;

	public LineConnection(StructuralChart source, StructuralChart target) {
		super(source, target);
	}
	
	public LineConnection(){
		
	}
}
