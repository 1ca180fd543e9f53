/*
 * Moves keyboard focus to the dialog's name field whenever the dialog becomes visible, so typing
 * can start without a click.
 */
package org.welrivel.scoringserver.panels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ServerNameFocusListener extends ComponentAdapter {

	private ServerNameDialog dialog;

	ServerNameFocusListener(ServerNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void componentShown(ComponentEvent event) {
		dialog.nameField.requestFocusInWindow();
	}

}
