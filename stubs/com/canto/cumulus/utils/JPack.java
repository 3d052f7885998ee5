/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.utils;

import com.canto.cumulus.Pack;

public class JPack extends Pack {

	public JPack() {
	}

	/** A copy of the pack. */
	public JPack(JPack pack) {
		strings.putAll(pack.strings);
	}
}
