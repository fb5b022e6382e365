/*
 * Eagerly created singleton that saves QmsElement objects through the qmsElementManager bean and
 * then asks every listener to refresh from formerNode, not topNode. Before each save it stamps
 * every chapter document with the current local time and the logged-in user. It also holds UI
 * state for callers: default selection, top node, former node, current parent, current-level
 * element and a new-org flag.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.QmsElementModifyListener;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.ObjectFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QmsRefreshManager extends UILogicManager {
	
	private Object defaultSelect;
	private Object topNode;
	/**
	 * Node handed to listeners by refreshTreeNode; it stays null until setFormerNode is called.
	 */
	private Object formerNode;
	
	public Object getFormerNode() {
		return formerNode;
	}

	public void setFormerNode(Object formerNode) {
		this.formerNode = formerNode;
	}

	private Object currentParent = null;
	private QmsElement currentLevelQmsElement = null;
	private static final QmsRefreshManager instance = new QmsRefreshManager();
	private QMSElementManager manager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	private boolean newOrg = false;

	private QmsRefreshManager() {
		
	}
	
	public static final QmsRefreshManager getInstance() {
		return instance;
	}

	public void add(Object bo) {
		added(bo);
	}

	public void remove(Object bo) {
		removed(bo);
	}

	public void update(Object bo) {
		updated(bo);
	}
	
	/**
	 * Sets the parent before stamping and saving; a null element skips the save, but listeners are
	 * refreshed anyway.
	 */
	public void saveInOther(QmsElement qmsElement, QmsElement parent){
		if(qmsElement != null) {
			qmsElement.setParent(parent);
			qmsElement = setDocumentLastUpdateTime(qmsElement);
			manager.saveQmsElement(qmsElement); 
		}
		
		refreshTreeNode();
	}
	
	/**
	 * Same as saveInOther, but keeps the element's existing parent.
	 */
	public void saveElement(QmsElement qmsElement){
		if(qmsElement != null) {
			
			qmsElement = setDocumentLastUpdateTime(qmsElement);
			manager.saveQmsElement(qmsElement);
		}
		
		refreshTreeNode();
	}
	
	public void refreshTreeNode(){
		// The unchecked cast means every registered listener must be a QmsElementModifyListener.
		for(int i = 0; i < listeners.size(); i++) {
			QmsElementModifyListener listener = (QmsElementModifyListener)listeners.get(i);
			listener.refresh(formerNode);
		}
	}
	
	/**
	 * Saves both elements in the given order with no timestamps, no null check and no listener
	 * refresh.
	 */
	public void saveupanddown(QmsElement qmsElement,QmsElement qmsupanddown){
		manager.saveQmsElement(qmsElement);
		manager.saveQmsElement(qmsupanddown);
	}
	
	private QmsElement setDocumentLastUpdateTime(QmsElement qmsElement) {
		// Each chapter document must be non-null; a null chapter list is set back unchanged.
		List<Chapter> chapters = qmsElement.getChapters();
		if(chapters != null) {			
			for(Chapter chapter : chapters) {
				chapter.getDocument().setLastUpdateTime(getCurrentDateTime());
				chapter.getDocument().setLastUpdateUser(LoginManager.getCurrentUser());
			}			
		}
		qmsElement.setChapters(chapters);
		return qmsElement;
	}
	
	private String getCurrentDateTime() {  
		 Calendar calendar = Calendar.getInstance();   
		 //Display the date/time with format type yyyy-MM-dd HH:mm:ss  
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		 return sdf.format(calendar.getTime());   
	 } 
	
// Getters and Setters
	

	public Object getDefaultSelect() {
		// Unlike the other refresh managers, reading does not clear the stored selection, so
		// repeated calls return the same object.
		Object result = this.defaultSelect;
		return result;
	}

	public void setDefaultSelect(Object defaultSelect) {
		this.defaultSelect = defaultSelect;
	}

	public Object getTopNode() {
		return topNode;
	}

	public void setTopNode(Object topNode) {
		this.topNode = topNode;
	}

	public Object getCurrentParent() {
		return currentParent;
	}

	public void setCurrentParent(Object currentParent) {
		this.currentParent = currentParent;
	}

	public QmsElement getCurrentLevelQmsElement() {
		return currentLevelQmsElement;
	}

	public void setCurrentLevelChapterDef(QmsElement currentLevelQmsElement) {
		this.currentLevelQmsElement = currentLevelQmsElement;
	}

	public boolean isNewOrg() {
		return newOrg;
	}

	public void setNewOrg(boolean newOrg) {
		this.newOrg = newOrg;
	}
	
	
	

}
