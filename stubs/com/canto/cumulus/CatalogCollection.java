/* Stand-in for the host application's API (not the real host): a found set of a catalog's records. */
package com.canto.cumulus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CatalogCollection {

	private final Catalog catalog;
	private List<Record> records;

	/** Set-up: a collection of these records of the catalog. */
	public CatalogCollection(Catalog catalog, List<Record> records) {
		this.catalog = catalog;
		this.records = new ArrayList<>(records);
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public CatalogCollection getRecords() {
		return this;
	}

	public int countRecords() {
		return live().size();
	}

	public Record getRecord(int index) {
		return live().get(index);
	}

	/** The catalog's record with that ID, or null when there is none. */
	public Record getRecordByID(int id) {
		for (Record record : catalog.records)
			if (record.getID() == id)
				return record;
		return null;
	}

	public void findAll() {
		records = new ArrayList<>(catalog.records);
		catalog.changed();
	}

	/**
	 * Keeps the catalog's records whose field is, or contains, the value (case ignored) and answers
	 * their count. The query is field, operator (a findToken) and value joined by tabs.
	 */
	public int find(String query, int flags) throws CumulusException {
		String[] terms = query.split("\t", 3);
		if (terms.length < 3 || catalog.getRecordLayout().getFieldDefinitions().getFieldDefinition(terms[0]) == null)
			throw new CumulusException("Bad query: " + query);
		boolean is = terms[1].equals(Cumulus.findToken(2));
		if (!is && !terms[1].equals(Cumulus.findToken(0)))
			throw new CumulusException("Bad operator: " + terms[1]);
		List<Record> found = new ArrayList<>();
		for (Record record : catalog.records) {
			String value = record.getFields().getField(terms[0]).toString().toLowerCase();
			String wanted = terms[2].toLowerCase();
			if (is ? value.equals(wanted) : value.contains(wanted))
				found.add(record);
		}
		records = found;
		catalog.changed();
		return found.size();
	}

	/** Adds a record for the asset file. */
	public Record catalogAsset(File asset) throws IOException {
		Record record = new Record(catalog, asset);
		catalog.records.add(record);
		records.add(record);
		catalog.changed();
		return record;
	}

	public Categories getCategoryTree() {
		return catalog.categoryTree;
	}

	public int[] getCatalogIDs() {
		return new int[] {catalog.id};
	}

	public CatalogCollection getCatalogCollectionByCatalogID(int id) {
		return id == catalog.id ? this : null;
	}

	private List<Record> live() {
		records.retainAll(catalog.records);
		return records;
	}
}
