/* Stand-in for the host application's API (not the real host). */
package com.canto.cumulus.ui;

import com.canto.cumulus.Pixmap;

import javax.swing.JButton;

public class ToolbarButton extends HostControl {

	public ToolbarButton(Pixmap pixmap) {
		super(new JButton(pixmap == null ? null : pixmap.getIcon()));
	}

	public void setTooltip(String tooltip) {
		button.setToolTipText(tooltip);
	}
}
