/* Stand-in for the host application's API (not the real host): the host window's toolbar. */
package com.canto.cumulus.ui;

import javax.swing.JToolBar;

public class Toolbar {

	final JToolBar bar = new JToolBar();

	public void addSeparator() {
		bar.addSeparator();
	}

	public void addButton(ToolbarButton button) {
		bar.add(button.button);
		bar.revalidate();
	}
}
