/* Stand-in for the host application's API (not the real host): the plug-in type the host holds. */
package com.canto.cumulus.ejp;

import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;

public interface EJP {

	/** The ID under which the host keeps the plug-in's preferences. */
	String getID();

	EJPPreferencePanel getPreferencePanel();
}
