/*
 * Property names that StructuralChart and StructuralDiagram pass to firePropertyChange; because
 * ModelElement fires only when a listener is registered for that name, a listener must subscribe
 * to these exact strings.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

public final class StructuralChartConstants {
	
	public static final String REFRESH_PROP = "Refresh";
    public static final String CHILD_ADDED_PROP = "StructuralChart.ChildAdded";
    public static final String CHILD_REMOVED_PROP = "StructuralChart.ChildRemoved";
    public static final String HEIGHT_PROP = "StructuralChart.Height";
    public static final String LOCATION_PROP = "StructuralChart.Location";
    public static final String WIDTH_PROP = "StructuralChart.Width";
    public static final String ELEMENT_PROP = "StructuralChart.element";
    public static final String XPOS_PROP = "StructuralChart.xPos";
    public static final String YPOS_PROP = "StructuralChart.yPos";
    public static final String SIZE_PROP = "StructuralChart.Size";
    
    /**
     * Fired on the parent for its outgoing connections and on the child for its incoming one, on
     * both add and remove.
     */
    public static final String SOURCE_CONNECTIONS_PROP = 	"StructuralChart.SourceConn";
	public static final String TARGET_CONNECTIONS_PROP = 	"StructuralChart.TargetConn";
	
}
