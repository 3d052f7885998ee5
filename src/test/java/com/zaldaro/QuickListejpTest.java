/*
 * Tests the plug-in as the host loads it: the menu item and toolbar button made by initialize,
 * which definitions the window opens with, the licence check, and the parsing of definition text.
 * Stored preferences are emptied before each test by Host.start, so the default definitions apply
 * unless a test stores others. The static tabs helper is shared with ListEJPPrefPanelTest.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;
import com.canto.cumulus.utils.JPack;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.junit.Before;
import org.junit.Test;

/** The plug-in as the host loads it: start, opening the window, the licence check, the definitions. */
public class QuickListejpTest {

	QuickListejp plugin;

	@Before
	public void start() throws Exception {
		plugin = Host.start();
	}

	/**
	 * Besides reading the tab titles, asserts that each tab has all nine buttons.
	 */
	static String[] tabs(QuickListejp plugin) {
		JTabbedPane pane = Host.find(plugin.quickList.aFrame, JTabbedPane.class, null);
		String[] titles = new String[pane.getTabCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = pane.getTitleAt(i);
			for (String button : new String[] {"Add To", "Copy To", "Clear", "Add Value", "Remove Value", "Find is", "Find contains", "Find all", "Hide"})
				assertNotNull(Host.find((Container) pane.getComponentAt(i), JButton.class, button));
		}
		return titles;
	}

	@Test
	public void initializeAddsItemToOneQuickMenuAndAToolbarButton() throws Exception {
		// A second start must still leave exactly one "Quick" menu in the window found, with the
		// plug-in's item last.
		Host.start();
		List<JMenu> quick = Host.all(Host.find(Host.window(), JMenuBar.class, null), JMenu.class, "Quick");
		assertEquals(1, quick.size());
		assertEquals("QuickList 6.6", quick.get(0).getItem(quick.get(0).getItemCount() - 1).getText());
		Component[] tools = Host.find(Host.window(), JToolBar.class, null).getComponents();
		JButton button = (JButton) tools[tools.length - 1];
		assertEquals("QuickList", button.getToolTipText());
		assertNotNull(button.getIcon());
		// The button must be placed right after a separator.
		assertTrue(tools[tools.length - 2] instanceof JToolBar.Separator);
	}

	@Test
	public void toolbarButtonOpensTheDefaultLists() {
		Host.click(Host.window(), "QuickList");
		assertTrue(plugin.quickList.aFrame.isVisible());
		assertEquals("QuickList 6.6", plugin.quickList.aFrame.getTitle());
		assertEquals(Arrays.asList("Notes", "Status"), Arrays.asList(tabs(plugin)));
	}

	@Test
	public void menuItemAndScriptingOpenTheStoredLists() {
		JPack pack = new JPack();
		pack.putString(1, "<QUICKLIST>\n<GROUP>\n<FIELD>Price</FIELD>\n<ELEMENT>9.5</ELEMENT>\n</GROUP>\n</QUICKLIST>\n");
		// Definitions with LF line ends are stored before the window opens, so the menu item shows
		// them instead of the defaults.
		GeneralEJPRegistryImpl.getInstance().setPreferences(null, plugin.getID(), pack);
		Host.click(Host.window(), "QuickList 6.6");
		assertEquals(Arrays.asList("Price"), Arrays.asList(tabs(plugin)));
		plugin.quickList.aFrame.setVisible(false);
		// The scripting command answers "OK" and shows the hidden window again.
		assertEquals("OK", plugin.executeScriptingCommand("cmd.List"));
		assertTrue(plugin.quickList.aFrame.isVisible());
	}

	@Test
	public void licenceIsRefusedOnceAndLocksTheLicensedParts() throws Exception {
		// Both calls are refused with 0, but the refusal message appears only once across the two
		// calls.
		List<String> texts = Host.answer(Host.with(null), () -> {
			assertEquals(0, plugin.checkLic(plugin.iLic));
			assertEquals(0, plugin.checkLic(plugin.iLic));
		});
		assertEquals(Arrays.asList("QuickList\r\n\r\nNo licence for this plug-in could be had from the server."), texts);
		Host.click(Host.window(), "QuickList");
		texts = Host.answer(Host.with(null), () -> {
			Host.click(plugin.quickList.aFrame, "Add Value");
			Host.click(plugin.quickList.aFrame, "Remove Value");
		});
		// After the refusal, the licensed buttons show a demo-version message instead of acting,
		// and the preference panel starts with an info text.
		assertEquals(Arrays.asList("Add Value not available in  this demo-version", "Remove Value not available in  this demo-version"), texts);
		JTextArea info = Host.find(plugin.getPreferencePanel().getPanel(new JPack()), JTextArea.class, null);
		assertTrue(info.getText().startsWith("QuickList 6.6\r\n\r\nYou can manage your keyword-lists"));
	}

	@Test
	public void definitionsParseFromCrOrLfLinesAndFallBackToTheDefault() {
		// The lines are LF-separated and indented, and the definition carries a LICENSE element.
		// The group comes out as its trimmed inner lines joined by CR, without the GROUP tags.
		plugin.parseXMLtoVector("<QUICKLIST>\n<LICENSE>x</LICENSE>\n\t<GROUP>\n\t\t<FIELD>Notes</FIELD>\n\t\t<ELEMENT>car</ELEMENT>\n\t</GROUP>\n</QUICKLIST>\n");
		assertEquals(Arrays.asList("<FIELD>Notes</FIELD>\r<ELEMENT>car</ELEMENT>"), plugin.vGroups);
		// The only group here is empty, so parsing falls back: sDef is reset to sDefault and the
		// names become the default Notes and Status.
		plugin.sDef = "<QUICKLIST>\r<GROUP>\r</GROUP>\r</QUICKLIST>";
		plugin.parseXMLtoVector(plugin.sDef);
		assertEquals(plugin.sDefault, plugin.sDef);
		assertEquals(Arrays.asList("Notes", "Status"), Arrays.asList(plugin.getNames()));
	}

	@Test
	public void getXMLelementReadsOneLineOrSeveralAndAnswersEmptyWhenMissing() {
		assertEquals("Notes", plugin.getXMLelement("<FIELD>Notes</FIELD>\r<ELEMENT>car</ELEMENT>", "FIELD"));
		// Each line inside the element is trimmed and blank lines are dropped, so "\n a\nb \n"
		// gives "a\rb".
		assertEquals("a\rb", plugin.getXMLelement("<FIELD>\n a\nb \n</FIELD>", "FIELD"));
		assertEquals("", plugin.getXMLelement("<ELEMENT>car</ELEMENT>", "FIELD"));
	}
}
