/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus;

public class Category {

	private static final FieldDefinitions FIELDS = new FieldDefinitions();

	static {
		FIELDS.addFieldDefinition(GUID.UID_CAT_NAME, 0, "Category Name");
	}

	private final int id;
	private final Category parent;
	private final Categories subCategories;
	private final Fields fields = new Fields(FIELDS);

	Category(Catalog catalog, Category parent, int id) {
		this.id = id;
		this.parent = parent;
		subCategories = new Categories(catalog, this);
	}

	public int getID() {
		return id;
	}

	public Categories getSubCategories() {
		return subCategories;
	}

	public Fields getFields() {
		return fields;
	}

	String getName() {
		return fields.getFieldByID(GUID.UID_CAT_NAME).toString();
	}

	String getPath() {
		return (parent == null ? "" : parent.getPath()) + "/" + getName();
	}
}
