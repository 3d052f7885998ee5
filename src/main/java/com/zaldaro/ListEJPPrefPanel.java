/*
 * Builds and runs the preferences panel for keyword lists, editing the groups held by the
 * QuickListejp object. The list XML is read from slot 1 of the preferences pack into myejp.sDef
 * and parsed into myejp.vGroups, one string per group. getText copies one group into the field
 * combo box and the value list, and setText writes it back. Every change to the set of groups
 * (add, remove, default, revert, import) rebuilds sDef, reparses it and refills cbList.
 * savePreferences folds the shown group back in, rebuilds sDef and stores it in the pack.
 */
package com.zaldaro;

import com.canto.common.utils.ui.swing.helper.BundleHelper;
import com.canto.cumulus.Pack;
import com.canto.cumulus.ejp.DefaultEJPPreferencePanel;
import com.canto.cumulus.ejp.EJP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.border.Border;

/**
 * The editor is built only when myejp.checkLic returns a value above zero; otherwise the panel
 * only shows a text.
 */
class ListEJPPrefPanel extends DefaultEJPPreferencePanel 
{
	/**
	 * Holds the same object as the superclass's EJP, cast once in the constructor, so all list
	 * data is read and written through it.
	 */
	QuickListejp myejp = null;
	JPanel p = null;
	Pack pack = null;
	JComboBox cbList = null;
	JComboBox cbFields = null;
	/**
	 * The start folder for both file choosers, updated after each export or import; "." is the
	 * current working folder.
	 */
	String sLastFolder = ".";
	/**
	 * Values of the group last loaded by getText, and what setText writes back as ELEMENT lines.
	 */
	Vector vList = null;
	int iGroup = -1; // the group getText loaded last
	JList aList = null;
	JTextArea aLabel  = null;
	BundleHelper bundle = BundleHelper.getInstance(this.getClass().getClassLoader());

	// Constructor
	public ListEJPPrefPanel( EJP ejp) 
	{
        super(ejp);
        // Throws ClassCastException if the EJP passed in is not a QuickListejp.
        myejp = (QuickListejp)ejp;
    }
    
