// Stand-in for the outside workflow engine: a remark written on an activity of a process instance.
package com.briraria.xflow.wfengine.graph.exe;

import com.briraria.app.xflow.workflow.engine.vo.NodeRemarkVO;

import java.io.Serializable;
import java.util.Date;

/**
 * A remark (user, date, text) on one activity of one instance; see WorkFlowSession.addNodeRemark.
 */
public class NodeRemark implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessInstance processInstance;

	private String activityId;

	private String modifyUser;

	private Date modifyDate;

	private String remark;

	protected NodeRemark() {
	}

	/**
	 * Throws IllegalArgumentException for a null remark.
	 */
	public NodeRemark(NodeRemarkVO vo) {
		if (vo == null) {
			throw new IllegalArgumentException("no remark");
		}
		this.modifyUser = vo.getModifyUser();
		this.modifyDate = vo.getModifyDate() != null ? vo.getModifyDate() : new Date();
		this.remark = vo.getRemark();
	}

	public void attach(ProcessInstance processInstance, String activityId) {
		this.processInstance = processInstance;
		this.activityId = activityId;
	}

	public String getActivityId() {
		return activityId;
	}

	public NodeRemarkVO toVO() {
		NodeRemarkVO vo = new NodeRemarkVO();
		vo.setModifyUser(modifyUser);
		vo.setModifyDate(modifyDate);
		vo.setRemark(remark);
		return vo;
	}
}
