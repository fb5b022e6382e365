// Stand-in for jacob's ComThread (COM on the calling thread, Windows only): here there is no COM to start or end.
package com.jacob.com;

public class ComThread {

	public static void InitSTA() {
	}

	public static void Release() {
	}
}
