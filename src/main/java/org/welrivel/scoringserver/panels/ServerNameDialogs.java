package org.welrivel.scoringserver.panels;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

import org.welrivel.score.server.settings.GameSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Set of methods implementing and setting up the dialogs
 * 
 * 
 */
public class ServerNameDialogs extends JOptionPane {

	private static final Logger log = LoggerFactory
			.getLogger(ServerNameDialogs.class);

	private static final Border emptyBorder = BorderFactory
			.createEmptyBorder(5, 5, 5, 5);

	

	/**
	 * A new dialog is built on every call. setVisible blocks until the modal dialog is hidden.
	 */
	public static final void showServerNameDialog(
			GameSettings server) {
		// JOptionPane's shared root frame serves as the owner.
		ServerNameDialog dialog = new ServerNameDialog(getRootFrame(),
				server);
		dialog.setVisible(true);
		// modal: shown until Save or Cancel hides it, then its window is released
		dialog.dispose();
	}

	

}
