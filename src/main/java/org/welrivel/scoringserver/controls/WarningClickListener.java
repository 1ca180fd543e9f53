package org.welrivel.scoringserver.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;

final class WarningClickListener extends MouseAdapter {

	private GameSessionController session;
	private int points;
	private WarningButton panel;

	WarningClickListener(WarningButton panel, ScorePanel owner,
			GameSessionController session, int points) {
		this.panel = panel;
		this.session = session;
		this.points = points;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (ScorePanel.checkReady(panel.owner, session))
			session.removeWarning(points);
	}

}
