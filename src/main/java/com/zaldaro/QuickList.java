/*
 * Shows a Swing window of pick lists, one tab per definition string, and applies the picked values
 * to Cumulus records. makeQuickList parses each definition's <FIELD> and <ELEMENT> lines into a
 * JList, stores it in hList under the field name, and gives each tab's buttons listeners that
 * carry that field name. Add, Copy and Clear write into the currently selected records through a
 * shared ImportPlugin, while the Find buttons query the current record collection. Add Value and
 * Remove Value rewrite slTabs, serialize all tabs into myejp.sDef, store that in the preferences
 * and rebuild the window. makeQuickList must run before doQuickList, which only shows the frame.
 */
package com.zaldaro;

import com.canto.common.utils.ui.swing.helper.BundleHelper;
import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.CumulusException;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.Record;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.RecordCollection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

class QuickList
{
	/**
	 * Tab definitions, one per tab. This is the caller's array itself, so Add Value and Remove
	 * Value replace its entries in place and the caller sees the edited definitions.
	 */
	protected String[] slTabs;
	protected JScrollPane spElements;
	protected JFrame aFrame;
	/**
	 * Record collection last used. Each button listener first overwrites it with the selection or
	 * the current collection, so its value depends on the last click.
	 */
	protected RecordCollection rcFront;
	/**
	 * Maps a field name to its tab's JList and is replaced on every build. A later tab with the
	 * same field name replaces the earlier entry, so both tabs' buttons then use the later list.
	 */
	protected Hashtable hList=null;
	/**
	 * Created on the first Add, Copy or Clear click, then reused by all three across clicks and
	 * rebuilds.
	 */
	protected ImportPlugin ip=null;
  QuickListejp myejp;

  /** Resource bundle. */
  BundleHelper bundle = BundleHelper.getInstance (getClass().getClassLoader());