    // get the panel
    public JPanel getPanel( Pack prefsPack ) 
    {
    	String ss;
    	
    	// The pack is replaced on every call, even when the panel is already built, so
    	// savePreferences writes to the pack given last.
    	pack = prefsPack;
    	// The panel is built only once and reused. If building throws, p stays null and the next
    	// call tries again.
    	if (p==null)
    	{
	    	try 
	    	{
	    		int iLic = myejp.checkLic( myejp.iLic );
	    		if (iLic>0)
	    		{
	    			// get the xml of what to edit
	                try 
	                {
	                	// Slot 1 holds the whole list XML. A null or empty string, or any
	                	// exception, falls back to myejp.sDefault.
	                	ss = pack.getString(1);
	                	if ((ss==null)||(ss.equals("")))
	                		myejp.sDef = myejp.sDefault;
	                	else
	                		myejp.sDef = ss;
	                } 
	                catch (Exception e) 
		        	{
	                	myejp.sDef = myejp.sDefault;
		        	}
	                // Fills myejp.vGroups, which getNames, getText and setText all index by the
	                // same position.
	                myejp.parseXMLtoVector(myejp.sDef);
	                
		    	    // get all list for the listbox
		    	    String[] sl = myejp.getNames();
		    	    
		    	    // set border etc
		    	    JPanel aPanel = new JPanel();    
		    	    aPanel.setLayout( new BorderLayout() );
		            // The version string is shown as the title of the border.
		            Border border = BorderFactory.createTitledBorder(myejp.sVersion);
		            aPanel.setBorder(border);
		    		
		            // set gridlayout
		            GridBagConstraints gbc = new GridBagConstraints();
		            // These defaults are changed only by gridwidth below: a width of 1 keeps a row
		            // going, and REMAINDER ends the row with that component.
		            gbc.anchor = GridBagConstraints.NORTHWEST;
		            gbc.fill = GridBagConstraints.NONE;
		            gbc.gridwidth = 1; gbc.gridheight = 1;
		            gbc.weightx = 0.0; gbc.weighty = 0.0;
		                    	
		            // put the stuff on the panel
		            JPanel aPanel2 = new JPanel();    
		    	    aPanel2.setLayout( new GridBagLayout() );
		    	    gbc.gridwidth = 1; 
		            JLabel l = new JLabel("List: "); setSize(l,20,80);
		            aPanel2.add(l,gbc);
		            
		            //LIST
		            cbList = new JComboBox( sl );
		            ListAction la = new ListAction();
		            // The first list is selected before the listener is added, so this selection
		            // does not run ListAction.
		            cbList.setSelectedIndex(0);
		            cbList.addActionListener(la);
		            cbList.setPreferredSize(new Dimension(200, 25));
		            cbList.setMaximumSize(new Dimension(200+1, 25+1));
		            cbList.setMinimumSize(new Dimension(200-1, 25-1));
		            aPanel2.add(cbList,gbc);
		            
		            JButton newlist = new JButton("New");
		            AddAction add = new AddAction();
		            newlist.addActionListener(add);
		            aPanel2.add(newlist,gbc);
		            
		            // Remove is the last cell of the first row.
		            gbc.gridwidth=GridBagConstraints.REMAINDER;		            
		            JButton removelist = new JButton("Remove");
		            RemoveAction remove = new RemoveAction();
		            removelist.addActionListener(remove);
		            aPanel2.add(removelist,gbc);	
		            
		            // SPACER
		            l = new JLabel(" "); setSize(l,5,5);
		            aPanel2.add(l,gbc);		            
		            		            
		            // LINE
		            JPanel ap2 = new JPanel();
					// A one-pixel-high panel with a gray border draws a separating line across the
					// form.
					ap2.setMinimumSize(new Dimension(530,1));
					ap2.setMaximumSize(new Dimension(850,1));
					ap2.setPreferredSize(new Dimension(530,1));
					ap2.setBorder(BorderFactory.createLineBorder(Color.gray));
		            aPanel2.add(ap2,gbc);		            
		            
		            // SPACER
		            l = new JLabel(" "); setSize(l,5,5);
		            aPanel2.add(l,gbc);		            
		            
		            // FIELD
		            gbc.gridwidth=1;
		            l = new JLabel("Field: "); setSize(l,20,80);
		            aPanel2.add(l,gbc);
		            
		            gbc.gridwidth=GridBagConstraints.REMAINDER;
		                        
		            // The field choices come from myejp.getFields; getText later selects the
		            // group's FIELD value among them.
		            cbFields = new JComboBox( myejp.getFields() );
		            cbFields.setSelectedIndex(0);
		            cbFields.setPreferredSize(new Dimension(200, 25));
		            cbFields.setMaximumSize(new Dimension(200+1, 25+1));
		            cbFields.setMinimumSize(new Dimension(200-1, 25-1));
		            aPanel2.add(cbFields,gbc);
		            
		            // SPACER
		            l = new JLabel(" "); setSize(l,5,5);
		            aPanel2.add(l,gbc);		            
		            
		            // VALUES
		            gbc.gridwidth=1;
		            l = new JLabel("Values: "); setSize(l,20,80);
		            aPanel2.add(l,gbc);
		                    
		            aList = new JList();
		            gbc.gridwidth=GridBagConstraints.REMAINDER;
		            
		            JScrollPane sp = new JScrollPane( aList );
		            sp.setPreferredSize(new Dimension(100, 100));
		            sp.setMaximumSize(new Dimension(100+1, 100+1));
		            sp.setMinimumSize(new Dimension(100-1, 100-1));
		            
		            aPanel2.add(sp,gbc);	
		            
		            // SPACER
		            l = new JLabel(" "); setSize(l,5,5);
		            aPanel2.add(l,gbc);		            		            
		            
		            // LINE
		            JPanel ap = new JPanel();
					ap.setMinimumSize(new Dimension(530,1));
					ap.setMaximumSize(new Dimension(850,1));
					ap.setPreferredSize(new Dimension(530,1));
					ap.setBorder(BorderFactory.createLineBorder(Color.gray));
		            aPanel2.add(ap,gbc);		            
		          	            
		            // SPACER
		            l = new JLabel(" "); setSize(l,5,5);
		            aPanel2.add(l,gbc);		            		            
		            
		            gbc.gridwidth = 1;
		            
		            JButton revertb = new JButton("Revert");
		            RevertAction reverta = new RevertAction();
		            revertb.addActionListener(reverta);
		            aPanel2.add(revertb,gbc);
		            
		            JButton defaultb = new JButton("Default");
		            DefaultAction defaulta = new DefaultAction();
		            defaultb.addActionListener(defaulta);
		            aPanel2.add(defaultb,gbc);
		            
		            
		            JButton allto = new JButton("All to File");
		            AllToAction alltoa = new AllToAction();
		            allto.addActionListener(alltoa);
		            aPanel2.add(allto,gbc);
		            
		            JButton allfrom = new JButton("All from File");
		            AllFromAction allfroma = new AllFromAction();
		            allfrom.addActionListener(allfroma);
		            aPanel2.add(allfrom,gbc);
		            
		            // Runs only after cbList, cbFields and aList exist, because getText reads from
		            // all of them. It also sets iGroup to 0.
		            getText(0);
		            
		            aPanel.add(aPanel2, BorderLayout.WEST);
		            // Assigned only after all components were made, so a failure above leaves p
		            // null.
		            p = aPanel;
	    		}
	    		else
	    		{	    			
	    		    JPanel aPanel = new JPanel();
	    		    aPanel.setLayout( new BorderLayout() );
	    		    
	    		    // Text shown when the license check fails. No controls are made in this
	    		    // branch, so cbList and the other fields stay null.
	    		    String s = myejp.sVersion+"\r\n"+
	    		    		"\r\n"+
	    		    		"You can manage your keyword-lists,\r\n"+
	    		    		"add text-keywords to your records and\r\n"+
	    		    		"search on them.\r\n"+
	    		    		"\r\n"+
	    		    		"You can buy it at Canto's e-Shop\r\n"+
	    		    		"\r\n"+
	    		    		"More info at www.canto.com -> e-shop.";
	    		    
	    		    aLabel = new JTextArea(s);
	    		    aLabel.setRows(21);
	    		    JScrollPane sp = new JScrollPane(aLabel);
	    		    sp.setAutoscrolls(false);
	    		    
	    		    aPanel.add(sp, BorderLayout.CENTER);
	    		    p = aPanel;
	    		}	    			    		 
	        } 
	        catch (Exception e) 
	        {
	        	// Any failure while building is shown in a dialog, and the method then returns
	        	// whatever p holds.
	        	javax.swing.JOptionPane.showMessageDialog(null, "QuickList error Panel:"+e.toString() );
	        }
    	}
    	return p;
    }
    
