/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.ui;

import javax.swing.JMenu;

public class Menu {

	final JMenu menu;

	public Menu(String name) {
		menu = new JMenu(name);
	}

	public void addMenuItem(MenuItem item) {
		menu.add(item.button);
	}
}
