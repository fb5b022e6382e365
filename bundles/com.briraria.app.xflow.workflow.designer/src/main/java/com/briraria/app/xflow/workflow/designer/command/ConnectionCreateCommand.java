package com.briraria.app.xflow.workflow.designer.command;

import com.briraria.app.xflow.qms.base.Activator;
import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.WfTransition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.gef.commands.Command;

/**
 * The Class ConnectionCreateCommand.
 */
public class ConnectionCreateCommand extends Command {

	/**
	 * The wf transition.
	 */
	private WfTransition transition;

	/**
	 * The source activity.
	 */
	private QmsActivity sourceActivity;

	/**
	 * The target activity.
	 */
	private QmsActivity targetActivity;

	/**
	 * Instantiates a new connection create command.
	 * 
	 * @param source
	 *            the source
	 */
	public ConnectionCreateCommand(QmsActivity source) {
		// The source is fixed at construction. The target arrives later through setTargetActivity,
		// which also rejects null.
		if (source == null) {
			throw new IllegalArgumentException();
		}
		setLabel("connection creation");
		sourceActivity = source;
	}

	/**
	 * Sets the target.
	 * 
	 * @param target
	 *            the new target
	 */
	public void setTargetActivity(QmsActivity target) {
		if (target == null) {
			throw new IllegalArgumentException();
		}
		targetActivity = target;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// 自环
		if (sourceActivity.equals(targetActivity)) {
			// A transition from an activity to itself is refused.
			return false;
		}
		// check to see if the transition already exists
		Set set = sourceActivity.getWfTransitionsBysource();
		if (set == null) {
			// A null outgoing set is replaced by an empty one so the loop below can iterate; this
			// check therefore modifies the model.
			sourceActivity.setWfTransitionsBysource(new HashSet<WfTransition>());
		}
		for (Iterator iter = sourceActivity.getWfTransitionsBysource()
				.iterator(); iter.hasNext();) {
			WfTransition conn = (WfTransition) iter.next();
			// At most one transition may run from a given source to a given target.
			if (conn.getTarget().equals(targetActivity)) {
				return false;
			}
		}
		// not allow to create any connection in actor from sub QmsProcedure
		if (sourceActivity.getActor().getProcedure().isSpread()) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// An invalid type combination leaves the model unchanged and transition null.
		if (!this.connectionValid()) {
			return;
		}
		try {
			transition = new WfTransition(sourceActivity, targetActivity);
		} catch (RuntimeException e) {
			// Runtime failures are logged and swallowed, which leaves transition null.
			Activator.getDefault().error("创建事件时错误！", e);
			e.printStackTrace();
		}
	}

	/**
	 * Connection valid.
	 * 
	 * @return true, if successful
	 */
	private boolean connectionValid() {
		// The branches are exclusive and checked in order. For example, a type 0 source with no
		// outgoing transitions passes without the target type being checked.
		boolean valid = true;
		// 开始活动类型为0
		// 结束活动类型为5
		// 资源活动类型为2
		// 判断逻辑：
		// 1：只能由"源"指向"目标"
		// 2：目标"开始活动"，不能添加任何连线
		// 3："结束活动"，不能添加任何连线

		// 如果源活动是结束活动，则连接不能创建
		if (sourceActivity.getType() == 5) {
			// A type 5 activity never gets an outgoing transition.
			valid = false;
		}
		// 源活动是开始活动时只能有一条连接
		else if (sourceActivity.getType() == 0) {
			Set<WfTransition> sourceTransitions = sourceActivity
					.getWfTransitionsBysource();
			// A type 0 source may have at most one outgoing transition.
			if (sourceTransitions != null && sourceTransitions.size() != 0) {
				// 开始活动如果已经有连接，则不能再创建连接
				valid = false;
			}
		}
		// 目标是开始活动也不能创建
		else if (targetActivity.getType() == 0) {
			valid = false;
		}
		// 资源活动不能被相同的资源活动引用
		else if (sourceActivity.getType() == 2) {
			// Refused when the target already has a transition into this source, so no two-way
			// pair forms between them.
			Set<WfTransition> targetTransitions = sourceActivity
					.getWfTransitionsBytarget();
			if (targetTransitions != null && targetTransitions.size() != 0) {
				QmsActivity activity = null;
				WfTransition trans = null;
				for (Iterator<WfTransition> it = targetTransitions.iterator(); it
						.hasNext();) {
					trans = it.next();
					activity = trans.getSource();
					if (activity.equals(targetActivity)) {
						valid = false;
						break;
					}
				}
			}

		}
		// 主活动或者子流程活动不能被同一个主活动/子流程活动引用
		else if (sourceActivity.getType() == 4) {
			Set<WfTransition> targetTransitions = sourceActivity
					.getWfTransitionsBytarget();
			if (targetTransitions != null && targetTransitions.size() != 0) {
				WfTransition trans = null;
				QmsActivity activity = null;
				for (Iterator iter = targetTransitions.iterator(); iter
						.hasNext();) {
					trans = (WfTransition) iter.next();
					activity = trans.getSource();
					// Unlike the type 2 branch, the loop does not stop early, but the result is
					// the same.
					if (activity != null && activity.equals(targetActivity)) {
						valid = false;
					}
				}
			}
		}
		return valid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		if (transition != null) {
			transition.reconnect();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		if (transition != null) {
			transition.disconnect();
		}
	}

}
