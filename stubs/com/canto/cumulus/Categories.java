/* Stand-in for the host application's API (not the real host): the categories under one category, or the top ones. */
package com.canto.cumulus;

import java.util.ArrayList;
import java.util.List;

public class Categories {

	private final Catalog catalog;
	private final Category parent;
	private final List<Category> categories = new ArrayList<>();

	Categories(Catalog catalog, Category parent) {
		this.catalog = catalog;
		this.parent = parent;
	}

	public Category getCategory(String name) throws CumulusException {
		for (Category category : categories)
			if (category.getName().equals(name))
				return category;
		throw new CumulusException("No category " + name);
	}

	/** A new category here, named through its field GUID.UID_CAT_NAME. */
	public Category newCategory() {
		Category category = new Category(catalog, parent, catalog.categories.size() + 1);
		categories.add(category);
		catalog.categories.put(category.getID(), category);
		return category;
	}
}
