/* Stand-in for the host application's API (not the real host): starts the in-memory stand-in. */
package com.canto.cumulus;

public class Cumulus {

	private static boolean started = false;

	public static void CumulusStart() {
		started = true;
	}

	public static CumulusSession newSession() {
		if (!started)
			throw new IllegalStateException("CumulusStart was not called");
		return new CumulusSession();
	}

	/** The find operators: 0 "contains", 2 "is". */
	public static String findToken(int token) {
		if (token == 0)
			return "contains";
		if (token == 2)
			return "is";
		throw new IllegalArgumentException("No find token " + token);
	}
}
