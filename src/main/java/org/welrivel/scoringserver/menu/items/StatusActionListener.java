/*
 * Click handler shared by the screen menu items. When the server status changes, it swaps the
 * item's panel into the frame, and it always re-lays-out and re-shows the frame.
 */
package org.welrivel.scoringserver.menu.items;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.welrivel.score.server.ServerStatus;
import org.welrivel.score.server.session.GameSessionController;

public final class StatusActionListener implements ActionListener {
	
	private final ServerStatus status;
	private ScreenMenuItem menu;

	public StatusActionListener(ScreenMenuItem menu, ServerStatus s) {
		this.menu = menu;
		this.status = s;
	}

	public final void actionPerformed(ActionEvent e) {
		// If the status is already the target, the panel swap is skipped and only the refresh
		// below runs.
		if (GameSessionController.getServerStatus() != this.status) {
			GameSessionController.setServerStatus(this.status);
			final Component[] components = menu.frame.getContentPane().getComponents();
			// Only JPanel children are removed; components of other types stay in the content
			// pane.
			for (final Component c : components) {
				if (c instanceof JPanel) {
					menu.frame.remove(c);
				}
			}
			menu.frame.add(menu.panel);
		}
		menu.frame.invalidate();
		menu.frame.doLayout();
		menu.frame.pack();
		menu.frame.setVisible(false);
		menu.frame.setVisible(true);
	}
}
