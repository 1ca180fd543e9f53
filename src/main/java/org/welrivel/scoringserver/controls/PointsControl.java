/*
 * A plus/minus block captioned with the localized score text. Its buttons are wired to
 * PointsIncrementListener and PointsDecrementListener for the given player; each listener receives
 * this panel, its owner and the session. The tooltip is pinned at screen (100, 100), as in the
 * parent.
 */
package org.welrivel.scoringserver.controls;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class PointsControl extends ButtonPanel {
	/**
	 * Package-visible so that the points listeners in this package can reach the ScorePanel.
	 */
	final ScorePanel owner;

	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		Point location = getLocationOnScreen();
		return new Point(-location.x + 100, -location.y + 100);
	}

	public PointsControl(ScorePanel owner, GameSessionController session,
			int player) {
		super(owner, LocalizedMessages.localize("score"),session);
		this.owner = owner;
		plusButton.addMouseListener(new PointsIncrementListener(this, owner,
				session, player));
		minusButton.addMouseListener(new PointsDecrementListener(this, owner,
				session, player));

	}
}
