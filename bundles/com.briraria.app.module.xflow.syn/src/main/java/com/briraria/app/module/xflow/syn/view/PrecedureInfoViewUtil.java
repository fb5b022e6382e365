/*
 * Keeps one workbench part site in a static field shared by every caller: setCurrentViewSite
 * stores it, getCurrentSite returns it, and it is null until first set.
 */
package com.briraria.app.module.xflow.syn.view;

import org.eclipse.ui.IWorkbenchPartSite;

/**
 * 页签对象的工具类
 * 
 *
 */
public class PrecedureInfoViewUtil {
	
	
	//当前选中视图的Site参考
	private static IWorkbenchPartSite site;
	
	/**
	 * 获得当前视图的Site
	 * 
	 * @return Site当前页签对象
	 */
	public static IWorkbenchPartSite getCurrentSite() {
		return site;
	}

	/**
	 * 设置当前视图的Site
	 * 
	 * @param inSite
	 *            Site对象
	 */
	public static void setCurrentViewSite(IWorkbenchPartSite inSite) {
		site = inSite;
	}
	
}
