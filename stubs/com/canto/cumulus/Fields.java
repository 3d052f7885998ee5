/* Stand-in for the host application's API (not the real host): the values of a record or a category. */
package com.canto.cumulus;

import java.util.HashMap;
import java.util.Map;

public class Fields {

	private final Map<GUID, Object> values = new HashMap<>();
	private final FieldDefinitions definitions;

	Fields(FieldDefinitions definitions) {
		this.definitions = definitions;
	}

	/** The field of that name, or null when the layout has none. */
	public Field getField(String name) {
		return field(definitions.getFieldDefinition(name));
	}

	public Field getFieldByID(GUID uid) {
		return field(definitions.byID(uid));
	}

	private Field field(FieldDefinition definition) {
		return definition == null ? null : new Field(values, definition);
	}
}
