/*
 * Adds one point for the competitor at the stored index on each click through the shared
 * GameSessionController, but only when ScorePanel.checkReady passes; a refused click just shows
 * its error dialog.
 */
package org.welrivel.scoringserver.controls;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;

final class PointsIncrementListener extends MouseAdapter {

	private GameSessionController session;
	private int index;
	private PointsControl owner;

	PointsIncrementListener(PointsControl owner, ScorePanel panel, GameSessionController session, int index) {
		super();
		this.owner = owner;
		this.session = session;
		this.index = index;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (ScorePanel.checkReady(owner.owner, session)) {
			session.addPoints(index, 1);
		}
	}
}
