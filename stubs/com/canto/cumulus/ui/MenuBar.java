/* Stand-in for the host application's API (not the real host): the host window's menu bar. */
package com.canto.cumulus.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

public class MenuBar {

	final JMenuBar bar = new JMenuBar();
	private final List<Menu> menus = new ArrayList<>();

	/** The menu of that name, or null. */
	public Menu getMenu(String name) {
		for (Menu menu : menus)
			if (menu.menu.getText().equals(name))
				return menu;
		return null;
	}

	public void addMenu(Menu menu) {
		menus.add(menu);
		bar.add(menu.menu);
		bar.revalidate();
	}
}
