/*
 * Drives the QuickList window, opened from the host's toolbar button, on the three sample records.
 * A test selects rows in the host's table and values in a tab's list, clicks one of the tab's
 * buttons, and checks the fields and the confirmation texts that Host.answer records. With the
 * default definitions, tab 0 is Notes (car, bike, plane, boot, bus) and tab 1 is Status (to check,
 * ok, to correct, to send, to delete). hList maps a field name to the list shown on its tab.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistryImpl;
import com.canto.cumulus.utils.JPack;

import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

/** The QuickList window's buttons on the records selected in the host. */
public class QuickListTest {

	QuickListejp plugin;

	@Before
	public void open() throws Exception {
		plugin = Host.start();
		Host.click(Host.window(), "QuickList");
	}

	/**
	 * Giving no indices clears the list's selection, which the Add Value test uses to append at
	 * the end.
	 */
	JList list(String field, int... selected) {
		JList list = (JList) plugin.quickList.hList.get(field);
		list.setSelectedIndices(selected);
		return list;
	}

	Container tab(int index) {
		return (Container) Host.find(plugin.quickList.aFrame, JTabbedPane.class, null).getComponentAt(index);
	}

	/**
	 * input answers a prompt, and null dismisses the dialogs; the result holds each dialog's text
	 * in order.
	 */
	List<String> click(int tab, String button, String input) throws Exception {
		return Host.answer(Host.with(input), () -> Host.click(tab(tab), button));
	}

	List<Object> values(String field) {
		return Host.items(((JList) plugin.quickList.hList.get(field)).getModel());
	}

	@Test
	public void addToAppendsEachSelectedValueAfterACr() throws Exception {
		// Record 0 already has a value and record 1 has none. The selected values are appended
		// after a CR only when the field already has a value, as the two assertions below show.
		Host.field(0, "Notes").setValue("old");
		Host.select(0, 1);
		list("Notes", 0, 1);
		// The message names the last selected value, 'bike', and counts the two selected records.
		assertEquals(Arrays.asList("Copy 'bike' To 'Notes'\r\n\r\n2 rec(s) processed"), click(0, "Add To", null));
		assertEquals("old\rcar\rbike", Host.field(0, "Notes").getValue());
		assertEquals("car\rbike", Host.field(1, "Notes").getValue());
		assertFalse(Host.field(2, "Notes").getHasValue());
	}

	@Test
	public void copyToReplacesTheValueAndAddsAStringToTheList() throws Exception {
		Host.field(1, "Notes").setValue("old");
		Host.select(1);
		// Index 2 of Notes is "plane", and Copy To replaces "old" outright.
		list("Notes", 2);
		click(0, "Copy To", null);
		assertEquals("plane", Host.field(1, "Notes").getValue());
		// Index 3 of Status is "to send", which the sample catalog's string list did not hold; the
		// field must still show it afterwards.
		list("Status", 3);
		assertEquals(Arrays.asList("Copy 'to send' To 'Status'\r\n\r\n1 rec(s) processed"), click(1, "Copy To", null));
		assertEquals("to send", Host.field(1, "Status").toString());
	}

	@Test
	public void clearEmptiesTheFieldOfTheSelectedRecords() throws Exception {
		// Record 2 has a value but is not selected, so it must keep that value.
		Host.field(0, "Notes").setValue("old");
		Host.field(2, "Notes").setValue("old");
		Host.select(0);
		assertEquals(Arrays.asList("Clear field 'Notes'\r\n\r\n1 recs processed"), click(0, "Clear", null));
		assertFalse(Host.field(0, "Notes").getHasValue());
		assertTrue(Host.field(2, "Notes").getHasValue());
	}

	@Test
	public void findIsFindContainsAndFindAllSetTheCurrentCollection() throws Exception {
		// Record 2's "blue car" holds "car" but is not equal to it: Find is gives one record, Find
		// contains two, and Find all brings back all three.
		Host.field(0, "Notes").setValue("car");
		Host.field(2, "Notes").setValue("blue car");
		list("Notes", 0);
		click(0, "Find is", null);
		assertEquals(1, Host.current().countRecords());
		assertEquals("car.txt", Host.current().getRecord(0).getFields().getField("Record Name").getValue());
		click(0, "Find contains", null);
		assertEquals(2, Host.current().countRecords());
		click(0, "Find all", null);
		assertEquals(3, Host.current().countRecords());
	}

