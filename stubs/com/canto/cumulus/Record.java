/* Stand-in for the host application's API (not the real host): a record of a catalog and its asset file. */
package com.canto.cumulus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class Record {

	private final Catalog catalog;
	private final int id;
	private final Fields fields;
	private final Set<Integer> categoryIDs = new LinkedHashSet<>();
	private File asset;
	private long assetModified;

	/** A new record for the asset: its name, size and date, and the initial value of each text field that uses one. */
	Record(Catalog catalog, File asset) throws IOException {
		this.catalog = catalog;
		this.asset = asset.getAbsoluteFile();
		if (!this.asset.isFile())
			throw new FileNotFoundException(asset.getPath());
		FieldDefinitions definitions = catalog.getRecordLayout().getFieldDefinitions();
		fields = new Fields(definitions);
		for (int i = 0; i < definitions.countFieldDefinitions(); i++) {
			FieldDefinition definition = definitions.getFieldDefinition(i);
			if (definition.useInitialValue && definition.getFieldType() == 0)
				fields.getField(definition.getName()).setValue(definition.initialValue);
		}
		set("Record Name", this.asset.getName());
		readAsset();
		id = ++catalog.lastRecordID;
	}

	/** Set-up for the host window. */
	public int getID() {
		return id;
	}

	public CatalogCollection getCatalogCollection() {
		return catalog.open();
	}

	public Fields getFields() {
		return fields;
	}

	/** Values are kept as they are set; saving lets the host show them. */
	public void save() {
		catalog.changed();
	}

	public Record getCategories() {
		return this;
	}

	public void addRecordCategory(int categoryID) {
		if (!catalog.categories.containsKey(categoryID))
			throw new IllegalArgumentException("No category " + categoryID);
		categoryIDs.add(categoryID);
	}

	/** Set-up for the host window: the paths of the record's categories. */
	public String getCategoryPaths() {
		String paths = "";
		for (int categoryID : categoryIDs)
			paths += (paths.equals("") ? "" : ", ") + catalog.categories.get(categoryID).getPath();
		return paths;
	}

	/** Copies the asset into the folder, or to the file, given. */
	public void copyAssetTo(File target) throws IOException {
		Files.copy(asset.toPath(), destination(target).toPath());
	}

	/** Moves the asset into the folder, or to the file, given; the record then points at it there. */
	public void moveAssetTo(File target) throws IOException {
		File moved = destination(target);
		Files.move(asset.toPath(), moved.toPath());
		asset = moved;
		catalog.changed();
	}

	public void deleteRecord(boolean deleteAsset) throws IOException {
		catalog.records.remove(this);
		if (deleteAsset)
			Files.delete(asset.toPath());
		catalog.changed();
	}

	/** Reads the asset's size and date again when it has changed since it was last read, or always when forced. */
	public void update(boolean force) throws IOException {
		if (!asset.isFile())
			throw new FileNotFoundException(asset.getPath());
		if (force || asset.lastModified() != assetModified)
			readAsset();
		catalog.changed();
	}

	/** Points the record at the asset's real path and takes the record name from it. */
	public void updateAssetReference() throws IOException {
		asset = asset.getCanonicalFile();
		if (!asset.isFile())
			throw new FileNotFoundException(asset.getPath());
		set("Record Name", asset.getName());
		catalog.changed();
	}

	private File destination(File target) {
		return target.isDirectory() ? new File(target, asset.getName()) : target;
	}

	private void readAsset() {
		assetModified = asset.lastModified();
		set("File Size", (int) asset.length());
		set("Asset Modification Date", new Date(assetModified));
	}

	private void set(String name, Object value) {
		Field field = fields.getField(name);
		if (field != null)
			field.setValue(value);
	}
}
