/*
 * Lazily creates one shared instance on the first getInstance call; its only state is a department
 * info view that stays null until setView is called.
 */
package com.briraria.app.module.xflow.syn.view;

public class QmsElementUtil {

	private static QmsElementUtil instance = null;
	
	private DepartmentInfoView view = null;

	


	

	public DepartmentInfoView getView() {
		return view;
	}

	public void setView(DepartmentInfoView view) {
		this.view = view;
	}

	/**
	 * 获得实例对象
	 * 
	 * @return QmsElementUtil
	 */
	public static QmsElementUtil getInstance() {
		if (instance == null) {
			instance = new QmsElementUtil();
		}
		return instance;
	}

}
