/*
 * Holds a lazily created single instance that carries the currently chosen tree node and the info
 * view that displays it. refreshPrecedureInfoView pushes that node into the view and does nothing
 * while no view is registered, so callers set the node first and then refresh.
 */
package com.briraria.app.module.xflow.syn.view;

import com.briraria.app.module.xflow.syn.treenode.SynItemNode;

/**
 * 关于程序信息的工具类
 * 
 * 
 */
public class ProcedureInfoUtil {

	private static ProcedureInfoUtil instance = null;

	private SynItemNode procedureNode = null;

	public SynItemNode getProcedureNode() {
		return procedureNode;
	}

	public void setProcedureNode(SynItemNode procedureNode) {
		this.procedureNode = procedureNode;
	}

	/**
	 * 获得实例对象
	 * 
	 * @return 程序工具类
	 */
	public static ProcedureInfoUtil getInstance() {
		if (instance == null) {
			instance = new ProcedureInfoUtil();
		}
		return instance;
	}

	private PrecedureInfoView procedureInfoView = null;

	/**
	 * 获得程序工具实例对象的属性视图
	 * 
	 * @return 程序管理面板
	 */
	public PrecedureInfoView getProcedureInfoView() {
		return procedureInfoView;
	}

	/**
	 * 设置程序管理面板
	 * 
	 * @param procedureInfoView
	 *            程序管理面板
	 */
	public void setProcedureInfoView(PrecedureInfoView procedureInfoView) {
		this.procedureInfoView = procedureInfoView;
	}

	/**
	 * 刷新关于程序的信息面板
	 */
	public void refreshPrecedureInfoView() {
		// Reads through getInstance rather than this, so it always acts on the shared instance.
		if (getInstance().getProcedureInfoView() == null) {
			return;
		}
		SynItemNode node = getInstance().getProcedureNode();
		getInstance().getProcedureInfoView().setInput(node);
	}

}
