/*
 * Decides whether the dialog-opening action button is shown for a workflow actor, from the QMS
 * element type the actor is bound to. getLogic branches on the actor's form. An actor with a
 * single element is reloaded through commonManager and checked, and a candidate passes when any of
 * its elements passes. Every other actor yields false. getByType holds the per-type rule and
 * consults organizationManager and commonManager only for type "1".
 */
package com.briraria.app.module.xflow.syn.viewprecedure.actions;

import com.briraria.app.xflow.qms.manager.CommonManager;
import com.briraria.app.xflow.qms.manager.OrganizationManager;
import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.Organization;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;
import com.briraria.framework.spring.ObjectFactory;

import java.util.Iterator;

/**
 * 描述操作按钮打开子窗口的状态逻辑控制，比如是否显示出来这个按钮
 * 
 * 
 */
public class LogicInActionOpeningDialog {

	/**
	 * Both managers are fetched by bean name from ObjectFactory when the instance is created, so
	 * the beans must already be registered.
	 */
	private CommonManager commonManager = (CommonManager) ObjectFactory
			.getObject("commonManager");
	private OrganizationManager organizationManager = (OrganizationManager) ObjectFactory
			.getObject("organizationManager");

	/**
	 * 功能描述:判断操作人对应的按钮是否显示
	 * 
	 * @param actor
	 * @return
	 */
	public boolean getLogic(QmsActor actor) {
		/**
		 * 1. 本院参与qms , 检测双方的passsyn ， 一致则外
		 * 表现出来，不一致则不表现 2. 跨院 a) 他方参与，直接利用参与qms字段 b) 他方不参与，直接不显示
		 */
		boolean canshow = false;

		if (actor.getQmsElement() != null) {// =========================单元
			QmsElement element = actor.getQmsElement();
			// getByType reads the instance that commonManager.get returns for this id, not the
			// reference held by the actor.
			element = commonManager
					.get(new QmsElement(), element.getId());
			return getByType(element);

		} else if (actor.getCandidate() != null) {// =========================候选操作人
			Candidate candidate = actor.getCandidate();
			// Stops at the first element that passes. An empty element set falls through to false.
			Iterator it = candidate.getQmsElements().iterator();
			while (it.hasNext()) {
				QmsElement element = (QmsElement) it.next();
				boolean temp = getByType(element);
				if (temp) {
					return true;
				}
			}
		} else if (actor.isSys()) { // =========================系统操作人，一定不显示

		}
		// canshow is never reassigned, so system actors and actors with neither element nor
		// candidate get false.
		return canshow;

	}

	/**
	 * Type codes are compared as strings, so the element's type must be non-null. Types "2", "3"
	 * and "4" return the element's own isQms flag, and "5" or any other code returns false.
	 */
	private boolean getByType(QmsElement element) {
		// 1.本院角色
		if (element.getType().equals("1")) {
			// 判断本院的院区是否是参与qms
			Organization organization = organizationManager
					.getOrganizationOfOwnQmsElement();
			// Type "1" passes only when the own organization's passsyn equals
			// commonManager.getPassSyn(). A mismatch falls through to the final false.
			if (organization.getPasssyn().equals(commonManager.getPassSyn())) {
				return true;
			}
		} else if (element.getType().equals("2") || element.getType().equals("3")) {// 2.单元、科室
			// 本院、他院走统一的逻辑
			return element.isQms();
		} else if (element.getType().equals("4")) {// 3.全科室
			// 本院、他院走统一的逻辑
			return element.isQms();
		} else if (element.getType().equals("5")) {// 4.全院
			// 本院、他院始终false
			return false;
		}
		return false;
	}
}
