// Stand-in for the outside form engine: the outcome of a fill, design or import.
package com.briraria.passsyn.xfile;

public class XFileResult {

	public enum STATE {
		FINISH, SAVE, CANCEL, NOSIGNERROR, VALIDATEERROR, ERRSIGNCENTIFICATE
	}

	private STATE state;
	private Object result;

	public XFileResult(STATE state, Object result) {
		this.state = state;
		this.result = result;
	}

	public STATE getState() {
		return state;
	}

	public Object getResult() {
		return result;
	}
}
