/* Stand-in for the host application's API (not the real host): a layout's fields. */
package com.canto.cumulus;

import java.util.ArrayList;
import java.util.List;

public class FieldDefinitions {

	private final List<FieldDefinition> definitions = new ArrayList<>();

	public int countFieldDefinitions() {
		return definitions.size();
	}

	public FieldDefinition getFieldDefinition(int index) {
		return definitions.get(index);
	}

	/** The field of that name, case ignored, or null when there is none. */
	public FieldDefinition getFieldDefinition(String name) {
		for (FieldDefinition definition : definitions)
			if (definition.getName().equalsIgnoreCase(name))
				return definition;
		return null;
	}

	FieldDefinition byID(GUID uid) {
		for (FieldDefinition definition : definitions)
			if (definition.uid == uid)
				return definition;
		return null;
	}

	public void addFieldDefinition(GUID uid, int type, String name) {
		if (getFieldDefinition(name) != null || byID(uid) != null)
			throw new IllegalArgumentException("Field exists: " + name);
		definitions.add(new FieldDefinition(uid, type, name));
	}
}
