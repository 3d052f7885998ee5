package com.zaldaro.examples;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.FieldDefinitions;
import com.canto.cumulus.Record;
import com.zaldaro.ImportPlugin;

/**
 * Imports a delimited file into the sample catalog through ImportPlugin, as a demo caller in a
 * web server, and prints the catalog's records. Arguments: the file, and the separator (tab when
 * none is given).
 */
public class ImportExample {

	/**
	 * The file argument is required; without it args[0] throws.
	 */
	public static void main(String[] args) throws Exception {
		Cumulus.CumulusStart();
		CatalogCollection sample = SampleCatalog.create(Cumulus.newSession());
		// Without collections, each row names its own catalog. With both flags true, errors are
		// printed instead of shown in dialogs, as ImportPluginTest expects.
		new ImportPlugin().doImport(args[0], args.length > 1 ? args[1] : "\t", null, true, true);
		// Searched again so records the import added are counted.
		sample.findAll();
		FieldDefinitions fields = sample.getCatalog().getRecordLayout().getFieldDefinitions();
		for (int i = 0; i < sample.countRecords(); i++) {
			Record record = sample.getRecord(i);
			System.out.println("Record " + record.getID());
			for (int j = 0; j < fields.countFieldDefinitions(); j++) {
				String name = fields.getFieldDefinition(j).getName();
				System.out.println("  " + name + ": " + record.getFields().getField(name));
			}
			System.out.println("  Categories: " + record.getCategoryPaths());
		}
	}
}
