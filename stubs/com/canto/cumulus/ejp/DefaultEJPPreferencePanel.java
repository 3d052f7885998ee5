/* Stand-in for the host application's API (not the real host): a panel with no preferences. */
package com.canto.cumulus.ejp;

import com.canto.cumulus.Pack;
import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;

import javax.swing.JPanel;

public class DefaultEJPPreferencePanel implements EJPPreferencePanel {

	protected final EJP ejp;

	public DefaultEJPPreferencePanel(EJP ejp) {
		this.ejp = ejp;
	}

	public JPanel getPanel(Pack prefs) {
		return new JPanel();
	}

	public void savePreferences() {
	}
}
