// Stand-in for the outside workflow engine: a path of execution through a process instance.
package com.briraria.xflow.wfengine.graph.exe;

import com.briraria.xflow.wfengine.graph.def.Node;

import java.io.Serializable;
import java.util.Date;

/**
 * Where an instance stands. An instance has one root token; a fork gives its token one child per
 * branch and the token waits at the fork until the children meet at a join.
 */
public class Token implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private ProcessInstance processInstance;

	private Node node;

	private Token parent;

	private Date start;

	private Date end;

	public Token() {
	}

	public Token(ProcessInstance processInstance, Token parent, Node node, Date start) {
		this.processInstance = processInstance;
		this.parent = parent;
		this.node = node;
		this.start = start;
	}

	public String getId() {
		return id;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public Token getParent() {
		return parent;
	}

	public Date getEnd() {
		return end;
	}

	public boolean isEnded() {
		return end != null;
	}

	public void end(Date date) {
		end = date;
	}
}
