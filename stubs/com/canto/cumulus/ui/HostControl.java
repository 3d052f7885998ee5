/* Stand-in for the host application's API (not the real host): what a menu item and a toolbar button share. */
package com.canto.cumulus.ui;

import com.canto.cumulus.ui.event.ActionHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

abstract class HostControl {

	final AbstractButton button;
	private ActionHandler handler = null;
	private String command = "";

	HostControl(AbstractButton button) {
		this.button = button;
		button.addActionListener(e -> {
			if (handler != null)
				handler.handleAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
		});
	}

	public void setActionHandler(ActionHandler handler) {
		this.handler = handler;
	}

	public void setActionCommand(String command) {
		this.command = command;
	}

	public String getActionCommand() {
		return command;
	}
}
