/*
 * Eagerly created singleton that saves QmsElement objects through the qmsElementManager bean and
 * refreshes every listener from the stored top node. saveInOther sets the parent, stamps chapter
 * documents and saves before the refresh; saveupanddown saves a pair with none of these steps.
 * Like QmsOutBaoRefreshManager, it also keeps a one-shot default selection and other UI state for
 * its callers.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.QmsElementModifyListener;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QmsOutRefreshManager extends UILogicManager {
	
	private Object defaultSelect = null;
	private Object topNode = null;
	private Object currentParent = null;
	private QmsElement currentLevelQmsElement = null;
	private static final QmsOutRefreshManager instance = new QmsOutRefreshManager();
	private QMSElementManager manager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	private boolean newOrg = false;

	private QmsOutRefreshManager() {
		
	}
	
	public static final QmsOutRefreshManager getInstance() {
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
	 * Does nothing for a null element; the parent is set before the timestamps so both go into the
	 * single save.
	 */
	private void save(QmsElement qmsElement, QmsElement parent){
		if(qmsElement != null) {
			qmsElement.setParent(parent);
			qmsElement = setDocumentLastUpdateTime(qmsElement);
			manager.saveQmsElement(qmsElement);
		}
	}
	
	public void saveInOther(QmsElement qmsElement, QmsElement parent){
		save(qmsElement, parent);
		
		// 通知程序树刷新节点
		refreshTreeNode();
	}
	
	/**
	 * Saves the first element and then the second, with no null check, no timestamps and no
	 * listener refresh.
	 */
	public void saveupanddown(QmsElement qmsElement,QmsElement qmsupanddown){
		manager.saveQmsElement(qmsElement);
		manager.saveQmsElement(qmsupanddown);
	}
	
	public void refreshTreeNode(){
		// Every registered listener must be a QmsElementModifyListener because the cast is
		// unchecked; each one receives topNode, not the saved element.
		for(int i = 0; i < listeners.size(); i++) {
			QmsElementModifyListener listener = (QmsElementModifyListener)listeners.get(i);
			listener.refresh(topNode);
		}
	}
	
	private QmsElement setDocumentLastUpdateTime(QmsElement qmsElement) {
		List<Chapter> chapters = qmsElement.getChapters();
		if(chapters != null) {			
			for(Chapter chapter : chapters) {
				chapter.getDocument().setLastUpdateTime(getCurrentDateTime());
			}			
		}
		qmsElement.setChapters(chapters);
		return qmsElement;
	}
	
	/**
	 * Uses the default time zone and a 24-hour clock, so three in the afternoon prints as 15:00:00
	 * in the time part.
	 */
	private String getCurrentDateTime() {  
		 Calendar calendar = Calendar.getInstance();   
		 //Display the date/time with format type yyyy-MM-dd HH:mm:ss  
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		 return sdf.format(calendar.getTime());   
	 } 
	
// Getters and Setters
	

	public Object getDefaultSelect() {
		// One-shot read: the stored value is cleared, so a second call returns null.
		Object result = this.defaultSelect;
		this.defaultSelect = null;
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
