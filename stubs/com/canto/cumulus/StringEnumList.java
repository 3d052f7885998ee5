/* Stand-in for the host application's API (not the real host): a string-list field's strings and their IDs. */
package com.canto.cumulus;

import java.util.ArrayList;
import java.util.List;

public class StringEnumList {

	private final List<Item> items = new ArrayList<>();

	public int countStrings() {
		return items.size();
	}

	public Item getString(int index) {
		return items.get(index);
	}

	/** Adds the string under a new ID and answers the ID. */
	public int addString(String string) {
		Item item = new Item(items.size(), string);
		items.add(item);
		return item.id;
	}

	Item byID(int id) {
		for (Item item : items)
			if (item.id == id)
				return item;
		return null;
	}

	public static class Item {

		private final int id;
		private final String string;

		Item(int id, String string) {
			this.id = id;
			this.string = string;
		}

		public String getString() {
			return string;
		}

		public int getID() {
			return id;
		}
	}
}
