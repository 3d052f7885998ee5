/* Stand-in for the host application's API (not the real host): one value of a record or a category. */
package com.canto.cumulus;

import java.util.Map;

public class Field {

	private final Map<GUID, Object> values;
	private final FieldDefinition definition;

	Field(Map<GUID, Object> values, FieldDefinition definition) {
		this.values = values;
		this.definition = definition;
	}

	public boolean getHasValue() {
		return values.containsKey(definition.uid);
	}

	public Object getValue() {
		return values.get(definition.uid);
	}

	/** A value of the field's type: String, Boolean, Integer, Double, Date, or the ID of a string of its list. */
	public void setValue(Object value) {
		if (!definition.accepts(value))
			throw new IllegalArgumentException(definition.getName() + " takes no value " + value);
		values.put(definition.uid, value);
	}

	public void clearValue() {
		values.remove(definition.uid);
	}

	/** What the host shows: empty when there is no value. */
	public String toString() {
		return getHasValue() ? definition.display(getValue()) : "";
	}
}
