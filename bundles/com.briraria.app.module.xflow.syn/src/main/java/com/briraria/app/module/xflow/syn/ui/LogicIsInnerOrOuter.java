/*
 * Decides from the first actor that has an element, or a candidate with at least one element,
 * returning true unless that element's type is "2" or "4"; actors with neither, including system
 * actors, are skipped, and false is returned when no actor decides.
 */
package com.briraria.app.module.xflow.syn.ui;

import com.briraria.app.xflow.qms.model.Candidate;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.util.List;

public class LogicIsInnerOrOuter {
	public boolean getLogic(List<QmsActor> actors) {
		for (int i = 0; i < actors.size(); i++) {
			QmsActor actor = actors.get(i);
			if (actor.getQmsElement() != null) {
				QmsElement ele = actor.getQmsElement();
				return getByType(ele);// 类型为2或4时返回false,否则返回true
			} else if (actor.getCandidate() != null) {
				Candidate candidate = actor.getCandidate();
				for (QmsElement ele : candidate.getQmsElements()) {
					return getByType(ele);
				}
			} else if (actor.isSys()) {// 系统参与者
				continue;
			}
		}
		return false;
	}

	private boolean getByType(QmsElement ele) {
		if (!ele.getType().equals("2")
				&& !ele.getType().equals("4")) {
			return true;
		}
		return false;
	}
}