	/**
	 * Builds the frame but leaves it hidden until doQuickList is called.
	 */
	public QuickList(String[] slTab,RecordCollection rc,QuickListejp ejp)
	{
		makeQuickList(slTab,rc,ejp);
	}

//builds a frame with one tab per field definition: a value list plus the action buttons
	public void makeQuickList(String[] slTab,RecordCollection rc,QuickListejp ejp)
	{
myejp=ejp;
		String s="";
		slTabs=slTab;
		rcFront=rc;
		String sLabel="";
		String sTip="";
		Rectangle rt=null;
		Point pt=null;
		// On a rebuild the old frame's bounds and location are kept and the old frame is disposed,
		// so the new window appears where the user left it. The first build uses 370x370 at
		// (10,80).
		if (aFrame!=null)
		{
			aFrame.setEnabled(false);
			rt=aFrame.getBounds();
			pt=aFrame.getLocation();
			aFrame.dispose();
			aFrame=null;
		}
		else
		{
			rt=new Rectangle(10,80,370,370);
		}
		aFrame=new JFrame(myejp.sVersion);
		aFrame.setBounds(rt);
		if (pt!=null)aFrame.setLocation(pt);
		aFrame.getContentPane().setLayout(new BorderLayout());
		JTabbedPane aTabPane=new JTabbedPane();
		// Rebuilt from scratch so that each build maps field names only to the lists of the new
		// frame.
		hList=new Hashtable();
		for (int i=0;i<slTabs.length;i++)
		{
			JPanel aPanel=new JPanel();
			aPanel.setLayout(new BorderLayout());
			JPanel leftPanel=new JPanel();
			JPanel rightPanel=new JPanel();
			BoxLayout bl=new BoxLayout(rightPanel,BoxLayout.Y_AXIS);
			rightPanel.setLayout(bl);
			JList aList=new JList();
			JScrollPane sp = new JScrollPane(aList);
  		sp.setPreferredSize(new Dimension(220,280));
    		sp.setMaximumSize(new Dimension(221,281));
      	sp.setMinimumSize(new Dimension(219,279));
				String sSep="\r";
				// A tab with no <FIELD> line uses the field name Notes.
				String sField="Notes";
				boolean bAdd=true;
				Vector v = new Vector();
				StringTokenizer st;
				// Lines split on \r when any is present, otherwise on \n. For \r\n text the trim
				// below removes the \n left at each token's start, and StringTokenizer skips empty
				// lines.
				if (slTabs[i].indexOf("\r")>-1) st=new StringTokenizer(slTabs[i],"\r");
				else st=new StringTokenizer(slTabs[i],"\n");
				while (st.hasMoreTokens())
				{
					s=st.nextToken().trim();
          if (s.startsWith("<FIELD>"))
          {
          	// The offset 7 is the length of <FIELD>, so <FIELD>Keywords</FIELD> yields Keywords. A
          	// line missing its closing tag makes indexOf return -1, and substring then throws.
          	sField=s.substring(7,s.indexOf("</FIELD>"));
          }
          else
          if (s.startsWith("<SEPERATOR>"))
          {
          	sSep=s.substring(11,s.indexOf("</SEPERATOR>"));
          }
          else
          if (s.startsWith("<ADDVALUE>"))
          {
          	bAdd=new Boolean(s.substring(10,s.indexOf("</ADDVALUE>"))).booleanValue();
          }
          else
          if (s.startsWith("<ELEMENT>")) 
          {
						// The offset 9 skips <ELEMENT>. Elements appear in the list in the order
						// of their lines.
						v.add(s.substring(9,s.indexOf("</ELEMENT>")));
          }
        }
				aList.setListData(v);
				// Preselects the first row so Add To and Copy To have a value without a click. On
				// an empty list JList ignores the index.
				aList.setSelectedIndex(0);
				hList.put(sField,aList);
				leftPanel.add(sp);

			JLabel l = new JLabel();
			l.setPreferredSize(new Dimension(10,10));
			l.setMaximumSize(new Dimension(11,11));
			l.setMinimumSize(new Dimension(9,9));

			JButton jAdd = new JButton("Add To");
			setSize(jAdd,30,125); 
			JButton jCopy = new JButton("Copy To");
			setSize(jCopy,30,125); 
			JButton jClear = new JButton("Clear");
			setSize(jClear,30,125); 
			JButton jAddValue = new JButton("Add Value");
			setSize(jAddValue,30,125); 
			JButton jRemoveValue = new JButton("Remove Value");
			setSize(jRemoveValue,30,125); 
			JButton jFindis = new JButton("Find is");
			setSize(jFindis,30,125); 
			JButton jFindcnt = new JButton("Find contains");
			setSize(jFindcnt,30,125);
			JButton jFindall = new JButton("Find all");
			setSize(jFindall,30,125); 
			JButton jHide = new JButton("Hide");
			setSize(jHide,30,125); 

			// Each listener gets the tab's field name. That name is how a button finds its list in
			// hList and which record field it writes or searches.
			AddActionListener addListener = new AddActionListener();
			addListener.sFieldName=sField;
			CopyActionListener copyListener = new CopyActionListener();
			copyListener.sFieldName=sField;
			ClearActionListener clearListener = new ClearActionListener();
			clearListener.sFieldName=sField;
			AddValueActionListener addValueListener = new AddValueActionListener();
			addValueListener.sFieldName=sField;
			RemoveValueActionListener removeValueListener = new RemoveValueActionListener();
			removeValueListener.sFieldName=sField;
			FindisActionListener findisListener = new FindisActionListener();
			findisListener.sFieldName=sField;
			FindcntActionListener findcntListener = new FindcntActionListener();
			findcntListener.sFieldName=sField;
			FindAllActionListener findallListener = new FindAllActionListener();
			findallListener.sFieldName=sField;
			HideActionListener hideListener = new HideActionListener();

			jAdd.addActionListener(addListener);
			jCopy.addActionListener(copyListener);
			jClear.addActionListener(clearListener);
			jAddValue.addActionListener(addValueListener);
			jRemoveValue.addActionListener(removeValueListener);
			jFindis.addActionListener(findisListener);
			jFindcnt.addActionListener(findcntListener);
			jFindall.addActionListener(findallListener);
			jHide.addActionListener(hideListener);

			rightPanel.add(l);
			rightPanel.add(jAdd);
			rightPanel.add(jCopy);
			rightPanel.add(jClear);
			rightPanel.add(jAddValue);
			rightPanel.add(jRemoveValue);
			rightPanel.add(jFindis);
			rightPanel.add(jFindcnt);
			rightPanel.add(jFindall);
			rightPanel.add(jHide);
			aPanel.add(leftPanel,BorderLayout.WEST);
			aPanel.add(rightPanel,BorderLayout.EAST);
			aTabPane.addTab(sField,aPanel);
		}
				aFrame.getContentPane().add(aTabPane,BorderLayout.CENTER);
	}

