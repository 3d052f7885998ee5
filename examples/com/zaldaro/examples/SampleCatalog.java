package com.zaldaro.examples;

import com.canto.cumulus.Catalog;
import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.FieldDefinitions;
import com.canto.cumulus.Layout;

import java.io.File;
import java.nio.file.Files;

/**
 * The sample catalog of both examples, made on the stand-in server: the fields of the default
 * quick lists (Notes, text; Status, string list) and one field of each other type, with a record for
 * each of a few small files in a new temporary folder.
 */
public class SampleCatalog {

	/**
	 * FIELDS and TYPES pair by index and must keep the same length. The preference panel lists
	 * fields in this order, and its test expects that order.
	 */
	static final String[] FIELDS = {"Record Name", "Notes", "Status", "Approved", "File Size", "Price", "Asset Modification Date"};
	static final int[] TYPES = {0, 0, 7, 1, 2, 3, 4};

	/** Makes the catalog "Sample" anew and answers the collection of all its records. */
	public static CatalogCollection create(CumulusSession session) throws Exception {
		// Catalogs are made on the server at localhost, where ImportPlugin later finds "Sample" by
		// name.
		Catalog catalog = session.connectToServer("", true, "localhost", "", "").createCatalog("Sample");
		Layout layout = catalog.getRecordLayout();
		FieldDefinitions fields = layout.getFieldDefinitions();
		for (int i = 0; i < FIELDS.length; i++)
			fields.addFieldDefinition(layout.createNewFieldUID(), TYPES[i], FIELDS[i]);
		// Status starts with one listed value, so "to check" has list ID 0 and the next value
		// added gets 1.
		fields.getFieldDefinition("Status").getStringEnumList().addString("to check");
		File folder = Files.createTempDirectory("sample").toFile();
		CatalogCollection all = catalog.open();
		// Catalogued in this order, so records 1, 2 and 3 are car, bike and bus; tests rely on
		// these IDs.
		for (String name : new String[] {"car", "bike", "bus"}) {
			File asset = new File(folder, name + ".txt");
			Files.writeString(asset.toPath(), "A " + name + ".\n");
			all.catalogAsset(asset);
		}
		return all;
	}
}
