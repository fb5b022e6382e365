// Stand-in for the JFace 3.2 class org.eclipse.jface.util.Assert, which GEF 3.2 calls and later JFace dropped.
package org.eclipse.jface.util;

/**
 * The checks of the JFace 3.2 Assert that GEF 3.2 calls; later JFace dropped the class. They
 * throw as org.eclipse.core.runtime.Assert does.
 */
public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
