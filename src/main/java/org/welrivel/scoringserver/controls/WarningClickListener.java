/*
 * On a click, removes a warning from the stored player, but only when ScorePanel.checkReady
 * accepts the WarningButton's owner and the session.
 */
package org.welrivel.scoringserver.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;

final class WarningClickListener extends MouseAdapter {

	private GameSessionController session;
	private int player;
	private WarningButton panel;

	WarningClickListener(WarningButton panel, ScorePanel owner,
			GameSessionController session, int player) {
		this.panel = panel;
		this.session = session;
		this.player = player;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// If the check fails, the player's warnings are left untouched.
		if (ScorePanel.checkReady(panel.owner, session))
			session.removeWarning(player);
	}

}
