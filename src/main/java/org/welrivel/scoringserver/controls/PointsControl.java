package org.welrivel.scoringserver.controls;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.ui.panels.scoring.ScoreFrame;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class PointsControl extends ButtonPanel {
	final ScoreFrame owner;

	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		Point location = getLocationOnScreen();
		return new Point(-location.x + 100, -location.y + 100);
	}

	public PointsControl(ScoreFrame owner, GameSessionController session,
			int points) {
		super(owner, LocalizedMessages.localize("score"),session);
		this.owner = owner;
		plusButton.addMouseListener(new ScoreIncrementListener(this, owner,
				session, points));
		minusButton.addMouseListener(new ScoreDecrementListener(this, owner,
				session, points));

	}
}
