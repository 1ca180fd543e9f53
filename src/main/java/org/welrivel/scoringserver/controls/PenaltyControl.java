/*
 * A plus/minus block for deductions: plus adds one deduction to the player and minus removes one.
 * Each button has its own listener, and each listener first checks readiness through owner.
 */
package org.welrivel.scoringserver.controls;

import org.welrivel.score.server.session.GameSessionController;
import org.welrivel.scoringserver.panels2.ScorePanel;
import org.welrivel.tkd.score.server.ui.swing.messages.LocalizedMessages;

public final class PenaltyControl extends ButtonPanel {

	/**
	 * Package-visible so that IncrementListener and DecrementListener can read it for their
	 * readiness checks.
	 */
	final ScorePanel owner;

	public PenaltyControl(ScorePanel owner, GameSessionController session,
			int player) {
		super(owner, LocalizedMessages.localize("deductions_korean"),session);
		this.owner = owner;

		setToolTipText(LocalizedMessages.tooltipHtml("deductions_info"));
		plusButton.addMouseListener(new IncrementListener(this, owner, session,
				player));
		minusButton.addMouseListener(new DecrementListener(this, owner,
				session, player));
	}
}
