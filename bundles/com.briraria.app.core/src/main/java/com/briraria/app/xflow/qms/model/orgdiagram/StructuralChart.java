/*
 * Models one node of an organization chart: a parent pointer, a child set, lists of outgoing and
 * incoming Connection objects, a position and size, and a linked QmsElement. Connections keep the
 * tree in step. A Connection's constructor and reconnect call addConnection on both ends, which
 * files the connection under sourceConnections on the parent and targetConnections on the child
 * and sets the child's parent; removeConnection undoes this. Changes are announced through
 * ModelElement.firePropertyChange using StructuralChartConstants names, and a StructuralDiagram
 * supplies the shared persistence listener when the chart is added to it.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

import com.briraria.app.xflow.qms.model.QmsElement;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StructuralChart extends ModelElement {
	
	private static final long serialVersionUID = -493232079724986998L;
	
	private StructuralDiagram structuralDiagram = null;
	
	/** The hash code of this model element */
	private int hashCode = Integer.MIN_VALUE;
	/** The parent */
	private StructuralChart parent = null;
	
	//连接类型：1为箭头连接，2为直线连接
	private int anchor;
	
	/**
	 * @return the anchor
	 */
	public int getAnchor() {
		return anchor;
	}
	/**
	 * @param anchor the anchor to set
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	/**
	 * 设置子节点，并按锚点类型建立与父节点的连接
	 */
	
	public void setChildren(Set<StructuralChart> children) {
		// Only stores the set; init then connects this chart to its current parent, so the parent
		// must already be set for any connection to appear.
		this.children = children;
		init();
	}

    /** The children */
	private Set<StructuralChart> children = new HashSet<StructuralChart>();
    /** The outgoing connections (to the children) */
    private List<Connection> sourceConnections = new ArrayList<Connection>();
    /** The incoming connection (from the parent) */
    private List<Connection> targetConnections = new ArrayList<Connection>();
    
    /** The component's location and size. */
    private int x = 0, y = 0, width = 150, height = 50;

    //实体元素
    private QmsElement qmsElement;
    /**
	 * @return the qmsElement
	 */
	public QmsElement getQmsElement() {
		return qmsElement;
	}
	/**
	 * @param qmsElement the qmsElement to set
	 */
	public void setElement(QmsElement qmsElement) {
		// Detach from the previous element's chart set first, so the old element no longer lists
		// this chart.
		if (this.qmsElement != null) {
			Set<StructuralChart> charts = this.qmsElement.getCharts();
			if (charts != null) {
				charts.remove(this);
			}
		}
		this.qmsElement = qmsElement;
		if (this.qmsElement != null) {
			this.qmsElement.addChart(this);
		}
		// Fires with this chart, not the element, as the new value, and only when a listener
		// watches ELEMENT_PROP.
		firePropertyChange(StructuralChartConstants.ELEMENT_PROP, null, this);
	}
	/**
	 * @param qmsElement the qmsElement to set
	 */
	public void setQmsElement(QmsElement qmsElement) {
		// Plain assignment: unlike setElement it neither updates any element's chart set nor fires
		// an event.
		this.qmsElement = qmsElement;
	}

	//获取子节点
	public Set<StructuralChart> getChildren() {
		return children;
	}

	//移除子节点，并清除其父节点
	public void removeChild(StructuralChart structuralChart) {
		children.remove(structuralChart);
		// Also clears the child's parent pointer; connections between the two stay in both charts'
		// lists.
		structuralChart.setParent(null);
		firePropertyChange(StructuralChartConstants.CHILD_REMOVED_PROP, null, structuralChart);
	}
	
	public StructuralDiagram getStructuralDiagram() {
		return structuralDiagram;
	}
	
	public void setStructuralDiagram(StructuralDiagram diagram) {
		structuralDiagram = diagram;
	}
	
	public void setParent(StructuralChart parentStructuralChart) {
		parent = parentStructuralChart;
	}
	//移除父节点，
	public void removeParent() {
		parent = null;
	}
	
	//获取父节点
	public StructuralChart getParent() {
		return parent;
	}
	
	public List<Connection> getSourceConnections() {
		return sourceConnections;
	}
	public List<Connection> getTargetConnections() {
		return targetConnections;
	}
	
	//指定父子关联
	private void init() {
		StructuralChart parentChart = getParent();
		if(parentChart != null) {
			// Anchor 1 gives an arrow, 2 a line, and any other value no connection; the Connection
			// constructor registers itself in both charts' lists, so the local variable is never
			// read.
			if(getAnchor() == 1) {
				@SuppressWarnings("unused")
				ArrowConnection arrowConnection = new ArrowConnection(parentChart, this);
			}else if(getAnchor() == 2) {
				@SuppressWarnings("unused")
				LineConnection lineConnection = new LineConnection(parentChart, this);
			}
		}
	}
	
	//增加一个连接线
    public void addConnection(Connection conn) {
        // Rejects null and self-links; when both ends are null the equality also holds, so that
        // throws too.
        if (conn == null || conn.getSource() == conn.getTarget()) throw new IllegalArgumentException();
        // A chart that is neither end ignores the call. Duplicates aren't checked here;
        // Connection's isConnected flag keeps reconnect from adding the same connection twice.
        if (conn.getSource() == this){
            sourceConnections.add(conn);
            firePropertyChange(StructuralChartConstants.SOURCE_CONNECTIONS_PROP, null, conn);
        } else if (conn.getTarget() == this){
			// The incoming connection decides the parent, so adding one re-parents this chart to
			// that connection's source.
			targetConnections.add(conn);
			//移动设置父子关系
			setParent(conn.getSource());
			
			firePropertyChange(StructuralChartConstants.TARGET_CONNECTIONS_PROP, null, conn);
        }
    }

    /**
     * Removes the Connection.
     */
    public void removeConnection(Connection conn) {
        if (conn == null) throw new IllegalArgumentException();
        if (conn.getSource() == this) {
            sourceConnections.remove(conn);
            firePropertyChange(StructuralChartConstants.SOURCE_CONNECTIONS_PROP, null, conn);
        } else if (conn.getTarget() == this) {
        	// Removing any incoming connection clears the parent, even if the parent has since
        	// been set to another chart.
        	targetConnections.remove(conn);
        	//移动设置父子关系
        	removeParent();
            
        	firePropertyChange(StructuralChartConstants.TARGET_CONNECTIONS_PROP, null, conn);
		}
    }

    /** Returns the x coordinate. */
    public int getX() {return x;}

    /** Returns the y coordinate. */
    public int getY() {return y;}

    public void setX(int x) {this.x = x;}

    /**
     * Only setY fires LOCATION_PROP; setX, setWidth and setHeight store silently, so a caller
     * moving both coordinates should set x first.
     */
    public void setY(int y) {this.y = y;
        firePropertyChange(StructuralChartConstants.LOCATION_PROP, null, null);
    }


    /** Returns the width. */
    public int getWidth() {return width;}

    public void setWidth(int w) {width = w;}

    /** Returns the height. */
    public int getHeight() {return height;}

    public void setHeight(int h) {height = h;}

	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		this.propertyChangeListener = propertyChangeListener;
	}
	@Override
	public int hashCode() {
		// Integer.MIN_VALUE in the field means not yet computed. While the id is null the identity
		// hash is returned uncached, so the value changes once an id is assigned; after caching,
		// later id changes are ignored, so give charts their id before putting them in a HashSet.
		if (Integer.MIN_VALUE == hashCode) {
			if (null == this.getId()) {
				return super.hashCode();
			}
			// Class name, ":" and the id's hash. For an id hashing to 7 this is
			// "com.briraria.app.xflow.qms.model.orgdiagram.StructuralChart:7", so subclasses
			// sharing an id hash differently.
			String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
			hashCode = hashStr.hashCode();
		}
		return hashCode;
	}
}