	public class HideActionListener implements ActionListener
	{
		public  void actionPerformed(ActionEvent e)
		{
			// Only hides the frame. Its lists and selections stay until doQuickList shows it
			// again.
			aFrame.setVisible(false);
		}
	}

	public class AddActionListener implements ActionListener
	{
		/**
		 * sFieldValue belongs to the listener, so it keeps the last value written from one click
		 * to the next.
		 */
		String sFieldName="";
	  String sFieldValue="";
		public  void actionPerformed(ActionEvent e)
		{
			// Acts on the records selected in the current window, not on the collection passed in
			// at build time.
			rcFront=Application.getInstance().getCurrentRecordCollection().getSelectedRecords();
			if (rcFront!=null)
			{
				// Every selected value is written to every selected record. With 3 records and
				// values A and B selected, setFieldValue runs 6 times and the dialog reports 'B'
				// and 3 records.
				for (int i=0;i<rcFront.getMultiCatalogCollection().countRecords();i++)
				{
					Record r=rcFront.getMultiCatalogCollection().getRecord(i);
				 	CatalogCollection c=r.getCatalogCollection();
				  if (ip==null) ip=new ImportPlugin(false);
				  JList aList=(JList)hList.get(sFieldName);
				  if (aList!=null)
					{
						Object[] sl=aList.getSelectedValues();
						if (sl!=null && sl.length>0)
						{
							for (int j=0;j<sl.length;j++)
							{
								sFieldValue=sl[j].toString();
					 			// The last argument is true here and false in CopyActionListener;
					 			// that argument is the only difference between Add To and Copy To.
					 			ip.setFieldValue(c,r,sFieldName,sFieldValue,false,true);
							}
						}
						else
						{
							// Reached only when no row is selected. getSelectedValue then returns
							// null, and that null is what is passed on.
							sFieldValue=(String)aList.getSelectedValue();
					 		ip.setFieldValue(c,r,sFieldName,sFieldValue,false,true);
						}
					}
				}
				JOptionPane.showMessageDialog(null,"Copy '"+sFieldValue+"' To '"+sFieldName+"'\r\n\r\n"+rcFront.getMultiCatalogCollection().countRecords()+" rec(s) processed");
			}
		}
	}

	public class CopyActionListener implements ActionListener
	{
		String sFieldName="";
	  String sFieldValue="";

		public  void actionPerformed(ActionEvent e)
		{
			// Same path as AddActionListener, with false as the last argument of setFieldValue.
			rcFront=Application.getInstance().getCurrentRecordCollection().getSelectedRecords();
			if (rcFront!=null)
			{
				for (int i=0;i<rcFront.getMultiCatalogCollection().countRecords();i++)
				{
					Record r=rcFront.getMultiCatalogCollection().getRecord(i);
				 	CatalogCollection c=r.getCatalogCollection();
				  if (ip==null) ip=new ImportPlugin(false);
				  JList aList=(JList)hList.get(sFieldName);
				  if (aList!=null)
					{
						Object[] sl=aList.getSelectedValues();
						if (sl!=null && sl.length>0)
						{
							for (int j=0;j<sl.length;j++)
							{
								sFieldValue=sl[j].toString();
					 			ip.setFieldValue(c,r,sFieldName,sFieldValue,false,false);
							}
						}
						else
						{
							sFieldValue=(String)aList.getSelectedValue();
					 		ip.setFieldValue(c,r,sFieldName,sFieldValue,false,false);
						}
					}
				}
				JOptionPane.showMessageDialog(null,"Copy '"+sFieldValue+"' To '"+sFieldName+"'\r\n\r\n"+rcFront.getMultiCatalogCollection().countRecords()+" rec(s) processed");
			}
		}
	}

	public class ClearActionListener implements ActionListener
	{
	  String sFieldName="";
	  String sFieldValue="";

