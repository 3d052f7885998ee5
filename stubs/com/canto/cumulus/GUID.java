/* Stand-in for the host application's API (not the real host): a field's identity, equal only to itself. */
package com.canto.cumulus;

public class GUID {

	/** The field that holds a category's name. */
	public static final GUID UID_CAT_NAME = new GUID();
}