	@Test
	public void hideClosesTheWindowAndOpeningShowsItWhereItWas() throws Exception {
		// waitForIdle before and after the move lets the frame settle at 200, 150 before Hide, so
		// the reopened window can be compared with that spot.
		new Robot().waitForIdle();
		plugin.quickList.aFrame.setLocation(200, 150);
		new Robot().waitForIdle();
		click(0, "Hide", null);
		assertFalse(plugin.quickList.aFrame.isVisible());
		Host.click(Host.window(), "QuickList");
		assertTrue(plugin.quickList.aFrame.isVisible());
		assertEquals(new Point(200, 150), plugin.quickList.aFrame.getLocation());
	}

	@Test
	public void addValueInsertsAfterTheSelectedRowOrOnceAtTheEndAndStores() throws Exception {
		plugin.iLicense = plugin.iLic;
		// Row 1 (bike) is selected, so "truck" goes in at index 2, before plane.
		list("Notes", 1);
		click(0, "Add Value", "truck");
		assertEquals(Arrays.asList("car", "bike", "truck", "plane", "boot", "bus"), values("Notes"));
		// With nothing selected, "van" is appended after bus.
		list("Notes");
		click(0, "Add Value", "van");
		assertEquals(Arrays.asList("car", "bike", "truck", "plane", "boot", "bus", "van"), values("Notes"));
		String stored = Host.stored();
		assertTrue(stored.contains("<ELEMENT>bus</ELEMENT>\r<ELEMENT>van</ELEMENT>\r</GROUP>"));
		// A blank input and a cancelled prompt must both leave the stored definitions exactly as
		// they were.
		click(0, "Add Value", " ");
		click(0, "Add Value", null);
		assertEquals(stored, Host.stored());
		Host.click(Host.window(), "QuickList");
		assertEquals(7, values("Notes").size());
		JPack pack = new JPack();
		// Replaces the stored definitions with one Notes group holding a, b, c, a separator and
		// ADDVALUE, then reopens the window to load them.
		pack.putString(1, "<QUICKLIST>\r<GROUP>\r<FIELD>Notes</FIELD>\r<SEPERATOR>;</SEPERATOR>\r<ELEMENT>a</ELEMENT>\r"
				+ "<ELEMENT>b</ELEMENT>\r<ELEMENT>c</ELEMENT>\r<ADDVALUE>true</ADDVALUE>\r</GROUP>\r</QUICKLIST>\r");
		GeneralEJPRegistryImpl.getInstance().setPreferences(null, plugin.getID(), pack);
		Host.click(Host.window(), "QuickList");
		list("Notes", 1);
		click(0, "Add Value", "X");
		// After X went in after b, the list is a, b, X, c, so index 3 is c and Y goes after it.
		// The stored text keeps ADDVALUE after the elements.
		list("Notes", 3);
		click(0, "Add Value", "Y");
		assertEquals(Arrays.asList("a", "b", "X", "c", "Y"), values("Notes"));
		assertTrue(Host.stored().contains("<ELEMENT>b</ELEMENT>\r<ELEMENT>X</ELEMENT>\r<ELEMENT>c</ELEMENT>\r<ELEMENT>Y</ELEMENT>\r<ADDVALUE>"));
	}

	@Test
	public void removeValueRemovesTheSelectedValueAndStores() throws Exception {
		plugin.iLicense = plugin.iLic;
		list("Status", 1);
		// Removing a value shows no dialog. Only the Status group changes in what is stored, and
		// the Notes elements stay.
		assertEquals(Collections.emptyList(), click(1, "Remove Value", null));
		assertEquals(Arrays.asList("to check", "to correct", "to send", "to delete"), values("Status"));
		assertFalse(Host.stored().contains("<ELEMENT>ok</ELEMENT>"));
		assertTrue(Host.stored().contains("<ELEMENT>bike</ELEMENT>"));
	}
}
