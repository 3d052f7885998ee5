package com.zaldaro.examples;

import com.canto.cumulus.Cumulus;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.ejp.EJPContext;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.RecordCollection;
import com.zaldaro.QuickListejp;

/**
 * Plays the host's part: opens the sample catalog as the current collection, loads the plug-in
 * and shows the host window. It needs a display (xvfb-run -a where there is none).
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		start();
	}

	/** Starts the host with a new plug-in, as the host loads it, and answers the plug-in. */
	public static QuickListejp start() throws Exception {
		// The library is started before any session is made, as in every entry point here.
		Cumulus.CumulusStart();
		CumulusSession session = Cumulus.newSession();
		RecordCollection current = new RecordCollection(session, SampleCatalog.create(session));
		QuickListejp plugin = new QuickListejp();
		// The plug-in is initialized before the window is shown, so its menu item and toolbar
		// button are there when the window appears.
		plugin.initialize(new EJPContext());
		Application.getInstance().show(current, plugin);
		// Returned so tests reach the instance the window calls.
		return plugin;
	}
}
