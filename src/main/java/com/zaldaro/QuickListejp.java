/*
 * Adds a "Quick" menu entry and a toolbar button to the host application. Either one loads the
 * QuickList definition, splits it into one text block per group and passes those blocks, with the
 * selected records, to a QuickList object. The definition comes from the plugin's stored
 * preferences when they hold a non-empty string, and from the built-in sDefault text otherwise.
 * parseXMLtoVector turns it into vGroups, which getNames and _handleAction then read. checkLic
 * works out a license level once and caches it in iLicense.
 */
package com.zaldaro;

import com.canto.common.utils.ui.swing.helper.BundleHelper;
import com.canto.cumulus.Catalog;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.FieldDefinitions;
import com.canto.cumulus.Pixmap;
import com.canto.cumulus.ejp.AbstractGenericEJP;
import com.canto.cumulus.ejp.EJPContext;
import com.canto.cumulus.modules.ModuleRegistry;
import com.canto.cumulus.modules.RegistryManager;
import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.Menu;
import com.canto.cumulus.ui.MenuBar;
import com.canto.cumulus.ui.MenuItem;
import com.canto.cumulus.ui.RecordCollection;
import com.canto.cumulus.ui.Toolbar;
import com.canto.cumulus.ui.ToolbarButton;
import com.canto.cumulus.ui.event.ActionHandler;
import com.canto.cumulus.utils.JPack;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class QuickListejp extends AbstractGenericEJP implements ActionHandler{

	protected int iLic=264;
	JPack prefs =null; 
	private final String sDemo="20050412";
	/**
	 * The definition text last chosen by loadParams; parseXMLtoVector compares it with sDefault to
	 * decide whether to fall back.
	 */
	String sDef="";
	QuickList quickList=null;
	String sVersion= "QuickList 6.6";
	/**
	 * -100 means no license check has run yet; checkLic replaces it with 100, the requested module
	 * number or 0.
	 */
	protected int iLicense=-100;
	/**
	 * One String per GROUP block: the lines between <GROUP> and </GROUP>, each trimmed, joined by
	 * \r.
	 */
	protected Vector vGroups= new Vector();
	protected String sPackName ="QUICKLIST";
	/**
	 * Two groups, each one FIELD line followed by ELEMENT lines, one tag per line, because the
	 * parsers read line by line and not as real XML.
	 */
	protected String sDefault=
	   "<QUICKLIST>\r"+
	   "	<GROUP>\r"+
	   "		<FIELD>Notes</FIELD>\r"+
	   "		<ELEMENT>car</ELEMENT>\r"+
	   "		<ELEMENT>bike</ELEMENT>\r"+		   
	   "		<ELEMENT>plane</ELEMENT>\r"+
	   "		<ELEMENT>boot</ELEMENT>\r"+
	   "		<ELEMENT>bus</ELEMENT>\r"+
	   "	</GROUP>\r"+
	   "	<GROUP>\r"+
	   "		<FIELD>Status</FIELD>\r"+
	   "		<ELEMENT>to check</ELEMENT>\r"+
	   "		<ELEMENT>ok</ELEMENT>\r"+		   
	   "		<ELEMENT>to correct</ELEMENT>\r"+
	   "		<ELEMENT>to send</ELEMENT>\r"+
	   "		<ELEMENT>to delete</ELEMENT>\r"+
	   "	</GROUP>\r"+
	   "</QUICKLIST>\r"; 
		
	BundleHelper bundle=BundleHelper.getInstance(this.getClass().getClassLoader());

	public String getID() {
		return "com.zaldaro.QuickList";
	}

	public String getName() {
		return "QuickList" ;
	}

	public void close() {
	}

	  public boolean checkLicB(int iL) {
		  int iLicc=checkLic(iL);
		  if(iLicc>0) return true;
		  return false;
	  }

	  /**
	   * The result is cached in iLicense, so later calls return it at once, except when an
	   * exception occurred, because that path returns iL without storing it.
	   */
	  public int checkLic(int iL) {
		  if(iLicense==-100){
			  // eerst controleren of testperiode nog gegeldig is
			String ss="";
			DateFormat dfFormat = new SimpleDateFormat("yyyyMMdd");
			ss=dfFormat.format(new java.util.Date());
			// yyyyMMdd strings sort in date order, so a plain string comparison tells whether
			// today is on or before sDemo.
			if (ss.compareTo(sDemo)<=0){		
			  iLicense=100;
			  return 100;
			}
			try {
				int i = Application.getInstance().getApplicationType();
				RecordCollection rcoll = Application.getInstance().getCurrentRecordCollection();
				CumulusSession ses = rcoll.getCumulusSession();
				// For application types other than 2 and 3, one allocate-and-release probe
				// decides; a failure shows a message and caches 0.
				if(3!=i && 2!=i){
					if(ModuleRegistry.getInstance().allocateModuleLicense(ses, iL)){
						ModuleRegistry.getInstance().releaseModuleLicense(ses, iL);
						iLicense=iL;
					}else{
						JOptionPane.showMessageDialog(null,bundle.getStringFromBundle("ejp.name", false)+"\r\n\r\n"+ bundle.getStringFromBundle("err.license.single", false));
						iLicense=0;
					}
				} else {
					if(ModuleRegistry.getInstance().allocateModuleLicense(ses, iL)){
						// For types 2 and 3 a second allocation must also succeed while the first
						// is still held; both are released afterwards.
						if(ModuleRegistry.getInstance().allocateModuleLicense(ses, iL)){
							ModuleRegistry.getInstance().releaseModuleLicense(ses, iL);
							iLicense=iL;
						} else {
							JOptionPane.showMessageDialog(null,bundle.getStringFromBundle("ejp.name", false)+"\r\n\r\n"+ bundle.getStringFromBundle("err.license.workgroup", false));
							iLicense=0;
						}
						ModuleRegistry.getInstance().releaseModuleLicense(ses, iL);
					} else {
						JOptionPane.showMessageDialog(null,bundle.getStringFromBundle("ejp.name", false)+"\r\n\r\n"+ bundle.getStringFromBundle("err.license.workgroup", false));
						iLicense=0;
					}					
				}
			}
			catch (Exception e) {
				int i = Application.getInstance().getApplicationType();
				if(3==i || 2==i){
					return iL;
				}else{
					return iL;
				}
			}
		  }
		  return iLicense;
	  }

	public void initialize(EJPContext context) {
		super.initialize(context);
		try {
			MenuBar mbar = Application.getInstance().getMenuBar();
		        boolean bFound=true;
            Menu menu=null;
            // When the "Quick" menu already exists, the new item is added to it; otherwise a new
            // menu is created and added to the bar only after the item is in it.
            try{    // getMenu may throw when no menu with this name exists
                    menu = mbar.getMenu("Quick");
            }catch(Exception e){
                    menu = null;
            }
			if (menu == null) {
				menu = new Menu("Quick");
				bFound=false;
			}	    
			MenuItem item = new MenuItem(sVersion);
			item.setActionHandler(this);
			item.setActionCommand("cmd.debug");			
			menu.addMenuItem(item);
      if(!bFound) mbar.addMenu(menu);
 			Toolbar bar = Application.getInstance().getToolbar();
			bar.addSeparator();
			Pixmap pm = getPixmap("/QuickList.jpg");			
			ToolbarButton tbt = new ToolbarButton (pm);
			tbt.setActionHandler (this);
			tbt.setActionCommand ("cmd.List");
			bar.addButton(tbt);
			tbt.setTooltip("QuickList");		  			
		} catch (Exception e) {
			// Any failure while building the menu or the toolbar is reported in a dialog and is
			// not rethrown.
			JOptionPane.showMessageDialog(null,"QuickList Initialize error:"+e.toString());
		}
	}
	
  public Pixmap getPixmap(String sResource)
  {
	// A missing resource makes ip null, and the resulting exception is caught, so the button is
	// built with a null pixmap.
	try (InputStream ip = getClass().getResourceAsStream(sResource)) {
		return Pixmap.createPixmapFromJPEG(ip.readAllBytes());
    }catch(Exception e){return null;}
  } 
  
  public String executeScriptingCommand(String cmd){
		_handleAction(cmd);
		// Returns "OK" however the action turned out.
		return "OK";
  }

  public void handleAction(ActionEvent event)
  {
		Object item = event.getSource();
      // Any source that is not a ToolbarButton is cast to MenuItem.
      if(item instanceof ToolbarButton)
			this._handleAction(((ToolbarButton)item).getActionCommand());
			else
			this._handleAction(((MenuItem)item).getActionCommand());		
	}

  private void _handleAction(String item)
  {
		// Nothing runs when the definition cannot be parsed.
		if(!loadParams()) return;		
		String[] sl=new String[vGroups.size()];
		vGroups.copyInto (sl);
			RecordCollection rc = Application.getInstance().getCurrentRecordCollection().getSelectedRecords();
			// The QuickList is created once and then reused through makeQuickList with the current
			// groups and selection.
			if (quickList==null) quickList= new QuickList(sl, rc, this); else quickList.makeQuickList(sl, rc, this);
			quickList.doQuickList(rc);
    }

    public boolean loadParams(){
    	try{
			if(loadPack()) {
				String s="";
				// A stored string that is null, empty or unreadable counts as no preference.
				try {s=prefs.getString(1); }catch(Exception e){}
				if(s==null||s.equals("")){sDef=sDefault;} else {sDef=s;}
    	    }else{
    	    	sDef=sDefault;
			}
			   parseXMLtoVector(sDef);
	     }catch(Exception e){
	     	sDef=sDefault;
	     	return false;
	     }
	     return true;
    }

  public boolean loadPack(){
    try {
      RecordCollection rcoll = Application.getInstance().getCurrentRecordCollection();
      CumulusSession ses = rcoll.getCumulusSession();
      prefs= RegistryManager.getInstance().getGeneralEJPRegistry().getPreferencesAsJPack(ses, getID());
      if (prefs==null) return false;		
    }catch(Exception e) {return false;}		
    return true;
  }	

  public String[] getFields(){
	  String[] sl= new String[0];
	  try{
		  RecordCollection rcoll = Application.getInstance().getCurrentRecordCollection();
		  Catalog cuCatalog = rcoll.getMultiCatalogCollection().getCatalogCollectionByCatalogID(rcoll.getMultiCatalogCollection().getCatalogIDs()[0]).getCatalog();
		  FieldDefinitions cuFieldDefs = cuCatalog.getRecordLayout().getFieldDefinitions();
		  int j= cuFieldDefs.countFieldDefinitions();
		  sl= new String[j];
		  for(int i=0;i<j;i++){
		  	sl[i]= cuFieldDefs.getFieldDefinition(i).getName();
		  }
		}catch(Exception e){}
		return sl;
	}  
  
  /**
   * A state machine: -1 waits for <QUICKLIST>, 0 waits for <GROUP> and skips <LICENSE> lines, 1
   * gathers lines until </GROUP>. Groups with no lines are dropped. With sDefault this yields two
   * blocks, the first starting with "<FIELD>Notes</FIELD>\r<ELEMENT>car</ELEMENT>".
   */
  public void parseXMLtoVector(String sParam){	
    vGroups= new Vector();
    int iFase=-1;
    StringTokenizer st;
    String ss="";
    // Splitting on \r also handles \r\n text, because trim removes the leading \n that is left on
    // each token.
    if (sParam.indexOf("\r")>-1)  { st = new StringTokenizer(sParam,"\r"); }else{
      st = new StringTokenizer(sParam,"\n");
    }
    while (st.hasMoreTokens()) {
      String s = st.nextToken().trim();
      switch(iFase){
      case -1:
         if(s.equalsIgnoreCase("<QUICKLIST>")) iFase=0;
         break;
      case 0:
         if(s.startsWith("<LICENSE>")){
         }else if(s.equalsIgnoreCase("<GROUP>")){
           ss="";iFase=1;
         }
         break;
      case 1:
         if(s.equalsIgnoreCase("</GROUP>")){
           if(!ss.equals("")) vGroups.add(ss);
           ss="";iFase=0;break;
         }else if(s.equalsIgnoreCase("<GROUP>")){
			s="";
         }
		  if(ss.equals("")) ss=s; else ss=ss + "\r" + s;break;
      }
    }	
    // Falls back to the default when no group was found; the recursion stops because sDef then
    // equals sDefault.
    if(vGroups.size()==0 && !sDef.equals(sDefault)){
    	sDef=sDefault;
        parseXMLtoVector(sDef);    
    }
  }  
  
  /**
   * Groups without a FIELD element leave null at their index.
   */
  public String[] getNames(){
    int c= vGroups.size();
    String[] sl = new String[c];	  
    String sElem="";
    String ss="";
    for(int i=0;i<c;i++){
      sElem=(String)vGroups.elementAt(i);
      ss=getXMLelement(sElem,"FIELD");
      if(!ss.equals("")){ sl[i] = ss;}
    }
    return sl;
  }

  /**
   * Returns the first sElem element's content, or "" when there is none. Example:
   * "<FIELD>Notes</FIELD>" with FIELD takes substring(7, 12), which is "Notes". Multi-line content
   * is joined by \r up to an exact closing-tag line.
   */
  public String getXMLelement(String sXML , String sElem){
    String ss="";
    StringTokenizer st;
    if (sXML.indexOf("\r")>-1)  { st = new StringTokenizer(sXML,"\r"); }else{
      st = new StringTokenizer(sXML,"\n");
    }
    int iFase=0;
    while (st.hasMoreTokens()) {
      String s = st.nextToken().trim();
      switch(iFase){
      case 0:
    	if(s.startsWith("<"+sElem+">")){
    		if(s.endsWith("</"+sElem+">")){
				ss = s.substring(sElem.length()+2,s.indexOf("</"+sElem+">"));
				iFase=2;break;
    		}else{
			  iFase=1;
    		}
		}
        break;
      case 1:
		if(s.equals("</"+sElem+">")) {iFase=2; break;  }
		if(ss.equals("")) ss=s; else ss=ss + "\r" + s;
        break;
      }
	  if(iFase==2) {break;}	
    }	
	return ss; 
  }

  public EJPPreferencePanel getPreferencePanel() {
    // A new panel is built on each call, with this plugin passed to it.
    return new ListEJPPrefPanel(this);
  }
	
}
