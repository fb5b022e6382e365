/*
 * Operational action that writes a work-log entry whenever beforEffect runs; each constructor
 * takes actionName directly. After the parent hook it builds a WorkLog from the object's simple
 * class name, id, actionName and getContent text, and saves it through the commonManager bean.
 * Null or non-BaseBO objects and a null actionName skip logging. A null content becomes an empty
 * string first.
 */
package com.briraria.app.xflow.qms.base.action;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.base.util.WorkLogUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.actions.AbstractOperationalAction;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 基本操作、操作明细记录Action类
 * 
 */
public abstract class AbstractOperWithLogAction extends AbstractOperationalAction{
	protected String actionName;

	public AbstractOperWithLogAction(String actionName) {
		super();
		this.actionName = actionName;
	}

	public AbstractOperWithLogAction(String text, ImageDescriptor image,String actionName) {
		super(text, image);
		this.actionName = actionName;
	}

	public AbstractOperWithLogAction(String text, int style,String actionName) {
		super(text, style);
		this.actionName = actionName;
	}

	public AbstractOperWithLogAction(String text,String actionName) {
		super(text);
		this.actionName = actionName;
	}
	
	
	public abstract String  getContent(Object obj);

	private CommonManager commonManager = (CommonManager)ObjectFactory.getObject("commonManager");
	
	@Override
	protected void beforEffect(Object obj) {
		super.beforEffect(obj);
		
		//----记录操作明细-------
		noteLog(obj);
	}
	
	
	private void  noteLog(Object obj){
		if(obj==null || !(obj instanceof BaseBO)){
			return;
		}
		if(this.actionName==null){
			return;
		}
		String objName=getObjName(obj);
		String content = getContent(obj);
		// Because of this, WorkLogUtil never receives null content from this class.
		if(content==null){
			content="";
		}
		
		BaseBO bb = (BaseBO)obj;
		WorkLog wl = WorkLogUtil.createLog(objName, bb.getId(), actionName, content);
		this.commonManager.save(wl);
	}
	
	/**
	 * Example: "a.b.QmsLaw" gives "QmsLaw"; a name with no dot is returned whole.
	 */
	private static String getObjName(Object obj){
		String result=null;
		
		Class cls=obj.getClass();
		String name=cls.getName();
		int index=name.lastIndexOf(".");
		if(index>=0){
			result=name.substring(index+1);
		}else{
			result=name;
		}
		
		return result;
	}
	

}
