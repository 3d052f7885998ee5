package com.zaldaro;

import com.canto.cumulus.Catalog;
import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Categories;
import com.canto.cumulus.Category;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.Field;
import com.canto.cumulus.FieldDefinition;
import com.canto.cumulus.FieldDefinitions;
import com.canto.cumulus.GUID;
import com.canto.cumulus.Layout;
import com.canto.cumulus.Record;
import com.canto.cumulus.Server;
import com.canto.cumulus.StringEnumList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JWindow;

/**
 * Marks the class to suppress compiler warnings about unused locals and fields, such as the sKey
 * values that are never read.
 */
@SuppressWarnings("unused")
public class ImportPlugin {
	
	String Host = "localhost";
	String User = "";
	String Password = "";
	boolean Write = true;
	String CumulusJavaSerial = "";
	CumulusSession session = null;
	Server server = null;
	
	/**
	 * Always connects to the server, so a session exists before any import.
	 */
	public ImportPlugin() {		
		startCumulus();
	}
	
	/**
	 * Connects only when bWeb is true; otherwise server stays null and processFile can open no
	 * catalogs by name.
	 */
	public ImportPlugin(boolean bWeb) {
		if (bWeb)
			startCumulus();
	}
		
	public void startCumulus(){ 
	
		// Any failure is only printed, which leaves session and server null. Callers are not told.
		try {
				
			//Werte init und Cumulus starten
			Cumulus.CumulusStart();
			
			//Verbindung zum Server initialisieren
			session = Cumulus.newSession();
			
			//Schreibrechte resetten
			boolean bWrite = true;
			
			//Schreibrecht fuer Schlüssel ohne Schreibrecht
			if(CumulusJavaSerial.equalsIgnoreCase("")){
				// An empty serial is replaced with this fixed key before connecting, so
				// connectToServer never gets an empty string.
				CumulusJavaSerial = "XXX-XXX-XXX-XXX-XXX-XXX";
			}
			//Mit Cumulus verbinden
			server = session.connectToServer(
					this.CumulusJavaSerial, this.Write, this.Host, this.User, this.Password);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param sFile Filename containing info about records to maintain
	 * @param sFieldSeperator Fieldseperator for Import
	 * @param cuCollections Catalog to connect to (if given then only this otherwise take FileCol)
	 * @param bDemo Is demo?
	 * @param bWeb is in Webserver?
	 */
	public void doImport(String sFile, String sFieldSeperator,
			CatalogCollection[] cuCollections, boolean bDemo, boolean bWeb) {
		File f=null;
		// If the path is missing or is a directory, the user picks the file in a dialog. Any
		// exception leaves f null and nothing is imported.
		try {			
			//get File
			f = new File(sFile);
			if (!f.exists() || f.isDirectory())
				f = getFile("Select file to import",".");
		}
		catch (Exception e) {
			f = null;
		}

		if (f!=null) {
			// An empty separator falls back to a tab.
			if(sFieldSeperator.equals(""))
				sFieldSeperator = "\t";
			processFile(f, sFieldSeperator, cuCollections, bDemo, bWeb);
		}		
		
	}

	public String getCumulusJavaSerial() {
		return CumulusJavaSerial;
	}

	public void setCumulusJavaSerial(String cumulusJavaSerial) {
		CumulusJavaSerial = cumulusJavaSerial;
	}
	
	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
	
	public String getHost() {
		return Host;
	}

	public void setHost(String host) {
		Host = host;
	}
	
	/**
	 * Returns null when the dialog is cancelled or closed. The JWindow is only a parent for the
	 * dialog.
	 */
	public File getFile(String s, String sFolder) {

		//Get File
		JWindow w = new JWindow();
		JFileChooser chooser = new JFileChooser(sFolder); 
		
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(s);				
		int returnVal = chooser.showOpenDialog(w);
		w.dispose();
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		else
			return null;
		
	}
	
	/**
	 * The first line is the header and gives the column names for every later row. Columns
	 * starting with "*" are keys or control columns, not fields to write. "*catalog" picks the
	 * catalog, "*colid" picks a record by ID, "*instruction" and "*instructionparam" pick the
	 * action, and any other "*name" finds a record where field "name" equals the cell.
	 */
	public void processFile(File importFile, String sFieldSeperator,
			CatalogCollection[] cuCollections, boolean bDemo, boolean bWeb) {
		
		try (BufferedReader in = new BufferedReader(new FileReader(importFile))) {
			String line = "";
			
			// The instruction is set only when a row has an instruction column. A value read from
			// one row stays in force for every later row, and it starts as "metadata", which falls
			// through to the field-writing branch.
			String sInstruction = "metadata";
			String sInstructionParam = "";
			
			int iCollection=-1;
			int iCollectionCol=0;
			// Only a single catalog given by the caller takes every row; the array grows below.
			boolean bOneGiven = cuCollections!=null && cuCollections.length==1;
			boolean bFirst = true;
			int iCat = 0;
			String sCat = "";
			int iID = 1;
			String sMasterRow[] = null;
			int iLines = 0;
			
			//Try to read lines
			while ((line = in.readLine()) != null) {
				
				// In demo mode outside the web server, every line waits 5 seconds and then shows a
				// blocking dialog before it is processed.
				if (bDemo && !bWeb) {
					String ss = "QuickList" + "\r\n";
					ss += "You can manage your keyword-lists," + "\r\n";
					ss += "add text-keywords to your records and" + "\r\n";
					ss += "search on them." + "\r\n";
					ss += "" + "\r\n";
					ss += "You can buy it at Canto's e-Shop" + "\r\n";
					ss += "" + "\r\n";
					ss += "More info at www.canto.com -> e-shop.";
					try {
						Thread.sleep(5000);
					}
					catch (InterruptedException ie) {};
					JOptionPane.showMessageDialog(null, ss);
				}
				
				// A blank line holds no row.
				if (line.trim().equals(""))
					continue;
				
				//Line is seperated in cols
				// Each character of the separator ends a cell; empty cells are kept.
				String[] sRow = line.split("[" + Pattern.quote(sFieldSeperator) + "]", -1);
				int k = sRow.length;
				String sKey = "";
				
				if (!bFirst) {
					
					// Cells past the header's last column have no name and are left out.
					if (k>sMasterRow.length)
						k = sMasterRow.length;
					
					//Identifying Catalog
					if (cuCollections!=null && (bOneGiven || iCollectionCol<0))
						iCollection = 0;
					else {
						iCollection = -1;
						// A row too short to hold the catalog cell finds no catalog.
						if (cuCollections!=null && iCollectionCol<k) {
							//Define catalog to connect
							String sCatName = sRow[iCollectionCol];
							//Try to find catalog
							for (int j=0;j<cuCollections.length;j++) {
								if (cuCollections[j].getCatalog().getName().equalsIgnoreCase(sCatName)) {
									//Set collection of taht catalog
									iCollection = j;
									break;
								}
							}
						}					
						//In Case there is no catalogcollection
						if (iCollection==-1 && iCollectionCol>-1 && iCollectionCol<k && server!=null) {
							//Try to open new catalog
							String sCatName = sRow[iCollectionCol];
							// Opens a catalog named in the row that is not yet in the array. This
							// needs a connected server.
							CatalogCollection cc = server.getServerCatalogs().getServerCatalog(sCatName).open();
							//Set Array
							if (cuCollections!=null && cuCollections.length!=0) {
								// Makes room at index 0. Existing collections move to indexes 1
								// and up, and the new one goes in slot 0. For example, [A, B]
								// becomes [new, A, B].
								CatalogCollection cl[] = new CatalogCollection[cuCollections.length+1];
								for (int i=1;i<cl.length;i++)
									cl[i] = cuCollections[i-1];
								cuCollections = new CatalogCollection[cl.length];
								for (int i=1;i<cl.length;i++)
									cuCollections[i] = cl[i];
							}
							else
								cuCollections = new CatalogCollection[1];
							//Set from current
							iCollection = 0;
							cuCollections[0] = cc;
						}
					}
					// Rows whose catalog cannot be found or opened are ignored without any
					// message.
					if (iCollection>-1) {
						//Lookin Catalog to handle
						cuCollections[iCollection].findAll();
						//Preset writecol
						Record cuRecord = null;
						//Schleife über die Felder
						for (int j=0;j<k;j++) {
							
							//GetWrite col from column line
							if (sMasterRow[j].equalsIgnoreCase("*colid")) {
								// Throws NumberFormatException for a non-numeric ID. This ends
								// processing of the whole file, not only this row.
								int iColID = new Integer(sRow[j]).intValue();
								//Opene Record
								cuRecord = cuCollections[iCollection].getRecords().getRecordByID(iColID);
							}
							else if (sMasterRow[j].equalsIgnoreCase("*instruction") || sMasterRow[j].equalsIgnoreCase("instruction"))
								sInstruction = sRow[j];
							else if (sMasterRow[j].equalsIgnoreCase("*instructionparam") || sMasterRow[j].equalsIgnoreCase("instructionparam"))
								sInstructionParam = sRow[j];
							else if (sMasterRow[j].startsWith("*") && !sMasterRow[j].equalsIgnoreCase("*catalog")) {
								//Checking Field by Field
								String sSearch = sMasterRow[j].substring(1);
								//FindField
								int c = cuCollections[iCollection].find(sSearch + "\tis\t" + sRow[j],1);
								if (c>0) {
									//Click on  record
									cuRecord = cuCollections[iCollection].getRecords().getRecord(0);									
								}
							}
						}
						
						//If Colid is given or update by whatever; rows that found no record are left out
						if (sInstruction.equalsIgnoreCase("copyto")) {
							if (cuRecord!=null)
								cuRecord.copyAssetTo(new File(sInstructionParam));
						}
						else if (sInstruction.equalsIgnoreCase("moveto")) {
							if (cuRecord!=null)
								cuRecord.moveAssetTo(new File(sInstructionParam));
						}
						else if (sInstruction.equalsIgnoreCase("delete")) {
							boolean bDelete = false;
							// Only the text "true", in any case, enables the flag. Any other value
							// leaves it false.
							if (sInstructionParam.equalsIgnoreCase("true"))
								bDelete = true;
							if (cuRecord!=null)
								cuRecord.deleteRecord(bDelete);
					}
						else if (sInstruction.equalsIgnoreCase("update")) {
							boolean bForce = false;
							if (sInstructionParam.equalsIgnoreCase("true"))
								bForce = true;
							if (cuRecord!=null)
								cuRecord.update(bForce);
						}
						else if (sInstruction.equalsIgnoreCase("updatereference")) {
							if (cuRecord!=null)
								cuRecord.updateAssetReference();
						}
						else if (sInstruction.equalsIgnoreCase("catalog"))
							cuCollections[iCollection].catalogAsset(new File(sInstructionParam));
						else if (sInstruction.equalsIgnoreCase("skip"))
							continue;
						else {
							// A header whose first column is "Category" lets rows run without a
							// record, for creating categories only.
							if (cuRecord!=null || sMasterRow[0].equalsIgnoreCase("Category")) {
								//Objekt exists, do some processing									
								//Schleife über die Felder
								for (int i=0;i<k;i++) {
									// Columns named "colid", columns starting with "*", and blank
									// header names are not written as fields.
									if (!sMasterRow[i].equalsIgnoreCase("colid") && !sMasterRow[i].startsWith("*"))
										if (!sMasterRow[i].trim().equals(""))
											setFieldValue(cuCollections[iCollection], cuRecord, sMasterRow[i], sRow[i], bWeb, false);
								}
							}
						}
					}					
				}
				else {
					// The first line is only recorded as the header. No record changes come from
					// it.
					bFirst = false;
					//Set Mastercol
					sMasterRow = sRow;					
					//Set Col from *Catalog -Header
					iCollectionCol = -1;
					for (int j=0;j<k;j++) {
						if (sMasterRow[j].equalsIgnoreCase("*catalog")) {
							iCollectionCol = j;
							break;
						}
					}
				}					
			}				
		}
		catch ( Exception e ) {	
			// Reports the first error and stops, because the exception leaves the read loop.
			if (bWeb)
				System.out.println("QuickList - processFile" + "\r\n" + "Error:" + e.toString());
			else
				JOptionPane.showMessageDialog(null,"QuickList - processFile" + "\r\n" + "Error:" + e.toString());
		}		
	}	

	/**
	 * Splits the whole file into rows with the same token rules as processFile. On error it
	 * returns the rows read so far.
	 */
	public Vector readFromFile(File importFile, String sFieldSeperator, boolean bWeb) {
		
		//Init
		Vector vRows = new Vector();
	
		try (BufferedReader in = new BufferedReader(new FileReader(importFile))) {
			String line = "";					
			//Try to read lines
			while ((line = in.readLine()) != null) {				
				//Line is seperated in cols
				// Each character of the separator ends a cell; empty cells are kept.
				vRows.add(line.split("[" + Pattern.quote(sFieldSeperator) + "]", -1));
			}
		}
		catch(Exception e) {
			if (bWeb)
				System.out.println("QuickList - readFromFile" + "\r\n" + "Error:" + e.toString());
			else
				JOptionPane.showMessageDialog(null,"QuickList - readFromFile" + "\r\n" + "Error:" + e.toString());
		}

		return vRows;
	}

	/**
	 * "Category" only makes sure the path exists. "Categories" also assigns it to the record.
	 * Field errors are reported, not thrown.
	 */
	public void setFieldValue(CatalogCollection cuCollection, Record cuRecord, String sFieldName, String sFieldValue, boolean bWeb, boolean bAdd) {
		
		try {
			
			if (sFieldName.equalsIgnoreCase("Categories") || sFieldName.equalsIgnoreCase("Category")) {								
				
				//Init
				String sNewCatPath = sFieldValue;
				Categories cuSubCategories = null;
	
				//Get Categories
				cuSubCategories = cuCollection.getCategoryTree();
				
				//Get Category - if Category dont exist then create it
				Category cuCategory = paGetOrCreateCategoryByPath(cuSubCategories, sNewCatPath, true, "/", bWeb);
								
				//User wants to connect records to this category; an empty path names none
				if (sFieldName.equalsIgnoreCase("Categories") && cuCategory!=null) {
					// Needs a non-null record.
					cuRecord.getCategories().addRecordCategory(cuCategory.getID());
					cuRecord.save();
				}
			}
			else {
				
				//Findging the field
				Field cuField = cuRecord.getFields().getField(sFieldName);
				Catalog cuCatalog = cuCollection.getCatalog();
				FieldDefinition cuFieldDef = cuCatalog.getRecordLayout().getFieldDefinitions().getFieldDefinition(sFieldName);
				
				//return field
				if (cuFieldDef!=null) {
					//Field exists
					if (sFieldValue.equals("")) {
						
						cuField.clearValue();
						cuRecord.save();
					}
					else {							
						
						//Setting depending on type
						switch (cuFieldDef.getFieldType()) {
							
							//Text
							case 0:
								//Setting value
								
								if (bAdd && cuField.getHasValue())
									sFieldValue = (String)cuField.getValue() + "\r" + sFieldValue;
								
								cuField.setValue(sFieldValue);
								cuRecord.save();
								
							break;
							
							//Boolean
							case 1:
								//Setting value
								cuField.setValue(new Boolean(sFieldValue));
								cuRecord.save();
								break;
							
							//String list
							case 7:
								//Setting value
								cuField.setValue(getFieldListID(cuFieldDef,sFieldValue, bWeb));
								cuRecord.save();
								
							break;
							
							//Integer
							case 2:
								//Setting value
								cuField.setValue(new Integer(sFieldValue));
								cuRecord.save();
								break;
								
							//Decimal
							case 3:
								//Setting value
								cuField.setValue(new Double(sFieldValue));
								cuRecord.save();
								break;							
							
							//Date
							case 4:
								//Setting value
								// An unparsable date is reported below and leaves the field
								// as it was.
								cuField.setValue(DateFormat.getInstance().parse(sFieldValue));
								cuRecord.save();
								break;
							
						} 							
					}						
				}
				else {
					//field not found
					if (bWeb)
						System.out.println("QuickList" + " - " + "setFieldValue" + " - " + "FieldName:" + sFieldName + "\r\n" + "Value:" + sFieldValue + "\r\n" + "Field not field");	
					else
						JOptionPane.showMessageDialog(null,"QuickList" + " - " + "setFieldValue" + " - " + "FieldName:" + sFieldName + "\r\n" + "Value:" + sFieldValue + "\r\n" + "Field not field");
				}					
			}
		}
		catch (Exception e) {
			if (bWeb)
				System.out.println("QuickList" + " - " + "setFieldValue" + " - " + "FieldName:" + sFieldName + "\r\n" + "Value:" + sFieldValue + "\r\n" + "Error:" + e.toString());	
			else
				JOptionPane.showMessageDialog(null,"QuickList" + " - " + "setFieldValue" + " - " + "FieldName:" + sFieldName + "\r\n" + "Value:" + sFieldValue + "\r\n" + "Error:" + e.toString());	
		}
		
	}

	/**
	 * Returns the existing definition with this name. If there is none, it creates one that cannot
	 * be edited by users and uses sInit as its initial value. Returns null if creation fails.
	 */
	public FieldDefinition getFieldDef(Catalog c, String sName, int iType, String sInit) {
		
		FieldDefinition cuFieldDef = null;
		
		try {
			cuFieldDef = c.getRecordLayout().getFieldDefinitions().getFieldDefinition(sName);
		}
		catch (Exception ex) {
		}
		
		if (cuFieldDef==null) {
			
			//Hole Layout
			Layout cuRecordLayout = c.getRecordLayout();
			
			//Erstelle neue GUID fuer Feld
			GUID cuNewFieldUID = cuRecordLayout.createNewFieldUID();
			
			//Hole Feldliste
			FieldDefinitions cuFieldDefinitions = cuRecordLayout.getFieldDefinitions();
			
			try {
				
				//Field erstellen
				cuFieldDefinitions.addFieldDefinition(cuNewFieldUID, iType, sName);
				
				//Feld holen
				cuFieldDef = c.getRecordLayout().getFieldDefinitions().getFieldDefinition(sName);
				
				//Eigenschaften des Feldes setzen
				if (cuFieldDef!=null) {
					
					// setIndexKind(1) and the link flags are set only on newly created fields.
					// Existing fields keep their settings.
					cuFieldDef.setInitialValue(sInit);
					cuFieldDef.setAllowUserToEdit(false);
					cuFieldDef.setIndexKind(1);
					cuFieldDef.setLinkToAllMatchingFields(false);
					cuFieldDef.setLinkWhenAdding(false);
					cuFieldDef.setLinkWhenSavingToAsset(false);
					cuFieldDef.setLinkWhenUpdating(false);
					cuFieldDef.setUseInitialValue(true);
				}
			}
			catch (Exception ex) {
			}
		}
			
		return cuFieldDef;		
		
	}
	
	public Integer getFieldListID(FieldDefinition cuFieldDef, String sValue, boolean bWeb) {
		
		try {
			
			//Ertelle Kumulus Liste
			StringEnumList cStringList = cuFieldDef.getStringEnumList();
			int i=-1;
			
			//Try to find value
			for (int k=0;k<cStringList.countStrings();k++) {
				if (cStringList.getString(k).getString().equalsIgnoreCase(sValue)) {
					i = cStringList.getString(k).getID();
					break;
				}
			}			
			
			//If not found then use new
			if (i==-1)
				i = cStringList.addString(sValue);
			
			return new Integer(i);
		}
		catch (Exception e) {
			if (bWeb)
				System.out.println("QuickList" + " - " + "getFieldListID" + " - " + "sValue:" + sValue + "\r\n" + "Error:" + e.toString());	
			else
				JOptionPane.showMessageDialog(null,"QuickList" + " - " + "getFieldListID" + " - " + "sValue:" + sValue + "\r\n" + "Error:" + e.toString());						
		}
		
		return null;

	}
		
	/**
	 * Walks the path one level at a time, creating missing levels, and returns the deepest
	 * category. For example, "/A/B" gives B under A. Returns null for an empty path or when a
	 * level fails.
	 */
	public Category paGetOrCreateCategoryByPath(Categories cuSubCategories, String sNewCatPath, boolean bCreate, String sSep, boolean bWeb) {
	
		Category cuSubCategory = null;

		//Build string Tokenizer
		StringTokenizer st = new StringTokenizer(sNewCatPath, sSep);	
		
		//Cycle thru nodes
		while (st.hasMoreTokens()) {
			
			//Erhalte Wert
			String s = st.nextToken();
			
			// StringTokenizer never returns empty tokens, so this check never skips anything.
			if (s.equals(""))
				continue;
	
			//Suche aktuellen Catalog und erstelle ihn
			cuSubCategory = paGetOrCreateCategoryByName(cuSubCategories, s, bCreate, bWeb);
			if (cuSubCategory==null)
				break;
	
			cuSubCategories = cuSubCategory.getSubCategories();
		}
	
		return cuSubCategory;
	}	
	
	public Category paGetOrCreateCategoryByName(Categories cuSubCategories, String sNewCatName, boolean bCreate, boolean bWeb) {
		
		try {
			
			//Erstelle aktuelle Kategorie
			Category cuSubCategory = null;
	
			try {
				//Erhalte / Erstelle Kategorie
				cuSubCategory = cuSubCategories.getCategory(sNewCatName);			
			}
			catch (Exception e) {
				// A failed lookup always leads to creation, because bCreate is set to true here
				// whatever was passed in.
				bCreate = true;					
				if (bCreate) {
					cuSubCategory = cuSubCategories.newCategory();
					// The new category is named through its name field.
					cuSubCategory.getFields().getFieldByID(GUID.UID_CAT_NAME).setValue(sNewCatName);
				}
				else {
					if (bWeb)
						System.out.println("QuickList" + " - " + "GetOrCreateCategoryByName" + " - " + "CatName:" + sNewCatName + "\r\n" + "Error:" + "Category not found");
					else
						JOptionPane.showMessageDialog(null,"QuickList" + " - " + "GetOrCreateCategoryByName" + " - " + "CatName:" + sNewCatName + "\r\n" + "Error:" + "Category not found");	
				}
			}
			
			//Return Category
			return cuSubCategory;
		}
		catch (Exception e) {
			if (bWeb)
				System.out.println("QuickList" + " - " + "GetOrCreateCategoryByName" + " - " + "NewCatName:" + sNewCatName + "\r\n" + "Error:" + e.toString());
			else
				JOptionPane.showMessageDialog(null,"QuickList" + " - " + "GetOrCreateCategoryByName" + " - " + "NewCatName:" + sNewCatName + "\r\n" + "Error:" + e.toString());	
		}
		return null;
	}
	
}
