package org.welrivel.scoringserver.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.ui.panels.scoring.ScoreFrame;

final class IncrementListener extends MouseAdapter {

	private GameSessionController session;
	private int points;
	private PenaltyControl panel;

	IncrementListener(PenaltyControl panel, ScoreFrame owner,
			GameSessionController session, int points) {
		this.panel = panel;
		this.session = session;
		this.points = points;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (ScoreFrame.checkReady(panel.owner,session))
			session.addDeduction(points);
	}

}
