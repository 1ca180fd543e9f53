/*
 * Opens the shared player dialog whenever the label it is attached to is clicked; the constructor
 * argument is ignored.
 */
package org.welrivel.tkd.score.server.ui.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.scoringserver.players.PlayerDialog;

final class ClickToShowListener extends MouseAdapter {
	ClickToShowListener(PlayerLabel obj) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		PlayerDialog.instance.setVisible(true);
	}
}