    /**
     * The height comes first: setSize(l,20,80) gives an 80x20 label. Maximum and minimum
     * are one pixel on either side of the preferred size. Any object that is not a JTextField is
     * cast to JLabel.
     */
    public void setSize(Object c,int h, int w )
    {
		// Called in this class only with JLabels. For example, setSize(l,5,5) gives a 5x5
		// preferred size with 6x6 maximum and 4x4 minimum.
		if (c instanceof JTextField)
		{
			((JTextField)c).setPreferredSize(new Dimension(w, h));
			((JTextField)c).setMaximumSize(new Dimension(w+1, h+1));
			((JTextField)c).setMinimumSize(new Dimension(w-1, h-1));
		}
		else
		{
			((JLabel)c).setPreferredSize(new Dimension(w, h));
			((JLabel)c).setMaximumSize(new Dimension(w+1, h+1));
			((JLabel)c).setMinimumSize(new Dimension(w-1, h-1));
		}
    }
    
    /**
     * Loads group i from myejp.vGroups into cbFields and aList. Each "<ELEMENT>" line becomes
     * one value. Groups are split on \r if they hold any, otherwise on \n. Any exception, such as
     * an index out of range, is ignored and leaves the view unchanged.
     */
    public void getText( int i )
    {
    	String sElem;
    	String s;
    	iGroup = i;
    	
    	try
    	{    	
	    	// Needs a built panel: cbList is null when the license branch was not taken, and the
	    	// exception is swallowed below.
	    	if ( (i>-1)&&(cbList.getItemCount()>0))
	    	{
	    		// The combo index is used directly as the index into vGroups, so both must list
	    		// the groups in the same order.
	    		sElem =(String)(myejp.vGroups.elementAt(i));
	    		
		    	// For a combo box that can't be edited, Swing ignores a value not in its list, so
		    	// a FIELD name outside getFields leaves the previous selection.
		    	cbFields.setSelectedItem(myejp.getXMLelement( sElem,"FIELD"));
		    	vList = new Vector();
		    	
		    	StringTokenizer st;
		    	if (sElem.indexOf("\r")>-1)
		    		st = new StringTokenizer(sElem, "\r");
		    	else
		    		st = new StringTokenizer(sElem, "\n");
		    	
				while (st.hasMoreTokens())
				{
					// For example, the line "<ELEMENT>red</ELEMENT>" has "</ELEMENT>" at index 12,
					// so substring(9,12) adds "red".
					s = (st.nextToken()).trim();
					
					// 9 is the length of "<ELEMENT>". Text is taken up to the first "</ELEMENT>"
					// on the same line, or to the line's end where it has none.
					if (s.startsWith("<ELEMENT>"))
					{
						// Remove tags
						vList.add(s.indexOf("</ELEMENT>")>-1 ? s.substring(9,s.indexOf("</ELEMENT>")) : s.substring(9));
					}
				}
				aList.setListData(vList);
				aList.setSelectedIndex(0);
	    	}
    	}
    	catch(Exception e){} // errors ignored
    }

