/*
 * Top-level container for the org chart: it keeps the set of StructuralChart nodes and hands its
 * persistence listener down to them. addChild records the chart, points the chart back at this
 * diagram and copies the current listener onto it. setPropertyChangeListener replaces the listener
 * here and on every chart already in the set, so all charts report to the same listener.
 */
package com.briraria.app.xflow.qms.model.orgdiagram;

import com.briraria.app.xflow.qms.model.QmsElement;

import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

public class StructuralDiagram extends ModelElement {
	
	private String name;
	private Set<StructuralChart> children = new HashSet<StructuralChart>();
	private QmsElement qmsElement;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the qmsElement
	 */
	public QmsElement getQmsElement() {
		return qmsElement;
	}

	/**
	 * @param qmsElement
	 *            the qmsElement to set
	 */
	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	//新增子节点
    public boolean addChild(StructuralChart structuralChart) {
    	// Membership relies on StructuralChart.hashCode, which switches from the identity hash to
    	// an id-based value when the chart gets an id.
    	children.add(structuralChart);
    	structuralChart.setStructuralDiagram(this);
    	//设置持久化监听类
    	structuralChart.setPropertyChangeListener(propertyChangeListener);
    	
        firePropertyChange(StructuralChartConstants.CHILD_ADDED_PROP, null, structuralChart);
        // Returns true even when the chart was already present.
        return true;
    }

    //从映射中移除这个组织结构图
    public boolean removeChild(StructuralChart structuralChart){
    	children.remove(structuralChart);
    	// The chart keeps its diagram reference and listener after removal.
    	firePropertyChange(StructuralChartConstants.CHILD_REMOVED_PROP, null, structuralChart);
    	return true;
    }
    
    //刷新所有
    public void refreshAll() {
    	firePropertyChange(StructuralChartConstants.REFRESH_PROP, null, this);
    }
    
    public Set<StructuralChart> getChildren() {
        return children;
    }
	public void setChildren(Set<StructuralChart> children) {
		this.children = children;
	}
	
	/**
	 * 设置持久化监听类
	 * @param propertyChangeListener
	 */
	public void setPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		this.propertyChangeListener = propertyChangeListener;
		Set<StructuralChart> list = getChildren();
		if (list != null) {
			for (StructuralChart structuralChart : list) {
				structuralChart.setPropertyChangeListener(propertyChangeListener);
			}
		}
		
	}
}
