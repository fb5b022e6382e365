/*
 * Message-submitting action that writes a work-log record whenever beforEffect runs. Every
 * constructor takes a LogedEvent, passes its customEvent to the base message action and keeps its
 * actionName. In beforEffect the parent hook runs first. A WorkLog is then built from the object's
 * simple class name, its id, actionName and the subclass's getContent text, and saved through the
 * commonManager bean. Nothing is logged for null or non-BaseBO objects, or when actionName is
 * null.
 */
package com.briraria.app.xflow.qms.base.action;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.base.event.LogedEvent;
import com.briraria.app.xflow.qms.base.util.WorkLogUtil;
import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.model.WorkLog;
import com.briraria.common.ui.control.AbstractMsgAtion;
import com.briraria.framework.spring.ObjectFactory;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 消息提交、操作明细记录Action类
 * 
 */
public abstract class AbstractMsgWithLogAction extends AbstractMsgAtion{
	/**
	 * Copied from the LogedEvent by every constructor; a null value turns logging off in noteLog.
	 */
	protected String actionName;

	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(LogedEvent logedEvent,boolean effictOperation) {
		// Reading the event's fields means a null logedEvent throws a NullPointerException in
		// every constructor.
		super(logedEvent.customEvent,effictOperation);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(LogedEvent logedEvent) {
		super(logedEvent.customEvent);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text, ImageDescriptor image,LogedEvent logedEvent,boolean effictOperation) {
		super(text, image,logedEvent.customEvent,effictOperation);
		this.actionName=logedEvent.actionName;
	}

	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text, ImageDescriptor image,LogedEvent logedEvent) {
		super(text, image,logedEvent.customEvent);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text,LogedEvent logedEvent,boolean effictOperation) {
		super(text,logedEvent.customEvent,effictOperation);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text, int style,LogedEvent logedEvent,boolean effictOperation) {
		super(text, style,logedEvent.customEvent,effictOperation);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text, int style,LogedEvent logedEvent) {
		super(text, style,logedEvent.customEvent);
		this.actionName=logedEvent.actionName;
	}


	/**
	 * 构造函数
	 * @see AbstractMsgAtion
	 */
	public AbstractMsgWithLogAction(String text,LogedEvent logedEvent) {
		super(text,logedEvent.customEvent);
		this.actionName=logedEvent.actionName;
	}
	
	/**
	 * Gives the text stored in the log entry. It is called only after the object has passed the
	 * BaseBO and actionName checks, and a null result is passed on unchanged.
	 */
	public abstract String  getContent(Object obj);

	/**
	 * Looked up by bean name once, when the action instance is created, not on each log write.
	 */
	private CommonManager commonManager = (CommonManager)ObjectFactory.getObject("commonManager");
	
	@Override
	protected void beforEffect(Object obj) {
		// The parent hook runs first, so its work is already done before the log entry is built or
		// saved.
		super.beforEffect(obj);
		
		//----记录操作明细-------
		noteLog(obj);
		
	}
	
	
	private void  noteLog(Object obj){
		// Only BaseBO objects carry the id that the log record needs.
		if(obj==null || !(obj instanceof BaseBO)){
			return;
		}
		if(this.actionName==null){
			return;
		}
		String objName=getObjName(obj);
		String content = getContent(obj);
		
		BaseBO bb = (BaseBO)obj;
		
		// Arguments are object type, object id, action name and content, in that order.
		WorkLog wl = WorkLogUtil.createLog(objName, bb.getId(), actionName, content);
		// The save runs inside beforEffect, so an exception from it propagates out of beforEffect.
		this.commonManager.save(wl);
		
		
	}
	
	/**
	 * Returns the simple runtime class name. For example,
	 * "com.briraria.app.xflow.qms.model.QmsLaw" gives "QmsLaw". A name without a dot is returned
	 * whole, and a nested class keeps its "Outer$Inner" form.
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