    /**
     * Writes the current field and the values back into group i as \r-terminated lines, which is
     * the same format getText reads. vList is never edited by this panel, so the values are
     * written back exactly as they were loaded. The group's other lines, such as <SEPERATOR>
     * and <ADDVALUE>, are kept.
     */
    public void setText(int i)
    {
    	String sElem;
    	
    	try
    	{
	    	if ( (i>-1)&&(cbList.getItemCount()>0))
	    	{
	    		// The FIELD line is rebuilt from the combo box, so it always comes first, followed
	    		// by the group's kept lines and then the values.
	    		sElem = "\t\t<FIELD>"+cbFields.getSelectedItem()+"</FIELD>\r";
	    		
	    		// Splitting on both \r and \n reads either line ending. Because StringTokenizer
	    		// skips empty tokens, blank lines are dropped.
	    		StringTokenizer st = new StringTokenizer((String)(myejp.vGroups.elementAt(i)), "\r\n");
	    		while (st.hasMoreTokens())
	    		{
	    		    String s = st.nextToken().trim();
	    		    if (!s.startsWith("<FIELD>") && !s.startsWith("<ELEMENT>"))
	    		        sElem += "\t\t"+s+"\r";
	    		}
	    		
	    		for ( int j=0; j<vList.size(); j++)
	    		{
	    		    sElem += "\t\t<ELEMENT>"+vList.elementAt(j)+"</ELEMENT>\r";
	    		}
	    		
	    		myejp.vGroups.setElementAt(sElem,i);
	    	}
    	}
    	catch(Exception e){} // errors ignored
    }

	public void savePreferences() 
	{
		// Without a valid license nothing is saved, and the panel's controls were never built.
		int iLic = myejp.checkLic( myejp.iLic );
		
		if(iLic>0)
		{
			try // A null pointer will be caught here
			{
				// Folds the shown group's field choice into vGroups before they are serialised.
				setText(cbList.getSelectedIndex());
		    	
				// save data
				myejp.sDef = "<QUICKLIST>\r";
		    	// Each group is wrapped again in GROUP tags. For two groups A and B this builds
		    	// "<QUICKLIST>\r\r\t<GROUP>\rA\r\t</GROUP>\r\r\t<GROUP>\rB\r\t</GROUP>\r</QUICKLIST>\r".
		    	for( int i=0; i<myejp.vGroups.size(); i++)
		    	{
		    	    myejp.sDef = myejp.sDef +"\r\t<GROUP>\r"+myejp.vGroups.elementAt(i)+"\r\t</GROUP>\r";
		    	}
		    	
		    	myejp.sDef = myejp.sDef+ "</QUICKLIST>\r";
	
		    	// Without a pack from getPanel, the text is written to slot 1 of myejp.prefs, but
		    	// only if myejp.loadPack returns true.
		    	if (pack==null)
		    	{
		    		javax.swing.JOptionPane.showMessageDialog(null, "QuickList pack null" );
		    		if (myejp.loadPack())
		    			myejp.prefs.putString( 1, myejp.sDef);	
		    		else
		    			javax.swing.JOptionPane.showMessageDialog(null, "QuickList pack not saved" );
		    	}
		    	else
		    	{
		    		// Same slot 1 that getPanel reads, so the next getPanel call on a new instance
		    		// loads this text.
		    		pack.putString( 1, myejp.sDef);
		    	}
			}
			catch(Exception e)
			{
				javax.swing.JOptionPane.showMessageDialog( null,"QuickList save pref:\r\n"+e.toString());
			}
		}
	}
	
	public String getEmptyElement()
	{
		// Already wrapped in GROUP tags, so AddAction appends it as is, after the existing groups.
		// After parsing it is the last group, with field "New" and the single value "new".
		return "\t<GROUP>\r\t\t<FIELD>New</FIELD>\r\t\t<ELEMENT>new</ELEMENT>\r\t</GROUP>\r";
	}
	
