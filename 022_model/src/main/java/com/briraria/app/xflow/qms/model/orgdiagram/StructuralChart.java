/*
 * Models one box of an organisation structure diagram with its position, size, parent, child
 * boxes, incoming and outgoing connections and QMS element. Adding a connection in which this box
 * is the target makes the connection's source its parent, and removing such a connection clears
 * the parent. Many changes are reported as named property change events through the listener
 * inherited from ModelElement, which the owning StructuralDiagram passes down when the box is
 * added.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

import com.briraria.app.xflow.qms.model.QmsElement;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 组织结构中关联对象
 */
public class StructuralChart extends ModelElement {
	
	private static final long serialVersionUID = -493232079724986998L;
	private StructuralDiagram structuralDiagram = null;
	private int hashCode = Integer.MIN_VALUE;
	private StructuralChart parent = null;
	/** 所有子结构 */
	private Set<StructuralChart> children = new HashSet<StructuralChart>();
	
	/**
	 * Connection style read by init(): 1 creates an arrow connection from the parent, 2 a line
	 * connection, and any other value creates none.
	 */
	private int anchor;
	
	public int getAnchor() {
		return anchor;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setChildren(Set<StructuralChart> children) {
		this.children = children;
		// init() runs right after the set is replaced and reads the current parent and anchor, so
		// those must be set before this call to get a connection.
		init();
	}
	
	private List<Connection> sourceConnections = new ArrayList<Connection>();
	private List<Connection> targetConnections = new ArrayList<Connection>();
	private int x = 0;
	private int y = 0;
	private int width = 150;
	private int height = 50;
	private QmsElement qmsElement;
	
	public QmsElement getQmsElement() {
		return qmsElement;
	}

	/**
	 * Keeps the element's chart set in step by taking this chart out of the old element's set
	 * before adding it to the new one; setQmsElement, by contrast, only assigns the field.
	 */
	public void setElement(QmsElement qmsElement) {
		if(this.qmsElement != null ) {
			Set<StructuralChart> charts = this.qmsElement.getCharts();
			if(charts != null) charts.remove(this);
		}
		this.qmsElement = qmsElement;
		if(this.qmsElement != null ) this.qmsElement.addChart(this);
		this.firePropertyChange("StructuralChart.element", null, this);
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}
	
	/**
	 * 返回所有子结构
	 * @return
	 */
	public Set<StructuralChart> getChildren() {
		return children;
	}

	/**
	 * 删除子结构
	 * @param structuralChart
	 */
	public void removeChild(StructuralChart structuralChart) {
		children.remove(structuralChart);
		// Clears the removed child's parent pointer; its connection lists are left unchanged.
		structuralChart.setParent(null);
		firePropertyChange("StructuralChart.ChildRemoved", null, structuralChart);
	}
	
	/**
	 * 返回所属组织结构图
	 * @return
	 */
	public StructuralDiagram getStructuralDiagram() {
		return structuralDiagram;
	}

	/**
	 * 设置所属组织结构图
	 * @param structuralDiagram
	 */
	public void setStructuralDiagram(StructuralDiagram structuralDiagram) {
		this.structuralDiagram = structuralDiagram;
	}

	/**
	 * 设置父结构
	 * @param parentStructuralChart
	 */
	public void setParent(StructuralChart parentStructuralChart) {
		this.parent = parentStructuralChart;
	}
	
	/**
	 * 删除父结构(只设框间关系)
	 */
	public void removeParent() {
		this.parent = null;
	}

	/**
	 * 返回父结构
	 * @return
	 */
	public StructuralChart getParent() {
		return parent;
	}

	/**
	 * 返回起始连接
	 * @return
	 */
	public List<Connection> getSourceConnections() {		
		return sourceConnections;
	}

	/**
	 * 返回终止连接
	 * @return
	 */
	public List<Connection> getTargetConnections() {
		return targetConnections;
	}
	
	/**
	 * 初始化结构间关系
	 */
	private void init() {
		StructuralChart parentChart = getParent();
		if (null != parentChart){
			// 1: 箭头连接, 2: 直线连接
			if ( this.getAnchor() == 1 ){
				new ArrowConnection(parentChart, this);
			} else if ( this.getAnchor() == 2 ) {
				new LineConnection(parentChart, this);
			}
		}		
	}
	
	/**
	 * 建立结构间关系
	 */
	public void addConnection(Connection conn) {
		// A null connection, or one whose source and target are the same object, is rejected; a
		// connection touching neither end of this box is silently ignored, and adding the same
		// connection twice stores it twice.
		if (conn == null || conn.getSource() == conn.getTarget()){
			throw new IllegalArgumentException();			
		}
		if (conn.getSource() == this){
			sourceConnections.add(conn);
			this.firePropertyChange("StructuralChart.SourceConn", null, conn);
		} else if (conn.getTarget() == this){
			targetConnections.add(conn);
			// Being the target makes the source this box's parent, replacing any earlier parent.
			setParent(conn.getSource());
			this.firePropertyChange("StructuralChart.TargetConn", null, conn);
		}
	}
	
	/**
	 * 删除结构间关系
	 */
	public void removeConnection(Connection conn) {
		if (conn == null){
			throw new IllegalArgumentException();			
		}
		if (conn.getSource() == this){
			sourceConnections.remove(conn);
			this.firePropertyChange("StructuralChart.SourceConn", null, conn);
		} else if (conn.getTarget() == this){
			targetConnections.remove(conn);
			// The parent is cleared whenever a target connection is removed, even if other target
			// connections remain in the list.
			this.removeParent();
			this.firePropertyChange("StructuralChart.TargetConn", null, conn);
		}
	}
	
	/**
	 * 返回X坐标
	 * @return
	 */
	public int getX() {
		return x;
	}

	/**
	 * 设置X坐标
	 * @param x
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * 返回Y坐标
	 * @return
	 */
	public int getY() {
		return y;
	}

	/**
	 * 设置Y坐标
	 * @param y
	 */
	public void setY(int y) {
		this.y = y;
		// Only setY fires the location event; setX, setWidth and setHeight do not, so a listener
		// sees a move only once y is set.
		this.firePropertyChange("StructuralChart.Location", null, null);
	}

	/**
	 * 返回宽度
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 设置宽度
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 返回高度
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 设置高度
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener){
		this.propertyChangeListener = propertyChangeListener;
	}

	public int hashCode() {
		// Computed once from the id and cached, with Integer.MIN_VALUE meaning not yet cached;
		// with no id it returns the identity hash without caching. Example: id "a" hashes to 97,
		// so the cache holds the hash of the class name followed by ":97".
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId())
				return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":"
						+ this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}
}
