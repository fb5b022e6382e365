// Stand-in for jacob's Variant (a COM value): holds the value of a member of the Word stand-in, or an argument to one.
package com.jacob.com;

public class Variant {

	private Object value;

	Variant(Object value) {
		this.value = value;
	}

	public Variant(boolean value) {
		this.value = Boolean.valueOf(value);
	}

	public Variant(int value) {
		this.value = Integer.valueOf(value);
	}

	public Dispatch toDispatch() {
		return (Dispatch) value;
	}

	public int toInt() {
		return ((Integer) value).intValue();
	}

	public String toString() {
		return String.valueOf(value);
	}
}
