/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus;

public class CumulusException extends Exception {

	public CumulusException(String message) {
		super(message);
	}
}
