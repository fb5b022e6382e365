/*
 * The shared base for the organization tree nodes. It holds the QMS element, the inLevel flag that
 * subclasses pass on to the children they create, a level number, and a dt value that orders
 * nodes.
 */
package com.briraria.app.module.xflow.syn.treenode.org;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;
import com.briraria.app.xflow.qms.model.QmsElement;

public class QmsElementCommTreeNode extends SynItemNode implements Comparable {

	protected int level = 0;
	protected Integer dt = 0;
	protected boolean inLevel = false;
	protected QmsElement qmsElement = null;
	public QmsElementCommTreeNode(boolean inLevel) {
		this.inLevel = inLevel;
	}
	
	/**
	 * Returns no image; subclasses override this with their own icon choice.
	 */
	@Override
	protected String getImage() {
		return null;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	
	public Integer getDt() {
		return dt;
	}
	public void setDt(Integer dt) {
		this.dt = dt;
	}
	/**
	 * Orders nodes by dt; for example, dt 3 against dt 5 gives a negative result. When either dt
	 * is null, or the argument is not a node of this kind, the result is 0 and the two count as
	 * equal.
	 */
	public int compareTo(Object arg0) {
		
		Integer i = null;
		if(arg0!=null){
			if(arg0 instanceof QmsElementCommTreeNode){
				QmsElementCommTreeNode ddctn = (QmsElementCommTreeNode)arg0;
				i = ddctn.getDt();
			}
		}
		
		if(i!=null&&dt!=null){
			return dt.compareTo(i);
		}else{
			return 0;
		}
	}

	public boolean isInLevel() {
		return inLevel;
	}

	public void setInLevel(boolean inLevel) {
		this.inLevel = inLevel;
	}

	public QmsElement getQmsElement() {
		return qmsElement;
	}

	public void setQmsElement(QmsElement qmsElement) {
		this.qmsElement = qmsElement;
	}

	
}
