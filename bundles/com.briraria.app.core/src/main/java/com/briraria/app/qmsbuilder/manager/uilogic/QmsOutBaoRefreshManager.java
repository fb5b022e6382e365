/*
 * Eagerly created singleton that saves a QmsElement under a parent and package through the
 * qmsElementManager bean, then asks every listener to refresh from the stored top node. Before
 * saving it stamps each chapter's document with the current local time. It also holds UI state
 * that callers set and read: a one-shot default selection, the top node, the current parent, the
 * current-level element and a new-org flag.
 */
package com.briraria.app.qmsbuilder.manager.uilogic;

import com.briraria.app.qmsbuilder.manager.listener.QmsElementModifyListener;
import com.briraria.app.xflow.qms.manager.QMSElementManager;
import com.briraria.app.xflow.qms.model.Chapter;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.QmsPackage;
import com.briraria.framework.spring.ObjectFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class QmsOutBaoRefreshManager extends UILogicManager {
	
	private Object defaultSelect = null;
	private Object topNode = null;
	private Object currentParent = null;
	private QmsElement currentLevelQmsElement = null;
	private static final QmsOutBaoRefreshManager instance = new QmsOutBaoRefreshManager();
	/**
	 * Looked up once when the singleton is built, so the bean must be available at class
	 * initialisation.
	 */
	private QMSElementManager manager = (QMSElementManager)ObjectFactory.getObject("qmsElementManager");
	private boolean newOrg = false;

	private QmsOutBaoRefreshManager() {
		
	}
	
	public static final QmsOutBaoRefreshManager getInstance() {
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
	 * qmsPackage must be non-null whenever qmsElement is, since its id is read without a check. A
	 * null qmsElement skips the save, but listeners are still refreshed.
	 */
	public void saveInOther(QmsElement qmsElement, QmsElement parent,QmsPackage qmsPackage){
		if(qmsElement != null) {
			qmsElement.setParent(parent);
			qmsElement = setDocumentLastUpdateTime(qmsElement);
			qmsElement.setQmspackageId(qmsPackage.getId());
			manager.saveQmsElement(qmsElement);
		}
		
		// 通知程序树刷新节点
		for(int i = 0; i < listeners.size(); i++) {
			// The cast is unchecked, so every registered listener must be a
			// QmsElementModifyListener; topNode stays null until setTopNode is called.
			QmsElementModifyListener listener = (QmsElementModifyListener)listeners.get(i);
			listener.refresh(topNode);
		}
	}
	
	/**
	 * A null chapter list is written back as null, and each chapter must have a document. The time
	 * is read per chapter, so stamps can differ if the loop crosses a second.
	 */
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
	
	private String getCurrentDateTime() {  
		 Calendar calendar = Calendar.getInstance();   
		 //Display the date/time with format type yyyy-MM-dd HH:mm:ss  
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		 return sdf.format(calendar.getTime());   
	 } 
	
// Getters and Setters
	

	public Object getDefaultSelect() {
		// Reading clears the value, so a second call returns null until setDefaultSelect is called
		// again.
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
