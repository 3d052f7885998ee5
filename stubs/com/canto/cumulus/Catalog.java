/* Stand-in for the host application's API (not the real host): a catalog of records, in memory. */
package com.canto.cumulus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Catalog {

	private static int lastID = 0;

	final int id = ++lastID;
	final List<Record> records = new ArrayList<>();
	final Map<Integer, Category> categories = new HashMap<>();
	final Categories categoryTree = new Categories(this, null);
	int lastRecordID = 0;
	private final String name;
	private final Layout layout = new Layout();
	private final List<Runnable> listeners = new ArrayList<>();

	Catalog(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Layout getRecordLayout() {
		return layout;
	}

	/** A collection of all the catalog's records. */
	public CatalogCollection open() {
		return new CatalogCollection(this, records);
	}

	/** Set-up for the host window: runs the listener after each change or find. */
	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}

	void changed() {
		for (Runnable listener : listeners)
			listener.run();
	}
}
