/*
 * Tests the preference panel of a licensed plug-in, both as the host opens it from its Preferences
 * menu and as built directly from a JPack. In the panel, the first combo box lists the groups and
 * the second lists the catalog's fields. Definitions are read from string 1 of the JPack in the
 * QUICKLIST text form and written back there; stored definitions are also read back through
 * Host.stored.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.canto.cumulus.utils.JPack;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The preference panel, licensed, as the host shows it. */
public class ListEJPPrefPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	QuickListejp plugin;

	@Before
	public void start() throws Exception {
		plugin = Host.start();
		// Copying iLic into iLicense unlocks the licensed parts; QuickListejpTest shows them
		// locked after a refused check.
		plugin.iLicense = plugin.iLic;
	}

	/**
	 * Combo boxes are numbered in the order of a depth-first walk of the panel: 0 is the group
	 * list and 1 the field list.
	 */
	static List<Object> items(JPanel panel, int combo) {
		return Host.items(Host.all(panel, JComboBox.class, null).get(combo).getModel());
	}

	@Test
	public void hostOkStoresANewGroupThatTheWindowThenShows() throws Exception {
		Host.click(Host.window(), "QuickList");
		// Inside the modal preference dialog: New adds a group, Price is chosen as its field, and
		// setting OK on the pane closes the dialog the way the host's OK button would.
		Host.answer(dialog -> {
			Host.click(dialog, "New");
			Host.all(dialog, JComboBox.class, null).get(1).setSelectedItem("Price");
			Host.find(dialog, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
		}, () -> Host.click(Host.window(), "Preferences…"));
		assertTrue(Host.stored().contains("<FIELD>Price</FIELD>\r\t\t<ELEMENT>new</ELEMENT>"));
		Host.click(Host.window(), "QuickList");
		// Reopening the window rebuilds its tabs from the stored definitions, so the new group
		// shows as a third tab after the two defaults.
		assertEquals(Arrays.asList("Notes", "Status", "Price"), Arrays.asList(QuickListejpTest.tabs(plugin)));
	}

	@Test
	public void panelListsGroupsAndFieldsAndNeverRemovesTheLastGroup() throws Exception {
		JPanel panel = plugin.getPreferencePanel().getPanel(new JPack());
		assertEquals(Arrays.asList("Record Name", "Notes", "Status", "Approved", "File Size", "Price", "Asset Modification Date"), items(panel, 1));
		assertEquals("Notes", Host.all(panel, JComboBox.class, null).get(1).getSelectedItem());
		// The first Remove drops Notes. The second is refused because Status is the only group
		// left, and its message dialog is dismissed by answering null.
		List<String> texts = Host.answer(Host.with(null), () -> {
			Host.click(panel, "Remove");
			Host.click(panel, "Remove");
		});
		assertEquals(Arrays.asList("Status"), items(panel, 0));
		assertEquals(Arrays.asList("QuickList\r\n\r\nYou can not remove last item"), texts);
		Host.click(panel, "Default");
		assertEquals(Arrays.asList("Notes", "Status"), items(panel, 0));
	}

	/**
	 * Group 1 gets Price; switching to group 2 and choosing Approved must not overwrite it. The
	 * saved text keeps group 1's separator and elements under its new field.
	 */
	@Test
	public void aFieldChosenForAGroupIsKeptWhenAnotherGroupIsShownAndOnSave() throws Exception {
		JPack pack = new JPack();
		pack.putString(1, "<QUICKLIST>\r<GROUP>\r<FIELD>Notes</FIELD>\r<SEPERATOR>, </SEPERATOR>\r<ELEMENT>a</ELEMENT>\r</GROUP>\r"
				+ "<GROUP>\r<FIELD>Status</FIELD>\r<ELEMENT>b</ELEMENT>\r</GROUP>\r</QUICKLIST>\r");
		ListEJPPrefPanel prefs = (ListEJPPrefPanel) plugin.getPreferencePanel();
		JPanel panel = prefs.getPanel(pack);
		List<JComboBox> combos = Host.all(panel, JComboBox.class, null);
		combos.get(1).setSelectedItem("Price");
		combos.get(0).setSelectedIndex(1);
		combos.get(1).setSelectedItem("Approved");
		Host.click(panel, "New");
		prefs.savePreferences();
		assertEquals(Arrays.asList("Price", "Approved", "New"), items(panel, 0));
		assertTrue(pack.getString(1).contains("<GROUP>\r<FIELD>Price</FIELD>\r<SEPERATOR>, </SEPERATOR>\r<ELEMENT>a</ELEMENT>\r\t</GROUP>"));
	}

	@Test
	public void allToFileAndAllFromFileKeepTheDefinitions() throws Exception {
		JPanel panel = plugin.getPreferencePanel().getPanel(new JPack());
		// Given a folder, All to File writes QuickList.xml there with the current definitions,
		// which for a fresh start are the default ones.
		Host.answer(Host.with(folder.getRoot().getPath()), () -> Host.click(panel, "All to File"));
		File file = new File(folder.getRoot(), "QuickList.xml");
		assertEquals(plugin.sDefault, new String(Files.readAllBytes(file.toPath())));
		// The file uses LF line ends; after All from File, sDef holds the same definitions with CR
		// line ends.
		Files.write(file.toPath(), "<QUICKLIST>\n<GROUP>\n<FIELD>Price</FIELD>\n<ELEMENT>1.5</ELEMENT>\n</GROUP>\n</QUICKLIST>\n".getBytes());
		Host.answer(Host.with(file.getPath()), () -> Host.click(panel, "All from File"));
		assertEquals(Arrays.asList("Price"), items(panel, 0));
		assertEquals("<QUICKLIST>\r<GROUP>\r<FIELD>Price</FIELD>\r<ELEMENT>1.5</ELEMENT>\r</GROUP>\r</QUICKLIST>\r", plugin.sDef);
	}
}