		public  void actionPerformed(ActionEvent e)
		{
			rcFront=Application.getInstance().getCurrentRecordCollection().getSelectedRecords();
			if (rcFront!=null)
			{
				for (int i=0;i<rcFront.getMultiCatalogCollection().countRecords();i++)
				{
					Record r=rcFront.getMultiCatalogCollection().getRecord(i);
					CatalogCollection c=r.getCatalogCollection();
					if (ip==null) ip=new ImportPlugin(false);
					// Writes an empty string to the field in each selected record; the list
					// selection is not consulted.
					ip.setFieldValue(c,r,sFieldName,"",false,false);
				}
			 	JOptionPane.showMessageDialog(null,"Clear field '"+sFieldName+"'\r\n\r\n"+rcFront.getMultiCatalogCollection().countRecords()+" recs processed");
			}
		}
	}

	public  class FindisActionListener implements ActionListener
	{
	  String sFieldName="";
	  String sFieldValue="";
		public  void actionPerformed(ActionEvent e)
		{
			// Searches the whole current collection rather than only the selected records.
			rcFront=Application.getInstance().getCurrentRecordCollection();
			if (rcFront!=null)
			{
				JList aList=(JList)hList.get(sFieldName);
				if (aList!=null)
				{
					Object[] sl=aList.getSelectedValues();
					if (sl!=null && sl.length>0)
					{
						// Runs one find per selected value, in order. A CumulusException for one
						// value is shown, and the loop goes on with the next value.
						for (int j=0;j<sl.length;j++)
						{
							sFieldValue=sl[j].toString();
							try
							{
								// The query joins the field, find token 2 and the value with tabs,
								// for example Keywords, the token and Red. FindcntActionListener
								// differs only in using token 0.
								rcFront.getMultiCatalogCollection().find(sFieldName+"\t"+Cumulus.findToken(2)+"\t"+sFieldValue,1);
							}
							catch (CumulusException e1)
							{
								JOptionPane.showMessageDialog(null,"Find error-"+sFieldName+"-"+sFieldValue+"\r\n\r\n"+e1.toString());
							}
						}
					}
					else
					{
						sFieldValue=(String)aList.getSelectedValue();
						try
						{
							rcFront.getMultiCatalogCollection().find(sFieldName+"\t"+Cumulus.findToken(2)+"\t"+sFieldValue,1);
						}
						catch (CumulusException e1)
						{
							JOptionPane.showMessageDialog(null,"Find error-"+sFieldName+"-"+sFieldValue+"\r\n\r\n"+e1.toString());
						}
					}
				}
			}
		}
	}

	public  class FindcntActionListener implements ActionListener
	{
    String sFieldName="";
    String sFieldValue="";
		public  void actionPerformed(ActionEvent e)
		{
			rcFront=Application.getInstance().getCurrentRecordCollection();
			if (rcFront!=null)
			{
				JList aList=(JList)hList.get(sFieldName);
				if (aList!=null)
				{
					Object[] sl=aList.getSelectedValues();
					if (sl!=null && sl.length>0)
					{
						for (int j=0;j<sl.length;j++)
						{
							sFieldValue=sl[j].toString();
							try
							{
								rcFront.getMultiCatalogCollection().find(sFieldName+"\t"+Cumulus.findToken(0)+"\t"+sFieldValue,1);
							}
							catch (CumulusException e1)
							{
								JOptionPane.showMessageDialog(null,"Find error-"+sFieldName+"-"+sFieldValue+"\r\n\r\n"+e1.toString());
							}
						}
					}
					else
					{
						sFieldValue=(String)aList.getSelectedValue();
						try
						{
							rcFront.getMultiCatalogCollection().find(sFieldName+"\t"+Cumulus.findToken(0)+"\t"+sFieldValue,1);
						}
						catch (CumulusException e1)
						{
							JOptionPane.showMessageDialog(null,"Find error-"+sFieldName+"-"+sFieldValue+"\r\n\r\n"+e1.toString());
						}
					}
				}
			}
		}
	}

	public  class FindAllActionListener implements ActionListener
	{
	  String sFieldName="";
		public  void actionPerformed(ActionEvent e)
		{
			rcFront=Application.getInstance().getCurrentRecordCollection();
			// Runs findAll on the current collection; the field name plays no part.
			if (rcFront!=null)
				rcFront.getMultiCatalogCollection().findAll();
		}
	}

