/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.ui;

import javax.swing.JMenuItem;

public class MenuItem extends HostControl {

	public MenuItem(String text) {
		super(new JMenuItem(text));
	}
}
