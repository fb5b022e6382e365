/*
 * Checks whether a template name or number is already taken, by asking the xfileTemplateManager
 * bean fetched once from the object factory. from selects the case: 11 is a new template, where
 * any match is a duplicate, and 12 is an edit, where a match counts only if the value differs from
 * the stored original and belongs to another template id. The originals live in static fields set
 * through the instance setters, so they must be set before an edit is checked.
 */
package com.briraria.app.module.xflow.qms.treenode.xfile;

import com.briraria.app.xfile.manager.XFileTemplateManager;
import com.briraria.framework.spring.ObjectFactory;
import com.briraria.xfile.model.XfileTemplate;

public class QEXFileTemplateUtil {
	private String tName;//模版名称
	private String tNo1;//模版编号
	/**
	 * Original name and number for the edit check. They are static, so all instances share them
	 * and they survive removeInstance.
	 */
	private static String Name;//模版名称
	private static String No1;//模版编号
	
/**
 * Result of the last lookup, shared by both checks.
 */
private static XfileTemplate xf = null;
	
	private static XFileTemplateManager manager = (XFileTemplateManager) ObjectFactory.getObject("xfileTemplateManager");
	
	/**
	 * 根据xfileTemplate名称验证是否重复
	 * 
	 * @param name 名称
	 * @return true/false
	 */
	public static boolean repeatXfileTemplateName(String name,XfileTemplate xfileTemplate, int from ) {
	    boolean repeated = false;
		// Without a template, or with a from value other than 11 or 12, the check returns false.
		if(xfileTemplate != null){
        	if(from==11){//新建
        		xf = manager.getXFileTemplateByName(name);
        		if(xf!=null){
        			repeated = true;
        		}
        	}else if(from==12){//修改
        		// The comparison ignores case: renaming Abc to abc skips the lookup and is not
        		// reported as a duplicate.
        		if(Name!=null&&!Name.equalsIgnoreCase(name)){
        			xf = manager.getXFileTemplateByName(name);
        			if(xf!=null&&!xf.getId().equals(xfileTemplate.getId())){
        				repeated = true;
        			}
        		}
        	}
        }
		return repeated;
	}
	/**
	 * 根据xfileTemplate编号验证是否重复
	 * @param no1 编号
	 * @return true/false
	 */
	public static boolean repeatXfileTemplateNo1(String no1,XfileTemplate xfileTemplate, int from) {
   	 boolean repeated = false;
   		 if(xfileTemplate != null){
           	if(from==11){//新建
           		xf = manager.getXFileTemplateBySerial(no1);
           		if(xf!=null){
           			repeated = true;
           		}
           	}else if(from==12){//修改
           		if(No1!=null&&!No1.equalsIgnoreCase(no1)){
           			xf = manager.getXFileTemplateBySerial(no1);
           			if(xf!=null&&!xf.getId().equals(xfileTemplate.getId())){
           				repeated = true;
           				}
           			}
           		}
           	}
		return repeated;
   	}
	
	public String getTName() {
		return tName;
	}
	public void setTName(String name) {
		tName = name;
		
	}
	public String getTNo1() {
		return tNo1;
	}
	
	public void setTNo1(String no1) {
		tNo1 = no1;
	}

	private static QEXFileTemplateUtil instance = null;
	public static QEXFileTemplateUtil getInstance() {
		if(instance == null) {
			instance = new QEXFileTemplateUtil();
		}
		return instance;
	}
	/**
	 * Drops only the instance; the static name and number remain.
	 */
	public void removeInstance() {
		instance = null;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getNo1() {
		return No1;
	}
	public void setNo1(String no1) {
		No1 = no1;
	}
}
