// Stand-in for the outside form engine: a form, its template with its data.
package com.briraria.passsyn.xfile;

public class XFile {

	private XFileTemp temp;
	private XFileData data;

	public XFile(XFileTemp temp, XFileData data) {
		this.temp = temp;
		this.data = data;
	}

	public XFileTemp getTemp() {
		return temp;
	}

	public XFileData getData() {
		return data;
	}
}
