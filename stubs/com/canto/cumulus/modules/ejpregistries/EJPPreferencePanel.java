/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.modules.ejpregistries;

import com.canto.cumulus.Pack;

import javax.swing.JPanel;

public interface EJPPreferencePanel {

	/** The panel that edits the preferences in the pack. */
	JPanel getPanel(Pack prefs);

	/** Puts the edited preferences into the pack given to getPanel. */
	void savePreferences();
}
