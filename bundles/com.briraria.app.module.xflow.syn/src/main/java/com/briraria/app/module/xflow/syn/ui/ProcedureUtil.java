/*
 * Holds decision helpers for workflow actors, procedures and activities, reached through the
 * shared instance.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.app.xflow.qms.model.WfProcedure;
import com.briraria.xflow.wfengine.graph.exe.PrcoessInstanceInfo;

public class ProcedureUtil {

	public static ProcedureUtil instance = new ProcedureUtil();

	/**
	 * False for non-QMS procedures; otherwise true when the actor has only an element whose type
	 * is not "5", or only a candidate, and false when it has both or neither.
	 */
	public boolean isMoreTab(QmsActor actor) {
		if (!actor.getProcedure().isQms()) {
			return false;
		}
		if (actor.getQmsElement() != null && actor.getCandidate() == null) {
			QmsElement ele = actor.getQmsElement();
			if (ele.getType().equals("5")) {
				return false;
			} else {
				return true;
			}
		} else if (actor.getQmsElement() == null && actor.getCandidate() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Codes "0" to "2" and any other single character give false, "3" gives true, and any code
	 * longer than one character gives true.
	 */
	public boolean isInnerProcedure(WfProcedure procedure) {
		String innerType = procedure.isInnerProcedure();
		if (innerType.equals("0")) {
			return false;
		} else if (innerType.equals("1")) {
			return false;
		} else if (innerType.equals("2")) {
			return false;
		} else if (innerType.equals("3")) {
			return true;
		}
		if(innerType.length()>1){
			return true;
		}
		return false;
	}
	
	/**
	 * Activity types 0 and 5 never enable it; other activities enable it only when their entry in
	 * the node status map equals the status string checked here.
	 */
	public boolean viewWorkLogEnable(QmsActivity entity, PrcoessInstanceInfo procInfo){
		if(entity.getType().equals(0)||entity.getType().equals(5)){
			return false;
		}
		else if (procInfo.getNodeStatus().get(entity.getId()).equals("完成")){
			//当前活动节点已经完成
			return true;
		}
		return false;
	}
	

}
