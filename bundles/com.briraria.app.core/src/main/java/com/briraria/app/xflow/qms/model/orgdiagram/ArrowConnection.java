/*
 * Arrow-drawn Connection; StructuralChart.init creates one when a child's anchor is 1, linking
 * parent to child.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

public class ArrowConnection extends Connection {
	private static final long serialVersionUID = -2638289497976508007L;

	public ArrowConnection(){
	
	}
	
	public ArrowConnection(StructuralChart source, StructuralChart target) {
		super(source, target);
	}
}
