// Stand-in for jacob's ActiveXComponent (a COM server started by its program id): here only Word.Application, as the Word stand-in of Dispatch.
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

	public ActiveXComponent(String progId) {
		if (!progId.equals("Word.Application")) {
			throw new UnsupportedOperationException("no COM server here: " + progId);
		}
	}

	public Dispatch getObject() {
		return this;
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public void setProperty(String name, Variant value) {
		Dispatch.put(this, name, value);
	}

	public Variant invoke(String name, Variant[] args) {
		return Dispatch.invoke(this, name, Dispatch.Method, args, new int[1]);
	}
}
