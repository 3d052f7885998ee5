/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.ui.event;

import java.awt.event.ActionEvent;

public interface ActionHandler {

	/** Called with the menu item or toolbar button as the event's source. */
	void handleAction(ActionEvent event);
}