	public  class AddValueActionListener implements ActionListener
	{
	  String sFieldName="";
	  String sFieldValue="";

		public  void actionPerformed(ActionEvent e)
		{
			// The selected row is read before any dialog, because it decides where the new value
			// is inserted.
			JList myList=(JList)hList.get(sFieldName);
			int iSel=-1;
			if (myList!=null)
			  iSel=myList.getSelectedIndex();
			// Without a valid license nothing is changed.
			boolean bL=myejp.checkLicB(myejp.iLic);
			if (bL==false)
			{
				JOptionPane.showMessageDialog(null,"Add Value not available in  this demo-version");
			}
			else
			{
				// sDef is rebuilt from scratch and gets one <GROUP> block per tab below.
				myejp.sDef="<QUICKLIST>\r";
				sFieldValue=JOptionPane.showInputDialog(null,"Value to add:");
	      // Cancel returns null. Both that and a blank entry end the action before any tab is
	      // rewritten.
	      if (sFieldValue==null || sFieldValue.trim().equals("")) return;

				// Every tab definition is rewritten line by line with \r separators, so all tabs,
				// not only the edited one, end up in sDef.
				for (int j=0;j<slTabs.length;j++)
				{
					String sField ="";
					String ss="";
					StringTokenizer st;
					if (slTabs[j].indexOf("\r")>-1) st=new StringTokenizer(slTabs[j],"\r");
					else st=new StringTokenizer(slTabs[j],"\n");
					// iElem counts <ELEMENT> lines, as iSel counts list rows, so the value goes right
					// after the selected row. With no row selected the value goes only at the end.
					int iElem=-1;
					while (st.hasMoreTokens()) 
					{
						String s=st.nextToken().trim();
		        if (s.startsWith("<FIELD>"))
		        {
		        	sField=s.substring(7,s.indexOf("</FIELD>"));
		        }
		        else if (s.startsWith("<ELEMENT>"))
		        {
		        	iElem++;
		        }
		        // Each trimmed line is copied. The new element is inserted after the line when it
		        // is the selected element of the matching field: elements A, B, C with B selected
		        // (iSel 1) become A, B, X, C.
		        ss+="\r"+s;
		        // sField must already be set at this point, so the <FIELD> line has to come before
		        // the elements for an insertion after a row to happen.
		        if (sField.equals(sFieldName) && iElem==iSel && s.startsWith("<ELEMENT>"))
		        {
		        	ss+="\r"+"<ELEMENT>"+sFieldValue+"</ELEMENT>";
		        }
		      }
		      if (sField.equals(sFieldName) && iSel<0)
		      {
		      	ss+="\r"+"<ELEMENT>"+sFieldValue+"</ELEMENT>";
		      }
	        // The rewritten text starts with \r, which the tokenizer skips when the text is parsed
	        // again.
	        slTabs[j]=ss;
	        myejp.sDef+="\r<GROUP>\r"+ss+"\r</GROUP>\r";
				}
				myejp.sDef+="</QUICKLIST>\r";
			  try
			  {
			  	// When no preferences are loaded, loadPack is tried first. sDef goes into
			  	// preference slot 1 and is stored with the current collection's session under this
			  	// ejp's ID.
			  	if (myejp.prefs==null)
			  	{
			  		JOptionPane.showMessageDialog(null,"QuickList pack null");
		  			if (myejp.loadPack())
			  		{
	  					myejp.prefs.putString(1,myejp.sDef);
              RecordCollection rcoll=Application.getInstance().getCurrentRecordCollection();
              CumulusSession ses=rcoll.getCumulusSession();
		          GeneralEJPRegistryImpl.getInstance().setPreferences(ses, myejp.getID(), myejp.prefs);
	  				}
	  				else
	  				{
			  			JOptionPane.showMessageDialog(null,"QuickList pack not saved");
	  				}
	  			}
	  			else
			  	{
	  				myejp.prefs.putString(1,myejp.sDef);
              RecordCollection rcoll=Application.getInstance().getCurrentRecordCollection();
              CumulusSession ses=rcoll.getCumulusSession();
		          GeneralEJPRegistryImpl.getInstance().setPreferences(ses, myejp.getID(), myejp.prefs);
	  			}
			  }
			  catch (Exception ex)
			  {
					// A failed save is shown, but the window is still rebuilt, so the edit stays
					// in slTabs for this session.
					JOptionPane.showMessageDialog(null,"QuickList save pref:\r\n"+ex.toString());
			  }
				// Rebuilding replaces the frame at the same place and shows it, with the first row
				// selected again.
				makeQuickList(slTabs,rcFront,myejp);
				doQuickList(rcFront);
			}
		}
	}