	// inner class list
    public class ListAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
			// The field chosen for the group shown so far is kept before another is loaded.
			setText( iGroup );
			// getText also sets iGroup to the new index, so the next selection change writes back
			// to this group.
			getText( cbList.getSelectedIndex() );
		}
    }
    
    // ADD ACTION
    public class AddAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
	    	// The visible group is written back first, as savePreferences does.
	    	setText(cbList.getSelectedIndex());
	    	// sDef is rebuilt here in the same way as in savePreferences, so an Add also updates
	    	// the text that Revert goes back to.
	    	myejp.sDef = "<QUICKLIST>\r";
	    	for( int i=0; i<myejp.vGroups.size(); i++)
	    	{
	    	    myejp.sDef = myejp.sDef +"\r\t<GROUP>\r"+myejp.vGroups.elementAt(i)+"\r\t</GROUP>\r";
	    	}
	    	
	    	myejp.sDef = myejp.sDef + getEmptyElement();
	    	
	    	myejp.sDef = myejp.sDef+ "</QUICKLIST>\r";
	
	    	myejp.parseXMLtoVector(myejp.sDef);
	    	String[] sl = myejp.getNames();
	    	
	    	cbList.removeAllItems();
	    	for( int i=0; i<sl.length; i++)
	    	{
	    	    cbList.addItem(sl[i]);
	    	}
	    	// getText runs before setSelectedIndex, so iGroup already points at the new group if
	    	// the selection change calls ListAction and its setText.
	    	getText(cbList.getItemCount()-1);
	    	cbList.setSelectedIndex(cbList.getItemCount()-1);
		}
    }
    
    // REMOVE ACTION
    public class RemoveAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
		    // At least one group must remain, since getText and the other actions show group 0
		    // after a rebuild.
		    if (cbList.getItemCount()>1)
		    {
			    // j is matched against positions in vGroups, which follow the order of the combo
			    // items.
			    int j = cbList.getSelectedIndex();
			    
			    myejp.sDef = "<QUICKLIST>\r";
			    for( int i=0; i<myejp.vGroups.size(); i++)
			    {
			        // Edits on the current group that were never saved through setText are lost,
			        // because the items are taken from vGroups as they stand.
			        if ( i != j )
			            myejp.sDef = myejp.sDef+ "\r\t<GROUP>\r"+myejp.vGroups.elementAt(i)+"\r\t</GROUP>\r";
			    }
			    myejp.sDef = myejp.sDef+ "</QUICKLIST>\r";
	
			    myejp.parseXMLtoVector(myejp.sDef);
			    String[] sl = myejp.getNames();
			    
			    cbList.removeAllItems();
			    for( int i=0; i<sl.length; i++)
			    {
			        cbList.addItem(sl[i]);
			    }
			    // After a removal the first group is shown, whichever one was removed.
			    getText(0);
			    cbList.setSelectedIndex(0);
		    }
		    else
		    {
		        javax.swing.JOptionPane.showMessageDialog( null,"QuickList\r\n\r\nYou can not remove last item");
		    }
		}
    }
    
    // DEFAULT ACTION
    public class DefaultAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
	    	// Only sDef is reset to the default text; nothing reaches the pack until
	    	// savePreferences runs.
	    	myejp.sDef = myejp.sDefault;
	    	myejp.parseXMLtoVector(myejp.sDef);
	    	String[] sl = myejp.getNames();
	    	
	    	cbList.removeAllItems();
	    	for( int i=0; i<sl.length; i++)
	    	{
	    	    cbList.addItem(sl[i]);
	    	}
	    	getText(0);
	    	cbList.setSelectedIndex(0);
		}
    }
    
    
    
    // REVERT ACTION
    public class RevertAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
	    	// Rebuilds the lists from sDef, so changes in vGroups made after sDef was last rebuilt
	    	// (by getPanel, savePreferences, Add, Remove, Default or import) are dropped.
	    	myejp.parseXMLtoVector(myejp.sDef);
	    	String[] sl = myejp.getNames();
	    	
	    	cbList.removeAllItems();
	    	for( int i=0; i<sl.length; i++)
	    	{
	    	    cbList.addItem(sl[i]);
	    	}
	    	getText(0);
	    	cbList.setSelectedIndex(0);
		}
    }

    // ALLTO ACTION
    public class AllToAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
			File f;
			String s = "";
	    	
			// Cancel returns null and nothing happens.
			f = getFolder("Select folder to save the file to", sLastFolder );
			
			if (f!=null)
			{
				try
				{
					s = f.getCanonicalPath();
					sLastFolder = s;
					
					// The file name is fixed, so an earlier QuickList.xml in that folder is
					// replaced by writeFile.
					f = new File(f.getCanonicalPath()+"/QuickList.xml");
					// The exported text is sDef as last rebuilt, not the current vGroups.
					s = myejp.sDef;
			    	 
			    	writeFile( f, s);
				}
				catch(Exception e)
				{
					javax.swing.JOptionPane.showMessageDialog(null, "QuickList error selected folder:"+e.toString() );	
				}
			}
		}
    }
    
    // ALLFROM ACTION
    public class AllFromAction implements ActionListener 
    { 
		public void actionPerformed( ActionEvent arg0 ) 
		{
			File f;
			String s = "";
	    	
			f = getFile("Select file to import", sLastFolder );
			
			if (f!=null)
			{
				try
				{
					// The folder of the imported file becomes the start folder for the next
					// chooser.
					s = f.getParent();
					sLastFolder = s;
					
					// A read failure throws, is shown below and leaves the lists as they were.
					s = readFile( f );
			    	
					// The file text replaces sDef as is, with no check before it is parsed.
					myejp.sDef = s;
			    	myejp.parseXMLtoVector(myejp.sDef);
			    	String[] sl = myejp.getNames();
			    	
			    	cbList.removeAllItems();
			    	for( int i=0; i<sl.length; i++)
			    	{
			    	    cbList.addItem(sl[i]);
			    	}
			    	getText(0);
			    	cbList.setSelectedIndex(0);
				}
				catch(Exception e)
				{
					javax.swing.JOptionPane.showMessageDialog(null, "QuickList error selected file:"+e.toString() );	
				}
			}
		}
    }    
    
    /**
     * Joins the lines with \r, whatever line endings the file had, so getText splits them on \r.
     * A file that is missing or can't be read throws, with an error text.
     */
    public String readFile( File aFile )
    {
    	if (aFile.exists())
    	{
        	try (BufferedReader in = new BufferedReader(new FileReader(aFile.getPath())))
    		{
    		    String s = "";
    		    
    			String ss = "";
    			
    			// readLine drops each line ending, and each line gets a \r instead. For example,
    			// the lines "a" and "b" give "a\rb\r".
    			while ((s = in.readLine()) != null)
    				ss+=s+'\r';
    			
    			return( ss );
    		}
    		catch(Exception e)
    		{
    		    throw new RuntimeException("error read file "+e.toString());
    		}
    	}
    	throw new RuntimeException("file not found");
    }    
    
    /**
     * Uses FileWriter, so the text is written in the platform's default encoding. Errors are shown
     * in a dialog and not passed to the caller, so AllToAction's own error dialog only covers the
     * path lookup.
     */
    public void writeFile( File aFile, String s )
    {
		try
		{
	    	// The existing file is deleted and made again empty before the text is written.
	    	if (aFile.exists())
	    		aFile.delete();
	    	
	    	aFile.createNewFile();
	        
	        FileWriter fwOut = new FileWriter(aFile);
	        fwOut.write(s);	     
	        fwOut.flush();
	        fwOut.close();
		}
		catch(Exception e)
		{
			javax.swing.JOptionPane.showMessageDialog(null, "QuickList error write to file:"+e.toString() );	
		}
    }

    public File getFolder( String s, String sFolder )
    {
		// An unshown window is used as the dialog's parent and is disposed once the chooser
		// closes.
		JWindow w = new JWindow();
        JFileChooser chooser = new JFileChooser(sFolder);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	chooser.setDialogTitle(s);
        
        int returnVal = chooser.showOpenDialog(w);
        w.dispose();
        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
            File f = chooser.getSelectedFile();  
            
            // If the chosen entry is not a directory, its parent folder is returned instead.
            if (f.isDirectory())
            	return( f );
            else
            	return( f.getParentFile() );
        }
        
        // Cancel or a closed dialog gives null, which callers check before use.
        return null;
    }

    public File getFile( String s, String sFolder  )
    {
		JWindow w = new JWindow();
        JFileChooser chooser = new JFileChooser(sFolder);
        // Only files can be picked. The result is returned without checking that it exists;
        // readFile makes that check.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	chooser.setDialogTitle(s);
        
        int returnVal = chooser.showOpenDialog(w);
        w.dispose();
        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
            return( chooser.getSelectedFile() );
        }
        
        return null;
    }    
}
