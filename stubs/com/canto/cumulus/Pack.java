/* Stand-in for the host application's API (not the real host): numbered strings. */
package com.canto.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Pack {

	protected final Map<Integer, String> strings = new HashMap<>();

	/** The string in the slot, or null. */
	public String getString(int slot) {
		return strings.get(slot);
	}

	public void putString(int slot, String value) {
		strings.put(slot, value);
	}
}