	public  class RemoveValueActionListener implements ActionListener
	{
	  String sFieldName="";
	  String sFieldValue="";

		public  void actionPerformed(ActionEvent e)
		{
			boolean bL=myejp.checkLicB(myejp.iLic);
			if (bL==false)
			{
				JOptionPane.showMessageDialog(null,"Remove Value not available in  this demo-version");
			}
			else
			{
				myejp.sDef="<QUICKLIST>\r";
				JList aList=(JList)hList.get(sFieldName);
				if (aList!=null)
				{
					// Only the first selected value is removed.
					sFieldValue=(String)aList.getSelectedValue();
					for (int j=0;j<slTabs.length;j++)
					{
						String sField ="";
						String ss="";
						StringTokenizer st;
						if (slTabs[j].indexOf("\r")>-1) st=new StringTokenizer(slTabs[j],"\r");
						else st=new StringTokenizer(slTabs[j],"\n");
						while (st.hasMoreTokens()) 
						{
							String s=st.nextToken().trim();
			        if (s.startsWith("<FIELD>"))
			        {
			        	sField=s.substring(7,s.indexOf("</FIELD>"));
			        }
			        else if (sField.equals(sFieldName) && s.equals("<ELEMENT>"+sFieldValue+"</ELEMENT>"))
			        {
			        	s="";
			        }
			        // Lines that are blank after trimming are dropped as well, which Add Value
			        // keeps.
			        if (!s.equals(""))
			        	ss+="\r"+s;
		      	}
		      	slTabs[j]=ss;
	       	 	myejp.sDef+="\r<GROUP>\r"+ss+"\r</GROUP>\r";
					}
					myejp.sDef+="</QUICKLIST>\r";
			    try
			    {
			    	// Saved the same way as in AddValueActionListener.
			    	if (myejp.prefs==null)
				  	{
				  		JOptionPane.showMessageDialog(null,"QuickList pack null");
			  			if (myejp.loadPack())
				  		{
		  					myejp.prefs.putString(1,myejp.sDef);
                RecordCollection rcoll=Application.getInstance().getCurrentRecordCollection();
                CumulusSession ses=rcoll.getCumulusSession();
		            GeneralEJPRegistryImpl.getInstance().setPreferences(ses, myejp.getID(), myejp.prefs);
		  				}
		  				else
		  				{
				  			JOptionPane.showMessageDialog(null,"QuickList pack not saved");
		  				}
		  			}
		  			else	
				  	{
				  		myejp.prefs.putString(1,myejp.sDef);
              RecordCollection rcoll=Application.getInstance().getCurrentRecordCollection();
              CumulusSession ses=rcoll.getCumulusSession();
		          GeneralEJPRegistryImpl.getInstance().setPreferences(ses, myejp.getID(), myejp.prefs);
			  		}
			    }
			    catch (Exception ex)
			    {
						JOptionPane.showMessageDialog(null,"QuickList save pref:\r\n"+ex.toString());
			    }
					// The window is rebuilt even when the save failed.
					makeQuickList(slTabs,rcFront,myejp);
					doQuickList(rcFront);
				}
			}
		}
	}

	public void doQuickList(RecordCollection rc)
	{
		// Stores the collection and shows the frame. aFrame must already have been built by
		// makeQuickList.
		rcFront=rc;
		aFrame.setVisible(true);
	}

	public void setSize(Object c, int h, int w)
	{
		// Takes height before width: setSize(b,30,125) gives a preferred size of 125x30, a maximum
		// of 126x31 and a minimum of 124x29. Any component that is not a JButton is left
		// unchanged.
		if (c instanceof JButton)
		{
			((JButton)c).setPreferredSize(new Dimension(w, h) );
			((JButton)c).setMaximumSize(new Dimension(w+1, h+1) );
			((JButton)c).setMinimumSize(new Dimension(w-1, h-1) );
		}
	}


}
