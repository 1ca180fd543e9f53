/*
 * Turns the window-close button into an option pane value of CLOSED_OPTION, which
 * ServerNameDialog.propertyChange treats like Cancel by hiding the dialog.
 */
package org.welrivel.scoringserver.panels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class ServerNameWindowListener extends WindowAdapter {

	private ServerNameDialog dialog;

	ServerNameWindowListener(ServerNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		dialog.optionPane.setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
	}

}
