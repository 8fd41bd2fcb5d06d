/*
 * Returns a class loader for a class found by its depth on the current call stack, or for an
 * object's class.
 */
package com.quaranix.his.common.utility;

public class StaticUtil implements ValueConstants {
	protected static ClassLoader getLoader(final int stackIndex) {
		Class<?>[] stack = new SecurityManager() {
			public Class<?>[] getClassContext() {
				return super.getClassContext();
			}
		}.getClassContext();
		Class<?> c = stack[stackIndex];

		// A null loader means the bootstrap loader, so the system class loader is returned
		// instead.
		ClassLoader cl = (c == null) ? null : c.getClassLoader();
		if (cl == null) {
			cl = ClassLoader.getSystemClassLoader();
		}

		return cl;
	}

	public static ClassLoader getLoader(final Object object) {
		return object.getClass().getClassLoader();
	}
}
