/*
 * Holds the boxes of one organisation structure diagram together with a name and a QMS element.
 * Adding a box links it back to this diagram and hands it the diagram's listener, so box events
 * reach the same listener as diagram events.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

import com.briraria.app.xflow.qms.model.QmsElement;

import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

/**
 * 组织结构图
 */
public class StructuralDiagram extends ModelElement {

	private Set<StructuralChart> children = new HashSet<StructuralChart>();
	/** 结构名称 */
	private String name;

	private QmsElement qmsElement;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	/**
	 * 添加子结构
	 * @param structuralChart
	 * @return
	 */
	public boolean addChild(StructuralChart structuralChart) {
		// Returns true even when the box was already in the set; the back-reference and listener
		// are set either way.
		children.add(structuralChart);
		structuralChart.setStructuralDiagram(this);
		structuralChart.setPropertyChangeListener(propertyChangeListener);
		firePropertyChange("StructuralChart.ChildAdded", null, structuralChart);
		return true;
	}

	/**
	 * 删除子结构
	 * @param structuralChart
	 * @return
	 */
	public boolean removeChild(StructuralChart structuralChart) {
		// The removed box keeps its diagram reference and its listener.
		children.remove(structuralChart);
		firePropertyChange("StructuralChart.ChildRemoved", null, structuralChart);
		return true;
	}
	
	/**
	 * 刷新
	 */
	public void refreshAll() {
		firePropertyChange("Refresh", null, this);
	}

	/**
	 * 返回所有子结构
	 * @return
	 */
	public Set<StructuralChart> getChildren() {
		return children;
	}

	/**
	 * 设置所有子结构
	 * @param children
	 */
	public void setChildren(Set<StructuralChart> children) {
		this.children = children;
	}
	
	/**
	 * Pushes the listener to the boxes already present; boxes added later get it from addChild,
	 * while boxes in a set given to setChildren only get it when this is called again.
	 */
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener){
		this.propertyChangeListener = propertyChangeListener;
		StructuralDiagram structuralDiagram = this;
		Set<StructuralChart> list = structuralDiagram.getChildren();

		if (list != null) {
			for (StructuralChart structuralChart : list) {
				structuralChart.setPropertyChangeListener(propertyChangeListener);
			}
		}
	}
}
