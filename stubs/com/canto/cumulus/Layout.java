/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus;

public class Layout {

	private final FieldDefinitions definitions = new FieldDefinitions();

	public FieldDefinitions getFieldDefinitions() {
		return definitions;
	}

	public GUID createNewFieldUID() {
		return new GUID();
	}
}
