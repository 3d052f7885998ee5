/* Stand-in for the host application's API (not the real host): a field's name, type and settings. */
package com.canto.cumulus;

import java.text.DateFormat;
import java.util.Date;

public class FieldDefinition {

	/** The value of each type: 0 text, 1 boolean, 2 integer, 3 decimal, 4 date, 7 string list (a string's ID). */
	private static final Class<?>[] VALUES = {String.class, Boolean.class, Integer.class, Double.class, Date.class, null, null, Integer.class};

	final GUID uid;
	String initialValue = null;
	boolean useInitialValue = false;
	boolean allowUserToEdit = true;
	int indexKind = 0;
	boolean linkToAllMatchingFields = true;
	boolean linkWhenAdding = true;
	boolean linkWhenSavingToAsset = true;
	boolean linkWhenUpdating = true;
	private final int type;
	private final String name;
	private final StringEnumList strings = new StringEnumList();

	FieldDefinition(GUID uid, int type, String name) {
		if (type < 0 || type >= VALUES.length || VALUES[type] == null)
			throw new IllegalArgumentException("No field type " + type);
		this.uid = uid;
		this.type = type;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getFieldType() {
		return type;
	}

	public StringEnumList getStringEnumList() {
		return strings;
	}

	public void setInitialValue(String value) {
		initialValue = value;
	}

	public void setUseInitialValue(boolean use) {
		useInitialValue = use;
	}

	public void setAllowUserToEdit(boolean allow) {
		allowUserToEdit = allow;
	}

	public void setIndexKind(int kind) {
		indexKind = kind;
	}

	public void setLinkToAllMatchingFields(boolean link) {
		linkToAllMatchingFields = link;
	}

	public void setLinkWhenAdding(boolean link) {
		linkWhenAdding = link;
	}

	public void setLinkWhenSavingToAsset(boolean link) {
		linkWhenSavingToAsset = link;
	}

	public void setLinkWhenUpdating(boolean link) {
		linkWhenUpdating = link;
	}

	boolean accepts(Object value) {
		return VALUES[type].isInstance(value) && (type != 7 || strings.byID((Integer) value) != null);
	}

	/** The text the host shows for a value: a string list's string, a date in the short form. */
	String display(Object value) {
		if (type == 7)
			return strings.byID((Integer) value).getString();
		if (type == 4)
			return DateFormat.getInstance().format((Date) value);
		return String.valueOf(value);
	}
}
