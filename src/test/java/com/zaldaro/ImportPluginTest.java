/*
 * Tests ImportPlugin against a sample catalog made anew before each test, whose records 1, 2 and 3
 * are car.txt, bike.txt and bus.txt. Each test writes delimited text to a temporary file and runs
 * the import through load, which captures what the import prints, so an empty result means no
 * error was printed. Values are read back by record ID, and a null from value means the record is
 * gone. Host.answer plays the user wherever the importer opens a dialog.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.FieldDefinition;
import com.canto.cumulus.Record;
import com.zaldaro.examples.SampleCatalog;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ImportPlugin on the stand-in server's sample catalog. */
public class ImportPluginTest {

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards; it holds the import files
	 * and any extra assets.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	CatalogCollection sample;
	ImportPlugin importer;

	/**
	 * Runs before every test, so each test starts from the three sample records and no state
	 * carries over from an earlier import.
	 */
	@Before
	public void connect() throws Exception {
		Cumulus.CumulusStart();
		sample = SampleCatalog.create(Cumulus.newSession());
		// The importer is built only after the catalog exists; the first test checks that its
		// server already lists this session's "Sample" catalog.
		importer = new ImportPlugin();
	}

	File file(String text) throws Exception {
		// newFile picks a unique name, so several calls in one test never overwrite each other.
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	/**
	 * Passes true for both flags, as ImportExample does; only the last test passes false and so
	 * gets dialogs instead of printed errors.
	 */
	String load(String text, String separator, CatalogCollection[] collections) throws Exception {
		File file = file(text);
		return Host.printed(() -> importer.doImport(file.getPath(), separator, collections, true, true));
	}

	Object value(int id, String field) {
		Record record = sample.getRecordByID(id);
		// A record the import deleted gives null here instead of an exception, so deletion and
		// empty fields can be asserted the same way.
		return record == null ? null : record.getFields().getField(field).getValue();
	}

	@Test
	public void connectsToTheServerOnThisMachine() throws Exception {
		// assertSame, not equals: the importer's server must hand back the very catalog object
		// this session created.
		assertSame(sample.getCatalog(), importer.server.getServerCatalogs().getServerCatalog("Sample"));
	}

	@Test
	public void importWritesEveryTypeAndFilesTheRecordUnderACategoryPath() throws Exception {
		// The date is written in the default DateFormat of this JVM, so the import can parse it
		// back and the comparison below does not depend on locale.
		String date = DateFormat.getInstance().format(new Date(1700000000000L));
		// The separator is empty, yet the cells below are split on the tabs. The *catalog and
		// *Record Name columns pick the record, so the first row updates bike.txt (ID 2). The
		// second row names a file no record has, and it must neither print an error nor touch
		// another record.
		assertEquals("", load("*catalog\t*Record Name\tNotes\tStatus\tApproved\tFile Size\tPrice\tAsset Modification Date\tCategories\n"
				+ "Sample\tbike.txt\tfast\tok\ttrue\t12\t3.5\t" + date + "\t/Vehicles/Two wheels\n"
				+ "Sample\tnone.txt\tslow\tok\ttrue\t1\t1\t1/1/26, 1:00 PM\t/Other\n", "", null));
		assertEquals("fast", value(2, "Notes"));
		// Status is a string-list field, so its value is checked through toString, which gives the
		// chosen label.
		assertEquals("ok", sample.getRecordByID(2).getFields().getField("Status").toString());
		assertEquals(Boolean.TRUE, value(2, "Approved"));
		assertEquals(12, value(2, "File Size"));
		assertEquals(3.5, value(2, "Price"));
		assertEquals(DateFormat.getInstance().parse(date), value(2, "Asset Modification Date"));
		assertEquals("/Vehicles/Two wheels", sample.getRecordByID(2).getCategoryPaths());
		assertNull(value(1, "Notes"));
		assertNull(value(3, "Notes"));
	}

	/**
	 * Row two starts with a separator and has two in a row, so it keeps empty strings at positions
	 * 0 and 2: four cells rather than two.
	 */
	@Test
	public void readFromFileSplitsRowsAsTheImportDoes() throws Exception {
		Vector rows = importer.readFromFile(file("a;b\n;c;;d\n"), ";", true);
		assertEquals(Arrays.asList("a", "b"), Arrays.asList((String[]) rows.get(0)));
		assertEquals(Arrays.asList("", "c", "", "d"), Arrays.asList((String[]) rows.get(1)));
	}

	@Test
	public void emptyCellsKeepTheirColumns() throws Exception {
		// Gives record 1 an old Notes value first, so the assertion below proves that an empty
		// cell clears the field and is not skipped.
		importer.setFieldValue(sample, sample.getRecordByID(1), "Notes", "old", true, false);
		// The empty Notes cell sits between filled ones; Status must still receive "ok", so empty
		// cells keep the later columns aligned.
		assertEquals("", load("*catalog;*Record Name;Notes;Status;Categories\nSample;car.txt;;ok;\n", ";", null));
		assertNull(value(1, "Notes"));
		assertEquals("ok", sample.getRecordByID(1).getFields().getField("Status").toString());
		assertEquals("", sample.getRecordByID(1).getCategoryPaths());
	}

	@Test
	public void rowsGoToTheirOwnCatalogAndInstructionsSkipRowsWithNoRecord() throws Exception {
		// The second catalog gets one record, ID 1 there, so the rows below show that *catalog
		// picks which catalog an ID is looked up in.
		CatalogCollection other = importer.server.createCatalog("Other").open();
		other.catalogAsset(file("x"));
		// Row 99 has no record in Sample and must be skipped silently. Row "1;Other" deletes only
		// Other's record, while Sample's record 1 survives.
		assertEquals("", load("*colid;*catalog;*instruction;*instructionparam\n"
				+ "99;Sample;delete;false\n1;Other;delete;false\n3;Sample;delete;false\n", ";", null));
		other.findAll();
		assertEquals(0, other.countRecords());
		assertNull(sample.getRecordByID(3));
		assertEquals("car.txt", value(1, "Record Name"));
	}

	@Test
	public void getFieldDefAnswersTheFieldOrCreatesOneWithItsInitialValue() throws Exception {
		FieldDefinition notes = sample.getCatalog().getRecordLayout().getFieldDefinitions().getFieldDefinition("Notes");
		assertSame(notes, importer.getFieldDef(sample.getCatalog(), "Notes", 2, "x"));
		FieldDefinition batch = importer.getFieldDef(sample.getCatalog(), "Batch", 0, "none");
		assertEquals(0, batch.getFieldType());
		assertEquals("none", sample.catalogAsset(file("new")).getFields().getField("Batch").getValue());
	}

	@Test
	public void instructionsWorkOnTheRecordsAndTheirAssets() throws Exception {
		// The three assets below are catalogued after the sample records, so they become IDs 4, 5
		// and 6, and the file catalogued by the instruction becomes ID 7.
		File out = folder.newFolder(), again = folder.newFolder(), added = file("d");
		File[] assets = {file("a"), file("b"), file("c")};
		for (File asset : assets)
			sample.catalogAsset(asset);
		// The file grows to 9 bytes ("a, longer") and gets another modification time, so the
		// update row must refresh File Size of record 4 to 9.
		Files.write(assets[0].toPath(), "a, longer".getBytes());
		assets[0].setLastModified(1000000);
		// Trace: copyto leaves asset a in place with a copy in out, and moveto takes b into out.
		// updatereference points record 5 at the moved file, so the next copyto finds it in out
		// and copies it to again. delete with true removes record 6 and its file c. The catalog
		// row adds the parameter file as record 7, and update refreshes record 4. skip leaves
		// record 4's Notes unset, and metadata writes "written" into record 5.
		assertEquals("", load("*catalog;*colid;*instruction;*instructionparam;Notes\n"
				+ "Sample;4;copyto;" + out + ";-\n"
				+ "Sample;5;moveto;" + out + ";-\n"
				+ "Sample;5;updatereference;-;-\n"
				+ "Sample;5;copyto;" + again + ";-\n"
				+ "Sample;6;delete;true;-\n"
				+ "Sample;4;catalog;" + added + ";-\n"
				+ "Sample;4;update;false;-\n"
				+ "Sample;4;skip;-;skipped\n"
				+ "Sample;5;metadata;-;written\n", ";", null));
		assertTrue(assets[0].exists() && new File(out, assets[0].getName()).exists());
		assertFalse(assets[1].exists());
		assertTrue(new File(out, assets[1].getName()).exists() && new File(again, assets[1].getName()).exists());
		assertNull(sample.getRecordByID(6));
		assertFalse(assets[2].exists());
		assertEquals(added.getName(), value(7, "Record Name"));
		assertEquals(9, value(4, "File Size"));
		assertNull(value(4, "Notes"));
		assertEquals("written", value(5, "Notes"));
	}

	@Test
	public void categoryColumnOnlyCreatesEachLevelOnce() throws Exception {
		// No key column here, so no record is touched; the Category column only builds the tree in
		// the given collection. Each level is made once, so A, B and C take IDs 1, 2 and 3; a
		// second A would have pushed C to 4.
		assertEquals("", load("Category\n/A/B\n/A/C\n", "", new CatalogCollection[] {sample}));
		assertEquals(3, sample.getCategoryTree().getCategory("A").getSubCategories().getCategory("C").getID());
		assertEquals("", sample.getRecordByID(1).getCategoryPaths());
	}

	@Test
	public void stringListValuesKeepTheirIDs() {
		FieldDefinition status = sample.getCatalog().getRecordLayout().getFieldDefinitions().getFieldDefinition("Status");
		// The match ignores case, so "TO CHECK" finds the existing "to check" at ID 0.
		assertEquals(Integer.valueOf(0), importer.getFieldListID(status, "TO CHECK", true));
		// "ok" is not in the list, so with the flag true it is added as ID 1. The second call
		// answers that same ID and adds no duplicate.
		assertEquals(Integer.valueOf(1), importer.getFieldListID(status, "ok", true));
		assertEquals(Integer.valueOf(1), importer.getFieldListID(status, "ok", true));
	}

	@Test
	public void errorsArePrintedAndTheRestGoesOn() throws Exception {
		// Color is not a field of the catalog: one message is printed and the rest of the row
		// still sets Notes. The row with the unknown ID 99 prints nothing.
		String printed = load("*catalog\t*colid\tColor\tNotes\nSample\t1\tred\thi\nSample\t99\tblue\tho\n", "\t", null);
		assertEquals("QuickList - setFieldValue - FieldName:Color\r\nValue:red\r\nField not field\n", printed);
		assertEquals("hi", value(1, "Notes"));
		// Seeds a known date, so the assertion below proves that a date which fails to parse
		// leaves the old value in place.
		sample.getRecordByID(1).getFields().getField("Asset Modification Date").setValue(new Date(0));
		printed = load("*catalog\t*colid\tAsset Modification Date\nSample\t1\t12/24/2025\n", "\t", null);
		assertEquals("QuickList - setFieldValue - FieldName:Asset Modification Date\r\nValue:12/24/2025\r\nError:java.text.ParseException: Unparseable date: \"12/24/2025\"\n", printed);
		assertEquals(new Date(0), value(1, "Asset Modification Date"));
		// An unknown catalog fails the whole file in processFile, so nothing is written and record
		// 1 keeps "hi".
		printed = load("*catalog\t*colid\tNotes\nNowhere\t1\tnew\n", "\t", null);
		assertEquals("QuickList - processFile\r\nError:com.canto.cumulus.CumulusException: No catalog Nowhere\n", printed);
		assertEquals("hi", value(1, "Notes"));
	}

	@Test
	public void outsideAWebServerAFolderAsksForAFileAndErrorsShowAMessage() throws Exception {
		File file = file("*colid\tPrice\n2\t7.25\n");
		// With both flags false and a folder as the path, the importer asks for a file through a
		// chooser titled "Select file to import"; Host.with answers it with the real file.
		List<String> texts = Host.answer(Host.with(file.getPath()), () -> importer.doImport(folder.getRoot().getPath(), "", new CatalogCollection[] {sample}, false, false));
		assertEquals(Arrays.asList("Select file to import"), texts);
		assertEquals(7.25, value(2, "Price"));
		// Outside a web server, an error in setFieldValue shows its text in a message dialog
		// instead of printing it. Answering null dismisses that dialog.
		texts = Host.answer(Host.with(null), () -> importer.setFieldValue(sample, sample.getRecordByID(2), "File Size", "many", false, false));
		assertEquals(Arrays.asList("QuickList - setFieldValue - FieldName:File Size\r\nValue:many\r\nError:java.lang.NumberFormatException: For input string: \"many\""), texts);
	}
}
